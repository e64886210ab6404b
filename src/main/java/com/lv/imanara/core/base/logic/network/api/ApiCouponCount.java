/*
 * Calls the coupon count endpoint and delivers the parsed result to a handler as Message.obj. The
 * task handed to connectStart runs exec with the context's user agent and parses the XML reply. It
 * sends the message from finally, so the handler gets one message per call, with obj left null
 * after an LVException.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lv.imanara.core.base.logic.network.result.ApiCouponCountResult;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

import org.xmlpull.v1.XmlPullParser;

/**
 * クーポンカウント API(最終位置の周辺でクーポンを配信中の店舗数)
 */
public class ApiCouponCount extends BaseApi {
    private static final String TAG_COUPON_COUNT = "coupon_count";

    public ApiCouponCount(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    /**
     * クーポン数を取得し、結果(取得できなければ null)をハンドラへ送る
     *
     * @param context       コンテキスト
     * @param handlerEntity 送信先ハンドラ
     */
    public void getCouponCount(final Context context, final Handler handlerEntity) {
        connectStart(() -> {
            Message msg = new Message();
            try {
                msg.obj = parse(exec(API_COUPON_COUNT, CoreUtil.getUserAgent(context)));
            } catch (LVException lve) {
                msg.obj = null;
            } finally {
                handlerEntity.sendMessage(msg);
            }
        });
    }

    @Override
    ApiCouponCountResult parse(String responseStr) throws LVException {
        // A null response body yields a null result rather than an exception.
        if (responseStr == null) {
            return null;
        }
        try {
            ApiCouponCountResult result = new ApiCouponCountResult(commonParse(responseStr));
            xpp = getXmlParser(responseStr);
            eventType = xpp.getEventType();
            // Walks the whole document; if coupon_count appears more than once, the last value is
            // kept.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && TAG_COUPON_COUNT.equals(xpp.getName())) {
                    result.setCouponCount(getText());
                }
                eventType = xpp.next();
            }
            return result;
        } catch (LVException e) {
            throw e;
        } catch (Exception e) {
            throw new LVException();
        }
    }
}
