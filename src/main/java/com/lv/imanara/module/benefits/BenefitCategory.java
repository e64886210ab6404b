/*
 * Value type for one tab of the benefit list: an id, a display name and a sort order, passed
 * between components as a Parcelable. Equality, hashing, toString and parceling all use the same
 * three fields. The shop-benefit tab is recognised only by its fixed id.
 */
package com.lv.imanara.module.benefits;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * お得一覧のタブ（カテゴリ）。店舗特典はまとめて 1 タブ（ID "CATEGORY_ID_SHOP_BENEFIT"）。
 */
public class BenefitCategory implements Parcelable {

    /** 店舗特典のカテゴリID（BenefitRepositoryImpl が店舗特典に付ける） */
    static final String CATEGORY_ID_SHOP_BENEFIT = "CATEGORY_ID_SHOP_BENEFIT";

    private final String id;
    private final String name;
    private final int order;

    public BenefitCategory(String id, String name, int order) {
        this.id = id;
        this.name = name;
        this.order = order;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (id, name, order). Changing one side
     * without the other corrupts restored instances.
     */
    protected BenefitCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
        order = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    /**
     * equals is called on the constant, so a null id returns false instead of throwing.
     */
    public boolean isShopBenefitCategory() {
        return CATEGORY_ID_SHOP_BENEFIT.equals(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BenefitCategory)) return false;
        BenefitCategory that = (BenefitCategory) o;
        // A category with the same id but a different name or order is not equal.
        return order == that.order && Objects.equals(id, that.id) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, order);
    }

    @Override
    public String toString() {
        return "BenefitCategory{id=" + id + ", name=" + name + ", order=" + order + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(order);
    }

    /**
     * Parcelable requires this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<BenefitCategory> CREATOR = new Creator<BenefitCategory>() {
        @Override
        public BenefitCategory createFromParcel(Parcel in) {
            return new BenefitCategory(in);
        }

        @Override
        public BenefitCategory[] newArray(int size) {
            return new BenefitCategory[size];
        }
    };
}
