/*
 * Sends the user's favorite shop codes to the server and reports the common response to a Handler.
 * The request work is handed to connectStart as a lambda. Inside it, one parameter is added per
 * code, exec runs the act, and parse turns the reply into a common result.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.os.Handler;
import android.os.Message;

import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

import java.util.List;

/**
 * お気に入り店舗更新 API(サーバーのお気に入りを送信した一覧で上書きする)
 */
public class ApiMemberInfoFavoriteShop extends BaseApi {
    /**
     * Added once per shop code, so the request carries this key as many times as there are codes;
     * an empty list adds none.
     */
    private static final String KEY_FAVORITE_SHOP_ID = "a_favorite_shop_id[]";

    public ApiMemberInfoFavoriteShop(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    /**
     * お気に入り店舗一覧を送信し、共通レスポンス(失敗時は null)をハンドラへ送る
     *
     * @param shopCodes お気に入り店舗のショップコード一覧
     * @param handler   ハンドラ
     * @param userAgent ユーザーエージェント
     */
    public void sendFavoriteShops(final List<String> shopCodes, final Handler handler, final String userAgent) {
        connectStart(() -> {
            Message msg = new Message();
            try {
                for (String shopCode : shopCodes) {
                    addParam(KEY_FAVORITE_SHOP_ID, shopCode);
                }
                msg.obj = parse(exec(API_MEMBER_INFO_FAVORITE_SHOP, userAgent));
            } catch (LVException lve) {
                // A failed request still sends a message, with null as its object, so receivers
                // must treat null as the error case.
                msg.obj = null;
            } finally {
                // With a null handler the result, success or failure, is simply dropped.
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    Object parse(String responseStr) throws LVException {
        return responseStr == null ? null : commonParse(responseStr);
    }
}
