/*
 * Sends the device's favorite shops to the server through the User singleton, and does nothing
 * unless User reports that favorites are being registered for this activity.
 */
package com.lv.imanara.core.base.logic;

import android.os.Handler;
import android.os.Looper;

import com.lv.imanara.core.model.actor.User;

/**
 * 端末に登録されたお気に入り店舗をサーバーに送信する
 */
public class FavoriteShopSender {

    private final MAActivity mActivity;

    public FavoriteShopSender(MAActivity activity) {
        mActivity = activity;
    }

    public void start() {
        if (!User.getInstance().isRegisteringFavorites(mActivity)) {
            return;
        }
        User.getInstance().sendCurrentFavoriteShops(mActivity.getWindowId(), mActivity,
                new Handler(Looper.getMainLooper()), "FavoriteShopSender");
    }
}
