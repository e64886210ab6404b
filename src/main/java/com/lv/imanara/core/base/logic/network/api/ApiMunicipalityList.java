/*
 * Fetches the municipalities of one prefecture and delivers them to a Handler as a list of
 * ModuleSettingListItem. getMunicipalityList sets n_pref_id, executes the act and hands the XML to
 * parse. parse walks the XML with the pull parser held in inherited fields, building one item each
 * time a municipality tag closes. Errors go through initException with the error handler, while
 * the entity handler is messaged on every path.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;
import com.lv.imanara.core.module.data.ModuleSettingListItem;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 自治体(市区町村)一覧取得 API
 */
public class ApiMunicipalityList extends BaseApi {
    private static final String KEY_PREF_ID = "n_pref_id";
    private static final String TAG_MUNICIPALITY = "municipality";
    private static final String TAG_MUNICIPALITY_ID = "municipality_id";
    private static final String TAG_MUNICIPALITY_NAME = "municipality_name";

    public ApiMunicipalityList(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    /**
     * 都道府県の市区町村一覧(ID・表示順・名前の {@link ModuleSettingListItem} のリスト、失敗時は null)をハンドラへ送る
     *
     * @param context       コンテキスト
     * @param handlerError  エラー送信先ハンドラ
     * @param prefId        都道府県ID
     * @param handlerEntity 結果の送信先ハンドラ
     */
    public void getMunicipalityList(final Context context, final Handler handlerError, final String prefId, final Handler handlerEntity) {
        connectStart(() -> {
            Message msg = new Message();
            try {
                addParam(KEY_PREF_ID, prefId);
                msg.obj = parse(exec(API_MUNICIPALITY_LIST, CoreUtil.getUserAgent(context)));
            } catch (LVException lve) {
                initException(context, lve, handlerError);
            } finally {
                // Runs on both paths, so after an LVException the entity handler still gets a
                // message, with a null object, after initException has dealt with the error
                // handler.
                handlerEntity.sendMessage(msg);
            }
        });
    }

    @Override
    List<ModuleSettingListItem> parse(String responseStr) throws LVException {
        if (responseStr == null) {
            return null;
        }
        try {
            List<ModuleSettingListItem> list = new ArrayList<>();
            String id = null;
            String name = null;
            xpp = getXmlParser(responseStr);
            eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (TAG_MUNICIPALITY.equals(xpp.getName())) {
                        // Cleared on each opening municipality tag, so an entry missing its id or
                        // name gets null instead of the previous entry's value.
                        id = null;
                        name = null;
                    } else if (TAG_MUNICIPALITY_ID.equals(xpp.getName())) {
                        id = getText();
                    } else if (TAG_MUNICIPALITY_NAME.equals(xpp.getName())) {
                        name = getText();
                    }
                } else if (eventType == XmlPullParser.END_TAG && TAG_MUNICIPALITY.equals(xpp.getName())) {
                    // The display order is the list size before adding, so entries are numbered 0,
                    // 1, 2 in document order; the id is passed as both the first and the last
                    // argument.
                    list.add(new ModuleSettingListItem(id, list.size(), name, id));
                }
                eventType = xpp.next();
            }
            return list;
        } catch (Exception e) {
            // Any parsing or reading failure becomes a bare LVException, so callers cannot tell
            // XML errors from other ones.
            throw new LVException();
        }
    }
}
