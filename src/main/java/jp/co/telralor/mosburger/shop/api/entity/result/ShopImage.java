/*
 * Holds a full-size and a small image URL read from the JSON keys image_url and image_url_s, and
 * can be passed between Android components as a Parcelable or through Java serialization.
 */
package jp.co.telralor.mosburger.shop.api.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopImage implements Parcelable, Serializable {
    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("image_url_s")
    private String imageUrlS;

    public ShopImage() {

    }

    /**
     * Reads the two strings in the same order writeToParcel writes them; changing one order
     * without the other swaps the URLs.
     */
    public ShopImage(Parcel in) {
        imageUrl = in.readString();
        imageUrlS = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(imageUrlS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework looks up this static CREATOR field by name to rebuild instances from a
     * Parcel, and newArray sizes arrays of them.
     */
    public static final Creator<ShopImage> CREATOR = new Creator<ShopImage>() {
        @Override
        public ShopImage createFromParcel(Parcel in) {
            return new ShopImage(in);
        }

        @Override
        public ShopImage[] newArray(int size) {
            return new ShopImage[size];
        }
    };

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrlS() {
        return imageUrlS;
    }

    public void setImageUrlS(String imageUrlS) {
        this.imageUrlS = imageUrlS;
    }
}
