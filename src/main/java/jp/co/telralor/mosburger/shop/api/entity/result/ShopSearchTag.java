/*
 * One search tag from the tag-list response, holding six string fields mapped from JSON keys and
 * exposed through read-only getters. It can be passed between Android components as a Parcelable
 * or through Java serialization, and the Parcel constructor and writeToParcel must keep the same
 * field order. With no no-argument constructor, Gson builds instances without running a
 * constructor and fills the fields directly.
 */
package jp.co.telralor.mosburger.shop.api.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopSearchTag implements Parcelable, Serializable {

    @Expose
    @SerializedName("shop_search_tag_id")
    private String shopSearchTagId;  // 店舗検索タグID
    @Expose
    @SerializedName("tag_name")
    private String tagName;  // タグ名
    @Expose
    @SerializedName("tag_alias")
    private String tagAlias;  // エイリアス
    /**
     * Kept as a String, so sorting tags on it compares text unless converted first, which puts
     * "10" before "9".
     */
    @Expose
    @SerializedName("sort_no")
    private String sortNo;  // SORT_NO
    @Expose
    @SerializedName("image_path")
    private String imagePath;  // イメージパス
    @Expose
    @SerializedName("updated")
    private String updated;  // 更新日

    /**
     * Protected and Parcel-only, so outside code gets instances only through CREATOR or Gson; the
     * six reads must stay in writeToParcel's order or values land in the wrong fields.
     */
    protected ShopSearchTag(Parcel in) {
        shopSearchTagId = in.readString();
        tagName = in.readString();
        tagAlias = in.readString();
        sortNo = in.readString();
        imagePath = in.readString();
        updated = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopSearchTagId);
        dest.writeString(tagName);
        dest.writeString(tagAlias);
        dest.writeString(sortNo);
        dest.writeString(imagePath);
        dest.writeString(updated);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework finds this static field by name to rebuild tags from a Parcel.
     */
    public static final Creator<ShopSearchTag> CREATOR = new Creator<ShopSearchTag>() {
        @Override
        public ShopSearchTag createFromParcel(Parcel in) {
            return new ShopSearchTag(in);
        }

        @Override
        public ShopSearchTag[] newArray(int size) {
            return new ShopSearchTag[size];
        }
    };

    public String getShopSearchTagId() {
        return shopSearchTagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagAlias() {
        return tagAlias;
    }

    public String getSortNo() {
        return sortNo;
    }

    public String getImagePath() {
        return imagePath;
    }

}
