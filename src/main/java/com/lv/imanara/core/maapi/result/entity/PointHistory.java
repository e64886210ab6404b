/*
 * One point-history entry, parsed from a point_history element and Parcelable so it can pass
 * between Android components. The Parcel constructor and writeToParcel both handle two strings and
 * then two ints; a new field must go at the same position in both. Missing elements leave the
 * strings null and the ints 0, so a missing point_type reads the same as an earned entry.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ポイント履歴1件
 */
@Root(name = "point_history", strict = false)
public class PointHistory implements Parcelable {

    /** 日時 yyyyMMddHHmmss */
    @Element(name = "point_createddate", required = false)
    public String pointCreateddate;

    /** 対象(ocr:レシート読取 / coupon:景品交換) */
    @Element(name = "point_target", required = false)
    public String pointTarget;

    /** 種別(0:獲得 / 1:利用 / 2:失効) */
    @Element(name = "point_type", required = false)
    public int pointType;

    @Element(name = "point_count", required = false)
    public int pointCount;

    public PointHistory() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected PointHistory(Parcel in) {
        pointCreateddate = in.readString();
        pointTarget = in.readString();
        pointType = in.readInt();
        pointCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pointCreateddate);
        dest.writeString(pointTarget);
        dest.writeInt(pointType);
        dest.writeInt(pointCount);
    }

    public static final Creator<PointHistory> CREATOR = new Creator<PointHistory>() {
        @Override
        public PointHistory createFromParcel(Parcel in) {
            return new PointHistory(in);
        }

        @Override
        public PointHistory[] newArray(int size) {
            return new PointHistory[size];
        }
    };
}
