/*
 * One selectable row of a multi-condition shop search, passed between screens as a Parcelable;
 * only the checked flag can change after construction.
 */
package jp.co.telralor.mosburger.shop.model.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店舗検索条件の選択肢（SelectShopSearchMultiConditionActivity の一行）
 */
public class SearchShopMultiConditionModel implements Parcelable {

    private final String id;
    private final String title;
    private final String url;
    private final int placeHolder;
    private boolean checked;

    public SearchShopMultiConditionModel(String id, String title, String url, int placeHolder, boolean checked) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.placeHolder = placeHolder;
        this.checked = checked;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: three strings, an int, then a byte
     * where any non-zero value means checked. Java evaluates constructor arguments left to right,
     * so this order holds.
     */
    protected SearchShopMultiConditionModel(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readInt(), in.readByte() != 0);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The order of these writes is the parcel format: changing, adding or removing one needs the
     * same change in the Parcel constructor, or every later field is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(placeHolder);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchShopMultiConditionModel> CREATOR = new Creator<SearchShopMultiConditionModel>() {
        @Override
        public SearchShopMultiConditionModel createFromParcel(Parcel in) {
            return new SearchShopMultiConditionModel(in);
        }

        @Override
        public SearchShopMultiConditionModel[] newArray(int size) {
            return new SearchShopMultiConditionModel[size];
        }
    };
}
