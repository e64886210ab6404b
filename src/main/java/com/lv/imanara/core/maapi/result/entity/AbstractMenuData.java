/*
 * Holds the id, name and image that the four menu layers share. Simple XML fills these from the
 * API response, or the Parcel constructor rebuilds them, and the MenuData navigation answers come
 * from them. Each layer reports the layer above its own as its next layer and its own id as the
 * parent id for the next fetch.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;

import org.simpleframework.xml.Element;

/**
 * 階層1〜4のメニュー項目の共通部分
 */
public abstract class AbstractMenuData implements MenuData {

    @Element(name = "id", required = false)
    public String id;

    @Element(name = "name", required = false)
    public String name;

    @Element(name = "image", required = false)
    public String image;

    public AbstractMenuData() {
    }

    /**
     * Reads in the same order writeToParcel writes. Subclasses with extra fields must call this
     * first and read their own fields after it.
     */
    protected AbstractMenuData(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
    }

    /** この項目の階層番号(1〜4) */
    public abstract int getLayer();

    public String getId() {
        return id;
    }

    @Override
    public String getMenuName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Always true here. MenuL4Data does not override it, so for layer 4 getNextLayer gives 5.
     */
    @Override
    public boolean hasNextLayer() {
        return true;
    }

    @Override
    public int getNextLayer() {
        return getLayer() + 1;
    }

    @Override
    public String getNextId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
    }
}
