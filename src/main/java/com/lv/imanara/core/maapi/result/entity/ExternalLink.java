/*
 * Maps a shop_external_link XML element, putting its text into anchor and its href attribute into
 * href; the Gson names link_text and url map the same two fields from JSON. Both are optional. A
 * Parcel carries anchor first and href second, and the Parcel constructor must read them in that
 * order.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "shop_external_link", strict = false)
class ExternalLink implements Parcelable,Serializable{

    @SerializedName("link_text")
    @Text(required = false)
    String anchor;

    @SerializedName("url")
    @Attribute(name="href",required = false)
    String href;

    protected ExternalLink(Parcel in) {
        anchor = in.readString();
        href = in.readString();
    }

    public ExternalLink(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(anchor);
        dest.writeString(href);
    }

    public static final Creator<ExternalLink> CREATOR = new Creator<ExternalLink>() {
        @Override
        public ExternalLink createFromParcel(Parcel in) {
            return new ExternalLink(in);
        }

        @Override
        public ExternalLink[] newArray(int size) {
            return new ExternalLink[size];
        }
    };
}
