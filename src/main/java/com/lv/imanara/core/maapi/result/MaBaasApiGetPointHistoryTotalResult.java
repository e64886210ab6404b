/*
 * Maps the point balance response and implements Parcelable so it can be passed in an Intent or
 * Bundle. The parcel constructor and writeToParcel must keep the same order: four base strings,
 * the balance, a 0 or 1 marker, then the expiration count and date only when the marker is 1. A
 * new field must be added at the same position in both methods.
 */
package com.lv.imanara.core.maapi.result;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ポイント数 合計取得 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiGetPointHistoryTotalResult extends MaBaasApiBaseResult implements Parcelable {

    /** 現在のポイント残高 */
    @Element(name = "point_barance", required = false)
    public int pointBarance;

    /** 直近で失効するポイント(無い場合は null) */
    @Element(name = "point_newest_expiration", required = false)
    public PointNewestExpiration pointNewestExpiration;

    /**
     * 直近の失効予定ポイント
     */
    @Root(name = "point_newest_expiration", strict = false)
    public static class PointNewestExpiration {

        @Element(name = "point_count", required = false)
        public int pointCount;

        /** 失効日時 yyyyMMddHHmmss */
        @Element(name = "point_expiration_date", required = false)
        public String pointExpirationDate;
    }

    /**
     * Keeps a no-argument constructor for the XML mapping and plain construction, since a Parcel
     * constructor is also declared.
     */
    public MaBaasApiGetPointHistoryTotalResult() {
    }

    protected MaBaasApiGetPointHistoryTotalResult(Parcel in) {
        stat = in.readString();
        errorCode = in.readString();
        errorMsg = in.readString();
        installId = in.readString();
        pointBarance = in.readInt();
        // Marker 1 means the nested values were written. With 0, the field stays null, as it was
        // in the written object.
        if (in.readInt() == 1) {
            pointNewestExpiration = new PointNewestExpiration();
            pointNewestExpiration.pointCount = in.readInt();
            pointNewestExpiration.pointExpirationDate = in.readString();
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stat);
        dest.writeString(errorCode);
        dest.writeString(errorMsg);
        dest.writeString(installId);
        dest.writeInt(pointBarance);
        // Writing 0 for null tells the reader to skip the nested values. For example, balance 120
        // with no expiration writes 120, then 0, and stops.
        dest.writeInt(pointNewestExpiration == null ? 0 : 1);
        if (pointNewestExpiration != null) {
            dest.writeInt(pointNewestExpiration.pointCount);
            dest.writeString(pointNewestExpiration.pointExpirationDate);
        }
    }

    /**
     * Android finds this static field by name when it rebuilds instances from a Parcel.
     */
    public static final Creator<MaBaasApiGetPointHistoryTotalResult> CREATOR = new Creator<MaBaasApiGetPointHistoryTotalResult>() {
        @Override
        public MaBaasApiGetPointHistoryTotalResult createFromParcel(Parcel in) {
            return new MaBaasApiGetPointHistoryTotalResult(in);
        }

        @Override
        public MaBaasApiGetPointHistoryTotalResult[] newArray(int size) {
            return new MaBaasApiGetPointHistoryTotalResult[size];
        }
    };
}
