/*
 * Shows the membership card screen. Normally this is the parent class's web view. When the
 * "membership_card" module setting "needs_user_info_registered" is true and the user has not
 * registered member attributes, a registration guide is shown in its place, with a button that
 * opens the member attribute editor. The choice between the two is made again each time the
 * activity resumes, not only at creation.
 */
package com.lv.imanara.module.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.ToolbarUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.module.benefits.BenefitsSettings;
import com.dortalor.R;

import java.util.HashMap;

public class MembershipCardActivity extends MACommonResourceHtmlActivity {
    private static final String SCREEN_NAME = "会員証画面";

    /**
     * Returns true only when the setting is non-empty text that parses as "true", ignoring case. A
     * missing value, an empty value or any other text such as "yes" gives false, so registration
     * is not required.
     */
    private static boolean isNeedRegistered() {
        String isNeedRegistered = getValue("needs_user_info_registered");
        return !TextUtils.isEmpty(isNeedRegistered) && Boolean.parseBoolean(isNeedRegistered);
    }

    /**
     * Every setting this screen reads comes from the "membership_card" module setting group.
     */
    private static String getValue(String key) {
        return ModuleSettingManager.getInstance()
                .getModuleSetting("membership_card").getString(key);
    }

    @Override
    protected void onAddingKeywords() {

    }

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);
        // The same literal key titles both the parent's toolbar and the R.id.tool_bar view set up
        // through ToolbarUtil.
        setToolbarVisible(true);
        setToolbarTitle(getStr("membership_card_title"));
        ToolbarUtil.initializeToolbar(this, R.id.tool_bar, getStr("membership_card_title"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every onStart, so returning from the background or from another screen counts as
        // a new screen view.
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();

        View needRegisterView = findViewById(R.id.need_register_view);
        // Both conditions must hold. If registration is not required, the web view is shown
        // whatever the user's registration state is.
        if (MembershipCardActivity.isNeedRegistered() && !User.getInstance().isMemberAttributeRegister()) {
            // 会員情報登録必須の場合、かつ未登録の場合はガイドを表示
            getWebView().setVisibility(View.GONE);
            needRegisterView.setVisibility(View.VISIBLE);
            // The guide's texts, colours and click listener are applied again on every resume that
            // shows it.
            setRegisteredUserInfoGuidView(needRegisterView);

        } else {
            // それ以外はWebViewにリソースを表示
            getWebView().setVisibility(View.VISIBLE);
            needRegisterView.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the benefits layout's "no benefit" views as a registration guide, filling them with
     * the card-specific texts from BenefitsSettings. Both backgrounds are painted, so the guide
     * and its container share the dark background colour.
     */
    private void setRegisteredUserInfoGuidView(View needRegisterView) {
        //registeredUserInfoGuideView を標準画面(dark background)と合わせる
        View parent = (View) needRegisterView.getParent();
        // Casts the guide's parent to a View, so the layout must nest the guide directly inside a
        // View.
        parent.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        needRegisterView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));

        //特典メインタイトル表示部分を非表示にして、代わりに【登録ガイド】のViewを表示する
        needRegisterView.findViewById(R.id.benefit_item_card).setVisibility(View.GONE);
        needRegisterView.findViewById(R.id.no_benefit_item).setVisibility(View.VISIBLE);

        //【登録ガイド】文言を設定する
        TextView noBenefitTitleView = needRegisterView.findViewById(R.id.no_benefit_title);
        noBenefitTitleView.setText(BenefitsSettings.getRegisterGuideTextForCard());
        noBenefitTitleView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));

        //未登録アイコン表示
        ImageView iconView = needRegisterView.findViewById(R.id.no_benefit_image);
        iconView.setImageResource(R.drawable.user_attribute_required);

        //【登録ガイドの追加文言】表示
        TextView additonalTextView = needRegisterView.findViewById(R.id.no_benefit_text);
        additonalTextView.setText(BenefitsSettings.getRegisterAdditionalTextForCard());
        additonalTextView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));

        //【登録ボタン】をタップすると会員属性登録画面に遷移する
        Button registerBtn = needRegisterView.findViewById(R.id.no_detail_btn);
        registerBtn.setText(BenefitsSettings.getRegisterBtnTextForCard());
        registerBtn.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT_OPPOSITE));
        registerBtn.setOnClickListener(v -> {
            Logic logic = new Logic(MembershipCardActivity.this);
            // Opens the attribute editor with an empty parameter map.
            logic.transMemberAttributeEditor(new HashMap<>());
        });
    }
}
