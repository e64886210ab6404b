/*
 * Fetches the user code for the shop account service and sends it to handlerEntity as Message.obj,
 * either a String or null. An LVException is passed to handlerError through initException. The
 * finally block still sends the entity message with obj null, so callers see null both for a
 * missing tag and for a failed call.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

import org.xmlpull.v1.XmlPullParser;

/**
 * ショップ案内サービスのユーザーコード取得 API
 */
public class ApiGetShopAccountUserCD extends BaseApi {
    private static final String TAG_SHOP_ACCOUNT_USER_CD = "shop_account_user_cd";

    public ApiGetShopAccountUserCD(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    /**
     * ユーザーコード(String、取得できなければ null)をハンドラへ送る
     *
     * @param context       コンテキスト
     * @param handlerError  エラー送信先ハンドラ
     * @param handlerEntity 結果の送信先ハンドラ
     */
    public void getShopCouponUserCD(final Context context, final Handler handlerError, final Handler handlerEntity) {
        connectStart(() -> {
            Message msg = new Message();
            try {
                msg.obj = parse(exec(API_GET_SHOP_ACCOUNT_USER_CD, CoreUtil.getUserAgent(context)));
            } catch (LVException lve) {
                // Both handlers are used here without a null check, so neither may be null.
                initException(context, lve, handlerError);
            } finally {
                handlerEntity.sendMessage(msg);
            }
        });
    }

    @Override
    String parse(String responseStr) throws LVException {
        if (responseStr == null) {
            return null;
        }
        try {
            // Stays null if the shop_account_user_cd tag is absent; if the tag repeats, the last
            // occurrence is kept.
            String userCode = null;
            xpp = getXmlParser(responseStr);
            eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && TAG_SHOP_ACCOUNT_USER_CD.equals(xpp.getName())) {
                    userCode = getText();
                }
                eventType = xpp.next();
            }
            return userCode;
        } catch (Exception e) {
            throw new LVException();
        }
    }
}
