/*
 * Pushes the locally stored member attributes to the server through the User singleton, but only
 * when User reports that member attributes are registered; otherwise start returns without sending
 * anything.
 */
package com.lv.imanara.core.base.logic;

import android.os.Handler;
import android.os.Looper;

import com.lv.imanara.core.model.actor.User;

/**
 * 登録済みの会員属性をサーバーに送信する
 */
public class MemberAttributeSender {

    private final MAActivity mActivity;

    public MemberAttributeSender(MAActivity activity) {
        mActivity = activity;
    }

    public void start() {
        if (!User.getInstance().isMemberAttributeRegister()) {
            return;
        }
        User.getInstance().updateServerMemberAttribute(mActivity, new Handler(Looper.getMainLooper()));
    }
}
