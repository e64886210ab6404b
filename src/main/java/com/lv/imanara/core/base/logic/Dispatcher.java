/*
 * Routes a URI string to native handling. http, https and ftp URLs are refused with false, and any
 * other string has its query parameters parsed into a map. That map drives analytics events and a
 * CoreUtil.CallFunction call named by the method parameter. A static flag drops calls that arrive
 * within 200 ms of an accepted one.
 */
package com.lv.imanara.core.base.logic;

import android.net.Uri;

import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;

public class Dispatcher {

    private static final String REQUEST_PARAM_NAME_GA_EVENT = "GA_EVENT";
    private static final String REQUEST_PARAM_NAME_METHOD = "method";

    public static final String REFLECT_PARAM_URL = "logic=Logic&method=finishAnime";

    /**
     * Matches http, https or ftp followed by :// and at least one allowed character. A plain web
     * link matches; a string without such a scheme does not.
     */
    private static final String MATCH_URL = "^(https?|ftp)(://[-_.!~*'()a-zA-Z0-9;/?:@&=+$,%#]+)$";

    /**
     * Maps each query parameter name to its value as returned by getQueryParameter, which is the
     * first value when a name repeats.
     */
    private static HashMap<String, String> parseURI(String uriStr) {
        final HashMap<String, String> map = new HashMap<String, String>();

        final Uri uri = Uri.parse(uriStr);
        for (String k : uri.getQueryParameterNames()) {
            final String v = uri.getQueryParameter(k);
            map.put(k, v);
        }
        return map;
    }

    private static boolean forbidDispatch = false;  // 連打対策
    /**
     * Returns true and sets the flag when no call was accepted in the last 200 ms, and false while
     * the flag is still set; a Timer thread clears it. For example, with calls at 0 ms and 100 ms
     * the second is dropped, while a call at 250 ms goes through.
     */
    private static boolean forbidDispatch() {
        if (forbidDispatch) return false;

        forbidDispatch = true;
        class ForbidTimer extends TimerTask {
            public void run() {
                forbidDispatch = false;
            }
        }

        new Timer().schedule(new ForbidTimer(), 200);   // 連打対策のタイマー

        return true;
    }

    public static boolean dispatch(final MAActivity maActivity, final String uriParam) {
        LogUtil.e("Dispatcher#dispatch uriParam:" + uriParam);
        // A dropped call returns true, the same as a handled one.
        if(!forbidDispatch()){  //処理が走っている場合はイベントを閉じる
            LogUtil.i("forbidDispatch: It is dispatching. Close this event.");
            return true;
        }
        // Local asset URLs skip the web-URL test and are parsed like any other parameter string.
        if(uriParam.startsWith("https://appassets.androidplatform.net/") || uriParam.startsWith("http://appassets.androidplatform.net/")){    //ローカルリソース
            LogUtil.i("ローカルリソース読み込み");
        } else if(uriParam.matches(MATCH_URL)){
            LogUtil.i("パラメーターはURLのため、遷移する");
            return false;
        }
        HashMap<String, String> map = parseURI(uriParam);

        // Google Analytics イベント送信
        GoogleAnalyticsUtil.send(maActivity.getApplicationContext(), map.get(REQUEST_PARAM_NAME_GA_EVENT));
        // The whole parameter map also goes to the analytics helper.
        MosAmplitude.sendCommonResourceAmplitudeEvent(map);

        // Dispatches on the method parameter, passing the full map and the activity.
        CoreUtil.CallFunction(map.get(REQUEST_PARAM_NAME_METHOD), map, maActivity);

        return true;
    }
}
