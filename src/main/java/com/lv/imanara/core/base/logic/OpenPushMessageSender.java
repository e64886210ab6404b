/*
 * Reports to the server that a push message was opened. It sends the push id, id type, manage
 * code, open type and optional coordinates, together with the window id and user agent. All
 * request values are captured in the constructor, so calling start again resends the same report
 * after stopping any earlier request. The response and any error are only logged, so callers get
 * no result.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiOpenPushMessageResult;
import com.lv.imanara.core.module.data.LVLocation;

import rx.Observer;
import rx.Subscription;

/**
 * プッシュ通知の開封を通知する（act=open_push_message）
 */
public class OpenPushMessageSender {

    private final String mPushId;
    private final String mPushIdType;
    private final String mOpenType;
    private final String mManageCode;
    /**
     * May be null; in that case latitude and longitude are both sent as null.
     */
    private final LVLocation mLocation;
    private final String mWindowId;
    private final String mUserAgent;
    private Subscription mSubscription;

    /**
     * @param openType 開封の種別（"1": 通知から起動、"2": プッシュBOXから）
     */
    public OpenPushMessageSender(String pushId, String pushIdType, String openType, String manageCode, LVLocation location,
                                 String windowId, String userAgent) {
        mPushId = pushId;
        mPushIdType = pushIdType;
        mOpenType = openType;
        mManageCode = manageCode;
        mLocation = location;
        mWindowId = windowId;
        mUserAgent = userAgent;
    }

    /**
     * Repeated calls replace the earlier request rather than adding another, because stop
     * unsubscribes the previous one first.
     */
    public void start() {
        stop();
        mSubscription = MaBaasApiUtil.execOpenPushMessage(mPushId, mPushIdType, mManageCode,
                mLocation == null ? null : mLocation.getLat(), mLocation == null ? null : mLocation.getLon(),
                mOpenType, mWindowId, mUserAgent,
                new Observer<MaBaasApiOpenPushMessageResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("OpenPushMessageSender onError: " + e);
                    }

                    @Override
                    public void onNext(MaBaasApiOpenPushMessageResult result) {
                        LogUtil.d("OpenPushMessageSender onNext");
                    }
                },
                cause -> cause);
    }

    public void stop() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
