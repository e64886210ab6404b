/*
 * Layer-3 menu item. Its fields and parcel handling come from AbstractMenuData, so this class only
 * fixes the layer at 3 (next layer 4) and supplies the CREATOR that Android uses to rebuild it
 * from a Parcel.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;

import org.simpleframework.xml.Root;

/**
 * グローバルメニュー 階層3
 */
@Root(name = "menu_l3", strict = false)
public class MenuL3Data extends AbstractMenuData {

    public MenuL3Data() {
    }

    protected MenuL3Data(Parcel in) {
        super(in);
    }

    @Override
    public int getLayer() {
        return 3;
    }

    public static final Creator<MenuL3Data> CREATOR = new Creator<MenuL3Data>() {
        @Override
        public MenuL3Data createFromParcel(Parcel in) {
            return new MenuL3Data(in);
        }

        @Override
        public MenuL3Data[] newArray(int size) {
            return new MenuL3Data[size];
        }
    };
}
