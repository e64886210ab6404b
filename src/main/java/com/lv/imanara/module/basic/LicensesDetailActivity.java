/*
 * Shows the license text of one open-source library, passed in by intent extras together with the
 * library name used as the toolbar subtitle. onCreateCalled sets up the layout, toolbar, up button
 * and background color. onResume then turns the text into a SpannableString with Linkify on a
 * worker thread. It hands the result back through a Handler, which fills the text view, hides the
 * progress bar and shows the scroll view. The screen name is sent to Google Analytics in onStart.
 */
package com.lv.imanara.module.basic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.dortalor.R;

public class LicensesDetailActivity extends MAActivity {

    private static final String SCREEN_NAME = "OSSライセンス詳細";
    /**
     * Extra keys that callers must fill; each is read with getStringExtra in onCreateCalled.
     */
    static final String EXTRA_LIBRARY_NAME = "EXTRA_LIBRARY_NAME";
    static final String EXTRA_LICENSE_TEXT = "EXTRA_LICENSE_TEXT";

    /**
     * Read in onCreateCalled and later used by the worker thread started in onResume.
     */
    private String mLicenseText;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_licenses_detail);
        setToolbarTitleTextColor();

        final Intent intent = getIntent();
        if (intent == null) {
            finish(); // ライセンス本文を表示できないのでActivityを閉じる
        }

        String libraryName = intent.getStringExtra(EXTRA_LIBRARY_NAME);
        mLicenseText = intent.getStringExtra(EXTRA_LICENSE_TEXT);
        if (TextUtils.isEmpty(libraryName) || TextUtils.isEmpty(mLicenseText)) {
            finish(); // ライセンス本文を表示できないのでActivityを閉じる
        }

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("Open Source Licenses");
        toolbar.setSubtitle(libraryName);

        LinearLayout background = findViewById(R.id.background);
        background.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Sent on every start, including when the user comes back from another screen.
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The Handler is created on the main thread here, so its callback runs on that thread and
        // may touch views, which the worker thread may not.
        final Handler handler = new Handler(message -> {
            TextView licenseTextView = findViewById(R.id.license_text_view);
            licenseTextView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            licenseTextView.setText((SpannableString) message.obj);
            licenseTextView.setMovementMethod(LinkMovementMethod.getInstance());
            findViewById(R.id.progress_bar).setVisibility(View.GONE);
            findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // by default.
            return false;
        });

        // Linkify over a long license can take time, so it runs off the main thread. A new thread
        // starts on each onResume, so the links are rebuilt every time the screen returns to the
        // foreground.
        new Thread(() -> {
            // ライセンス本文中のURLなどにリンクをつける
            SpannableString spannableString = new SpannableString(mLicenseText);
            Linkify.addLinks(spannableString, Linkify.ALL);

            Message message = new Message();
            message.obj = spannableString;
            handler.sendMessage(message);
        }).start();
    }
}
