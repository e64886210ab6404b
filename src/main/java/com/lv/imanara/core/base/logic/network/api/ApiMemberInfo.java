/*
 * Overwrites the member's attributes on the server in one request. The fixed fields are added
 * under their own keys: name, gender, birth date, blood type, job, address codes, ids and ten free
 * options. Each entry of the optional map is then added under its own key. The parsed common
 * response goes to the handler as Message.obj, or null after an LVException, and the finally block
 * sends it only when a handler is given.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 会員属性(ユーザー情報)登録 API
 */
public class ApiMemberInfo extends BaseApi {

    public ApiMemberInfo(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    /**
     * 会員属性をサーバーに上書き登録し、共通レスポンス(失敗時は null)をハンドラへ送る
     *
     * @param map 複数選択の会員属性(キーと値をそのまま送る)
     */
    public void registMemberAttribute(final Context context, final Handler handler,
                                      final String name, final String gender, final String birthYear,
                                      final String birthMonth, final String birthDay, final String bloodType,
                                      final String job, final String zipCode, final String prefecture,
                                      final String manageCode, final String municipalityId, final String brandMasterId,
                                      final String uuid, final String opt1, final String opt2, final String opt3,
                                      final String opt4, final String opt5, final String opt6, final String opt7,
                                      final String opt8, final String opt9, final String opt10,
                                      final LinkedHashMap<String, String> map) {
        connectStart(() -> {
            Message msg = new Message();
            try {
                // Every argument is added in this fixed order whether or not it is null; how null
                // or empty values are encoded is left to addParam.
                addParam("zh_name", name);
                addParam("n_gender", gender);
                addParam("n_birth_year", birthYear);
                addParam("n_birth_month", birthMonth);
                addParam("n_birth_day", birthDay);
                addParam("n_blood_type", bloodType);
                addParam("n_job", job);
                addParam("a_zip_code", zipCode);
                addParam("n_prefecture", prefecture);
                addParam("a_manage_code", manageCode);
                addParam("a_municipality_id", municipalityId);
                addParam("n_brand_master_id", brandMasterId);
                addParam("a_uuid", uuid);
                addParam("zh_opt1", opt1);
                addParam("zh_opt2", opt2);
                addParam("zh_opt3", opt3);
                addParam("zh_opt4", opt4);
                addParam("zh_opt5", opt5);
                addParam("zh_opt6", opt6);
                addParam("zh_opt7", opt7);
                addParam("zh_opt8", opt8);
                addParam("zh_opt9", opt9);
                addParam("zh_opt10", opt10);
                // Map entries are added after the fixed fields, in the map's insertion order
                // because it is a LinkedHashMap; a key that matches a fixed field name is not
                // skipped here.
                if (map != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        addParam(entry.getKey(), entry.getValue());
                    }
                }
                msg.obj = parse(exec(API_MEMBER_INFO, CoreUtil.getUserAgent(context)));
            } catch (LVException lve) {
                // The failure details are dropped, and the handler only sees a null obj.
                msg.obj = null;
            } finally {
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    Object parse(String responseStr) throws LVException {
        // A null body yields null, the same value the handler gets after a failure, so callers
        // cannot tell the two cases apart.
        return responseStr == null ? null : commonParse(responseStr);
    }
}
