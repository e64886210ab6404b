/*
 * Shows the terms of use with a single agree button and no up button or tab bar. Pressing the
 * button records agreement in preferences, returns RESULT_OK and closes the screen.
 * OpeningActivity starts it for a result and moves on only when it gets RESULT_OK.
 */
package com.lv.imanara.module.basic;

import android.os.Bundle;
import android.text.SpannableString;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.dortalor.R;

public class TermsOfUseActivity extends MAActivity {

    /**
     * Request code OpeningActivity uses to pick out this screen's result in onActivityResult.
     */
    public static final int REQUEST_CODE = 2000;

    private static final String SCREEN_NAME = "利用規約";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_terms_of_use);

        setToolbarTitleTextColor();

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getStr("header_terms_of_use"));
        setSupportActionBar(toolbar);
        enableToolbarUpButton(false);
        hideTabBar();

        TextView textView = findViewById(R.id.textView);
        SpannableString spannableString = new SpannableString(getStr("terms_of_use_content"));
        textView.setText(spannableString);

        Button agreeButton = findViewById(R.id.agree_button);
        agreeButton.setText(getStr("terms_of_use_agree_button_text"));
        // Backing out instead leaves no RESULT_OK and no stored agreement, so the caller finishes.
        agreeButton.setOnClickListener(view -> {
            PreferencesManager.setAgreeToTerms(true);
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void onStart(){
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Disabled again on every resume, so the up button stays hidden.
        enableToolbarUpButton(false);
    }
}
