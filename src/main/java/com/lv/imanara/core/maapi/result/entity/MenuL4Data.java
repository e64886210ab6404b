/*
 * Layer-4 menu item: adds an explanation, a price, a link text and URL, and a large image to the
 * common id, name and image. Its parcel layout is the three base strings followed by these five
 * strings, so the read order and the write order must stay in step.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * グローバルメニュー 階層4(商品。選ぶと詳細画面)
 */
@Root(name = "menu_l4", strict = false)
public class MenuL4Data extends AbstractMenuData {

    @Element(name = "explain", required = false)
    public String explain;

    @Element(name = "price", required = false)
    public String price;

    @Element(name = "link_text", required = false)
    public String linkText;

    @Element(name = "link_url", required = false)
    public String linkUrl;

    @Element(name = "image_l", required = false)
    public String imageL;

    public MenuL4Data() {
    }

    /**
     * super(in) must run first because the base fields come first in the parcel; reordering these
     * reads shifts every value into the wrong field.
     */
    protected MenuL4Data(Parcel in) {
        super(in);
        explain = in.readString();
        price = in.readString();
        linkText = in.readString();
        linkUrl = in.readString();
        imageL = in.readString();
    }

    @Override
    public int getLayer() {
        return 4;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base fields first mirrors the order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(explain);
        dest.writeString(price);
        dest.writeString(linkText);
        dest.writeString(linkUrl);
        dest.writeString(imageL);
    }

    public static final Creator<MenuL4Data> CREATOR = new Creator<MenuL4Data>() {
        @Override
        public MenuL4Data createFromParcel(Parcel in) {
            return new MenuL4Data(in);
        }

        @Override
        public MenuL4Data[] newArray(int size) {
            return new MenuL4Data[size];
        }
    };
}
