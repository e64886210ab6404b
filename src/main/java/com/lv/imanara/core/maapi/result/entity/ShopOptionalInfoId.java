/*
 * Pairs a shop- or agency-specific id with its category. Simple XML takes the category from the
 * element's attribute and the id from its text body. An instance can be parcelled (category first,
 * then id) or Java-serialized, and the two-argument constructor builds one directly. Both fields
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
 * 店舗固有情報・代理店固有情報のidとそのカテゴリ({@code <... category="カテゴリ">id</...>})
 */
@Root(strict = false)
public class ShopOptionalInfoId implements Parcelable, Serializable {

    @Attribute(name = "category", required = false)
    String category;

    @Text(required = false)
    String id;

    public ShopOptionalInfoId() {
    }

    public ShopOptionalInfoId(String category, String id) {
        this.category = category;
        this.id = id;
    }

    /**
     * Reads category before id, matching the order writeToParcel writes them.
     */
    protected ShopOptionalInfoId(Parcel in) {
        category = in.readString();
        id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeString(id);
    }

    public static final Creator<ShopOptionalInfoId> CREATOR = new Creator<ShopOptionalInfoId>() {
        @Override
        public ShopOptionalInfoId createFromParcel(Parcel in) {
            return new ShopOptionalInfoId(in);
        }

        @Override
        public ShopOptionalInfoId[] newArray(int size) {
            return new ShopOptionalInfoId[size];
        }
    };
}
