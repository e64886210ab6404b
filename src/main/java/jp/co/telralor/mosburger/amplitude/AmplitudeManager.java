/*
 * Wraps the analytics library. sendEvent forwards an AmplitudeEventData with or without
 * properties, and setUserProperty pushes one user property at once. The manage-code methods
 * register the user ID with the identify service, and a stored flag records when that has
 * succeeded.
 */
package jp.co.telralor.mosburger.amplitude;

import android.text.TextUtils;

import com.seldedex.ma2.analytics.NautilusAnalytics;
import com.seldedex.ma2.identify.IdentifyApiError;
import com.seldedex.ma2.identify.NautilusIdentify;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AmplitudeManager {
	private static AmplitudeManager sInstance = null;

	private AmplitudeManager() {}

	public static AmplitudeManager getInstance() {
		if(sInstance == null) {
			sInstance = new AmplitudeManager();
		}
		return sInstance;
	}

	/**
	 * Properties pass through a JSONObject and JsonExtKt.toMap before the call. A JSONException
	 * there falls back to sending the event alone, and the outer catch keeps any other failure
	 * from reaching the caller.
	 */
	public void sendEvent(AmplitudeEventData data) {
		try {
			String event = data.getEvent();
			if (data.getProperty() == null) {
				NautilusAnalytics.sendEvent(event);
			} else {
				JSONObject jsonObject =  new JSONObject(data.getProperty());
				try {
					NautilusAnalytics.sendEvent(event, JsonExtKt.toMap(jsonObject));
				} catch (JSONException e) {
					// 変換に失敗した場合はプロパティなしで送信する
					NautilusAnalytics.sendEvent(event);
				}
			}
		} catch (Throwable e) {
		}
	}

	public void setUserProperty(String key, String value) {
		NautilusAnalytics.setUserProperty(key, value);
		NautilusAnalytics.sendUserProperty();
	}

	/**
	 * Set to true only in the onSuccess callback, so both failure callbacks leave it false and the
	 * next updateManageCodeIfNeeded call tries again; clearRegisteredManageCode forces a new
	 * registration.
	 */
	private static final String KEY_REGISTERED_MANAGE_CODE = "KEY_REGISTERED_MANAGE_CODE";

	public static void clearRegisteredManageCode() {
		SharedPreferencesUtil.setBoolean(KEY_REGISTERED_MANAGE_CODE, false);
	}

	public static void setUserId(String userId) {
		if (TextUtils.isEmpty(userId)) {
			NautilusAnalytics.removeUserId();
		} else {
			NautilusAnalytics.setUserId(userId);
		}
	}

	/**
	 * An empty userId does nothing. While the flag is false, it sets the analytics user ID and
	 * passes userId as both identifiers to setManageCode.
	 */
	public static void updateManageCodeIfNeeded(String userId) {
		if (!TextUtils.isEmpty(userId) && !SharedPreferencesUtil.getBoolean(KEY_REGISTERED_MANAGE_CODE, false)) {
			setUserId(userId);
			NautilusIdentify.setManageCode(userId, userId, new NautilusIdentify.SetManageCodeAndExternalIdListener() {
				@Override
				public void onSuccess(Boolean value) {
					SharedPreferencesUtil.setBoolean(KEY_REGISTERED_MANAGE_CODE, true);
				}

				@Override
				public void onApiProcessFailure(IdentifyApiError identifyApiError) {

				}

				@Override
				public void onFailure(Exception exception) {

				}
			});
		}

	}

}
