/*
 * Increments a coupon's view or download counter on the server by sending p and n_coupon_id, then
 * parses the result and cipher_code tags from the reply. Both handlers are optional. An
 * LVException goes to handlerError through initException when that handler is given. When
 * handlerEntity is given, it always receives a message from the finally block, and that message's
 * obj is null after a failure.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lv.imanara.core.base.logic.network.result.ApiGetCouponDlIncResult;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

import org.xmlpull.v1.XmlPullParser;

/**
 * クーポン閲覧・ダウンロード数加算 API
 */
public class ApiCouponViewDLInc extends BaseApi {
    private static final String KEY_P = "p";
    private static final String KEY_COUPON_ID = "n_coupon_id";
    private static final String TAG_RESULT = "result";
    private static final String TAG_CIPHER_CODE = "cipher_code";

    public ApiCouponViewDLInc(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    /**
     * 閲覧数またはダウンロード数を加算する
     *
     * @param context       コンテキスト
     * @param viewOrDl      "0":閲覧 / "1":ダウンロード
     * @param handlerError  エラー送信先ハンドラ(null可)
     * @param couponCode    クーポンコード
     * @param handlerEntity 結果の送信先ハンドラ(null可)
     */
    public void getCouponDLInc(final Context context, final String viewOrDl, final Handler handlerError,
                               final String couponCode, final Handler handlerEntity) {
        connectStart(() -> {
            Message msg = new Message();
            try {
                addParam(KEY_P, viewOrDl);
                addParam(KEY_COUPON_ID, couponCode);
                msg.obj = parse(exec(API_COUPON_VIEW_DL_INC, CoreUtil.getUserAgent(context)));
            } catch (LVException lve) {
                // Without an error handler, the failure is silent apart from the null obj sent to
                // handlerEntity.
                if (handlerError != null) {
                    initException(context, lve, handlerError);
                }
            } finally {
                if (handlerEntity != null) {
                    handlerEntity.sendMessage(msg);
                }
            }
        });
    }

    @Override
    ApiGetCouponDlIncResult parse(String responseStr) throws LVException {
        if (responseStr == null) {
            // A null body gives a null result, which handlerEntity receives as obj.
            return null;
        }
        try {
            ApiGetCouponDlIncResult result = new ApiGetCouponDlIncResult(commonParse(responseStr));
            xpp = getXmlParser(responseStr);
            eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // result and cipher_code are read independently; a missing tag leaves its field
                // unset, and a repeated tag keeps its last value.
                if (eventType == XmlPullParser.START_TAG) {
                    if (TAG_RESULT.equals(xpp.getName())) {
                        result.setResult(getText());
                    } else if (TAG_CIPHER_CODE.equals(xpp.getName())) {
                        result.setCipherCode(getText());
                    }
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
