/*
 * Layer-2 menu item. Its fields and parcel handling come from AbstractMenuData, so this class only
 * fixes the layer at 2 (next layer 3) and supplies the CREATOR that Android uses to rebuild it
 * from a Parcel.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;

import org.simpleframework.xml.Root;

/**
 * グローバルメニュー 階層2
 */
@Root(name = "menu_l2", strict = false)
public class MenuL2Data extends AbstractMenuData {

    public MenuL2Data() {
    }

    protected MenuL2Data(Parcel in) {
        super(in);
    }

    @Override
    public int getLayer() {
        return 2;
    }

    public static final Creator<MenuL2Data> CREATOR = new Creator<MenuL2Data>() {
        @Override
        public MenuL2Data createFromParcel(Parcel in) {
            return new MenuL2Data(in);
        }

        @Override
        public MenuL2Data[] newArray(int size) {
            return new MenuL2Data[size];
        }
    };
}
