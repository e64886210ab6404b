/*
 * Records, fire-and-forget, that an ad (CM) was shown or tapped. Both public methods go through
 * send. send sets p to "0" for a view or "1" for a click, adds n_cm_id, executes the act inside
 * connectStart and discards the parsed result.
 */
package com.lv.imanara.core.base.logic.network.api;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

/**
 * CM閲覧・クリック記録 API
 */
public class ApiViewClickCm extends BaseApi {
    private static final String KEY_P = "p";
    private static final String KEY_CM_ID = "n_cm_id";
    private static final String VALUE_VIEW = "0";
    private static final String VALUE_CLICK = "1";

    public ApiViewClickCm(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    /**
     * CMの表示を記録する
     *
     * @param cmId      CM ID
     * @param userAgent ユーザーエージェント
     */
    public void sendView(final String cmId, final String userAgent) {
        send(VALUE_VIEW, cmId, userAgent);
    }

    /**
     * CMのクリックを記録する
     *
     * @param cmId      CM ID
     * @param userAgent ユーザーエージェント
     */
    public void sendClick(final String cmId, final String userAgent) {
        send(VALUE_CLICK, cmId, userAgent);
    }

    /**
     * No handler is involved, so callers get no sign of success or failure.
     */
    private void send(final String viewClick, final String cmId, final String userAgent) {
        connectStart(() -> {
            try {
                addParam(KEY_P, viewClick);
                addParam(KEY_CM_ID, cmId);
                // The parsed result is dropped; only an LVException has any effect, and that is
                // just a debug log line.
                parse(exec(API_VIEW_CLICK_CM, userAgent));
            } catch (LVException lve) {
                LogUtil.d("ApiViewClickCm: " + lve.getErrorMessage());
            }
        });
    }

    @Override
    Object parse(String responseStr) throws LVException {
        return responseStr == null ? null : commonParse(responseStr);
    }
}
