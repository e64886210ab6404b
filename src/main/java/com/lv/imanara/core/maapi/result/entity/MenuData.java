package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcelable;

/**
 * メニュー(ギャラリー)の1項目。次の階層の取得に必要な情報を持つ。
 */
public interface MenuData extends Parcelable {

    /** メニュー名 */
    String getMenuName();

    /** 次の階層(階層4は詳細画面)があるか */
    boolean hasNextLayer();

    /** 次の階層番号 */
    int getNextLayer();

    /** 次の階層を取得するときの親メニューID */
    String getNextId();
}
