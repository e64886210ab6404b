/*
 * Registers a push token with the server on the calling thread. registId adds a_regist_code,
 * executes the token act and parses the reply into an ApiRegistrationIdResult. parse first builds
 * the common part with commonParse, then scans the same text again for the token result tag.
 * Failures are logged and turned into a null return.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;

import com.lv.imanara.core.base.logic.network.result.ApiRegistrationIdResult;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

import org.xmlpull.v1.XmlPullParser;

/**
 * FCMトークン(RegistrationID)登録 API
 */
public class ApiRegistrationId extends BaseApi {
    private static final String KEY_REGIST_CODE = "a_regist_code";

    public ApiRegistrationId(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    /**
     * RegistrationIDを登録する(呼び出したスレッドで通信する)
     *
     * @param context        コンテキスト
     * @param registrationId FCMのRegistrationID
     * @return 登録結果(通信に失敗した場合は null)
     */
    public ApiRegistrationIdResult registId(final Context context, final String registrationId) {
        try {
            addParam(KEY_REGIST_CODE, registrationId);
            return parse(exec(API_TOKEN_REGIST, CoreUtil.getUserAgent(context)));
        } catch (LVException lve) {
            LogUtil.d("ApiRegistrationId: " + lve.getErrorMessage());
            // Null here means the call failed; parse also returns null for a null response, so
            // both cases look the same to the caller.
            return null;
        }
    }

    @Override
    ApiRegistrationIdResult parse(String responseStr) throws LVException {
        if (responseStr == null) {
            return null;
        }
        try {
            ApiRegistrationIdResult result = new ApiRegistrationIdResult(commonParse(responseStr));
            xpp = getXmlParser(responseStr);
            eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // If the tag appears more than once the last value wins; if it is absent the token
                // result stays null.
                if (eventType == XmlPullParser.START_TAG && TAG_RESPONSE_TOKEN_RESULT.equals(xpp.getName())) {
                    result.setTokenResult(getText());
                }
                eventType = xpp.next();
            }
            return result;
        } catch (LVException e) {
            // Rethrown unchanged so an LVException from commonParse keeps its details instead of
            // being replaced by the bare one below.
            throw e;
        } catch (Exception e) {
            throw new LVException();
        }
    }
}
