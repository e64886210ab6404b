/*
 * Layer-1 menu item. Its fields and parcel handling come from AbstractMenuData, so this class only
 * fixes the layer at 1 (next layer 2) and supplies the CREATOR that Android uses to rebuild it
 * from a Parcel.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;

import org.simpleframework.xml.Root;

/**
 * グローバルメニュー 階層1
 */
@Root(name = "menu_l1", strict = false)
public class MenuL1Data extends AbstractMenuData {

    public MenuL1Data() {
    }

    protected MenuL1Data(Parcel in) {
        super(in);
    }

    @Override
    public int getLayer() {
        return 1;
    }

    public static final Creator<MenuL1Data> CREATOR = new Creator<MenuL1Data>() {
        @Override
        public MenuL1Data createFromParcel(Parcel in) {
            return new MenuL1Data(in);
        }

        @Override
        public MenuL1Data[] newArray(int size) {
            return new MenuL1Data[size];
        }
    };
}
