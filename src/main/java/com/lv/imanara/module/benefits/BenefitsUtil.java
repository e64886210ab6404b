/*
 * Opens a benefit either as an outside web page or as the in-app detail screen.
 */
package com.lv.imanara.module.benefits;

import android.text.TextUtils;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.model.actor.User;

import java.util.HashMap;

/**
 * お得一覧の共通処理
 */
public class BenefitsUtil {

    private BenefitsUtil() {
    }

    /**
     * お得の詳細を見る。お得URLがあればそのページを、無ければお得詳細画面を開く。
     */
    public static void seeDetail(MAActivity activity, BenefitData item) {
        Logic logic = new Logic(activity);
        // A non-empty url takes precedence. It is passed as the outside URL parameter, and the
        // stored selection on User is left unchanged.
        if (!TextUtils.isEmpty(item.url)) {
            HashMap<String, String> param = new HashMap<>();
            param.put(Logic.PARAM_KEY_OUTSIDE_URL, item.url);
            logic.transWebContents(param);
        } else {
            // Stored before the transition because BenefitsDetailActivity reads this selection to
            // fill its page.
            User.getInstance().setSelectedBenefitData(activity, item);
            logic.transBenefitsDetail(new HashMap<>());
        }
    }
}
