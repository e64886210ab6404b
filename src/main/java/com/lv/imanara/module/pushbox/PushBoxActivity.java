/*
 * Screen that hosts the push-message history list and reacts when the user picks an entry. On a
 * pick, it sends an analytics event, then starts an OpenPushMessageSender for the message. It then
 * passes the entry's trans value to Logic.gcmCommandTranslate and reports the detail to Amplitude.
 * The latest sender is kept so onStop can stop it.
 */
package com.lv.imanara.module.pushbox;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.OpenPushMessageSender;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.result.entity.PushHistory;
import com.lv.imanara.core.model.actor.User;
import com.dortalor.R;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;

public class PushBoxActivity extends MAActivity implements PushBoxFragment.PushBoxFragmentInteractionListener {
    private static final String SCREEN_NAME = "プッシュBOX一覧";
    /**
     * Replaced on each selection, so onStop stops only the most recently started sender.
     */
    private OpenPushMessageSender mPushMessageSender;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        // The layout must be set before the toolbar is looked up, or findViewById would find
        // nothing.
        setContentView(R.layout.activity_push_box);
        setToolbarTitleTextColor();
        addTabBar();
        // タイトル設定
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getStr("header_pushbox"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    public void onPushHistorySelected(PushHistory pushHistoryItem) {
        // The event label joins push id and trans, e.g. pushId 10 and trans "news" give "10_news".
        GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_PUSHBOX_LIST_ITEM",
                pushHistoryItem.pushId + "_" + pushHistoryItem.trans);
        mPushMessageSender = new OpenPushMessageSender(
                pushHistoryItem.pushId,
                pushHistoryItem.pushIdType,
                "2",
                MemberAttributeManager.getValue("attribute_manage_code"),
                User.getInstance().getCurrentLocation(),
                getWindowId(),
                getUserAgent());
        // The sender is started before gcmCommandTranslate runs the entry's trans command.
        mPushMessageSender.start();
        Logic logic = new Logic(this);
        logic.gcmCommandTranslate(pushHistoryItem.trans, true, false);
        MosAmplitude.sendPushDetail(pushHistoryItem);
    }

    @Override
    protected void onStop() {
        // Null when nothing has been selected since the activity was created.
        if(null != mPushMessageSender){
            mPushMessageSender.stop();
        }
        super.onStop();
    }
}
