/*
 * Pairs a shop- or agency-specific text with its category. Simple XML takes the category from the
 * element's attribute and the text from its body. An instance can be parcelled (category first,
 * then text) or Java-serialized, and the two-argument constructor builds one directly. Both fields
 * are package-private and have no getters here.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * 店舗固有情報・代理店固有情報のtextとそのカテゴリ({@code <... category="カテゴリ">text</...>})
 */
@Root(strict = false)
public class ShopOptionalInfoText implements Parcelable, Serializable {

    @Attribute(name = "category", required = false)
    String category;

    @Text(required = false)
    String text;

    public ShopOptionalInfoText() {
    }

    public ShopOptionalInfoText(String category, String text) {
        this.category = category;
        this.text = text;
    }

    /**
     * Reads category before text, matching the order writeToParcel writes them.
     */
    protected ShopOptionalInfoText(Parcel in) {
        category = in.readString();
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeString(text);
    }

    public static final Creator<ShopOptionalInfoText> CREATOR = new Creator<ShopOptionalInfoText>() {
        @Override
        public ShopOptionalInfoText createFromParcel(Parcel in) {
            return new ShopOptionalInfoText(in);
        }

        @Override
        public ShopOptionalInfoText[] newArray(int size) {
            return new ShopOptionalInfoText[size];
        }
    };
}
