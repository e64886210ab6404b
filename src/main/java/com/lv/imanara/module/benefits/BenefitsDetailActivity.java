package com.lv.imanara.module.benefits;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.maapi.result.entity.BenefitData;

/**
 * お得詳細（ウインドウ BF02、HTML html/BenefitsDetailActivity.html）。<br>
 * 選んだお得（User が保持）をページのキーワードにする。画面の残りは issue 9 で作る。
 */
public class BenefitsDetailActivity extends MACommonResourceHtmlActivity {

    @Override
    protected void onAddingKeywords() {
        BenefitData benefitData = User.getInstance().getSelectedBenefitData(this);
        if (benefitData == null) {
            return;
        }
        addKeyword("benefit_title", benefitData.benefitTitle);
        addKeyword("benefit_text", benefitData.benefitText);
        addKeyword("benefit_image", benefitData.benefitImage);
        addKeyword("notice_text", benefitData.noticeText);
        addKeyword("close_day", benefitData.closeDay);
        addKeyword("barcode_image", benefitData.barcodeImage);
    }
}
