/*
 * Fills the detail page keywords from the benefit stored on User. BenefitsUtil.seeDetail stores
 * that benefit before it opens this screen.
 */
package com.lv.imanara.module.benefits;

import android.text.TextUtils;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.maapi.result.entity.BenefitData;

/**
 * お得詳細（ウインドウ BF02、HTML html/BenefitsDetailActivity.html）。<br>
 * 選んだお得（User が保持）をページのキーワードにする。
 * 店舗特典のページは Logic.transShopListWithSelectedBenefit でそのお得の店舗一覧を開く。
 */
public class BenefitsDetailActivity extends MACommonResourceHtmlActivity {

    @Override
    protected void onAddingKeywords() {
        BenefitData benefitData = User.getInstance().getSelectedBenefitData(this);
        // With no stored benefit, no keywords are added.
        if (benefitData == null) {
            return;
        }
        addKeyword("benefit_title", benefitData.benefitTitle);
        addKeyword("benefit_text", benefitData.benefitText);
        addKeyword("benefit_image", benefitData.benefitImage);
        addKeyword("notice_text", benefitData.noticeText);
        // An empty or null closeDay gives a null keyword. Otherwise the close date is formatted as
        // a JST presentation date.
        addKeyword("close_day", TextUtils.isEmpty(benefitData.closeDay) ? null
                : MADateTimeUtil.convertToJSTPresentationDateString(benefitData.getCloseDayAsDateTime()));
        addKeyword("barcode_image", benefitData.barcodeImage);
        // Passed to the page as the string "true" or "false".
        addKeyword("is_shop_benefit", String.valueOf(benefitData.isShopBenefit()));
    }
}
