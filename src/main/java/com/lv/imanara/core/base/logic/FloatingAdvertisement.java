/*
 * Shows the stored floating advertisement as a dialog when the resume flag is set and the stored
 * commercial status is "success". The dialog is built from preference values for id, text, link
 * and image. Closing or cancelling it clears the resume flag, and the detail button reports a
 * click, sends an analytics event and opens the link in a browser. Each display records its show
 * time. A view report is sent only when the ad id differs from the last one reported, or at least
 * a day has passed; the reported id and time are then saved.
 */
package com.lv.imanara.core.base.logic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.module.data.AdvData;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;

import org.joda.time.DateTime;

/**
 * インタースクチャル広告フロー
 */
public class FloatingAdvertisement {

    /**
     * Returns the shown dialog, or null when nothing was shown.
     */
    public static AppCompatDialog showFloatingAdvertisementIfNeeded(MAActivity maActivity) {
        if (PreferencesManager.getCM_RESUME()) {
            return showCommercialDialog(maActivity);
        }
        return null;
    }

    /**
     * フローティング広告
     */
    private static AppCompatDialog showCommercialDialog(MAActivity maActivity) {
        LogUtil.d("showCommercialDialog");
        if (maActivity == null) {
            return null;
        }

        // The status must equal "success" exactly; any other value, including null, shows nothing.
        if (!"success".equals(PreferencesManager.getCOMMERCIAL())) {
            return null;
        }

        final AdvData advData = new AdvData(
                PreferencesManager.getCM_ID(),
                PreferencesManager.getCM_TEXT(),
                PreferencesManager.getCM_LINK(),
                PreferencesManager.getCM_IMAGE()
        );

        // An empty or null id means no ad is shown.
        if (TextUtils.isEmpty(advData.getCmId())) {
            return null;
        }

        LogUtil.d("AdvData:" + advData.toString());
        final AppCompatDialog dialog = new AppCompatDialog(maActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so a back press goes through the cancel listener below, which clears the
        // resume flag.
        dialog.setCancelable(true);

        dialog.setOnCancelListener(dialogInterface -> {
            PreferencesManager.setCM_RESUME(false); // 広告表示フラグ　非表示に
            dialogInterface.dismiss();
        });

        LinearLayout floatingAdTemplate = (LinearLayout) LayoutInflater.from(maActivity.getApplicationContext()).inflate(R.layout.dialog_floating_ad, null);

        ImageView cmImageView = floatingAdTemplate.findViewById(R.id.cmImage);
        if (!TextUtils.isEmpty(advData.getCmImageURL())) {
            cmImageView.setVisibility(View.VISIBLE);
            // Picasso loads the image asynchronously and shows no_image if loading fails.
            Picasso.get()
                    .load(advData.getCmImageURL())
                    .error(R.drawable.no_image)
                    .into(cmImageView);
        } else {
            cmImageView.setVisibility(View.GONE);
        }

        TextView cmText = floatingAdTemplate.findViewById(R.id.text);
        cmText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        // Text that is blank after trimming hides the view; for example, "  " hides it.
        if (!TextUtils.isEmpty(advData.getCmText()) && !advData.getCmText().trim().equals("")) {
            cmText.setVisibility(View.VISIBLE);
            cmText.setText(advData.getCmText());
        } else {
            cmText.setVisibility(View.GONE);
        }

        Button detailButton = floatingAdTemplate.findViewById(R.id.detail_button);
        // The detail button appears only for a link that is non-blank after trimming.
        if (!advData.getCmLink().trim().equals("")) {
            detailButton.setVisibility(View.VISIBLE);
            detailButton.setText(maActivity.getStr("see_detail"));
            detailButton.setOnClickListener(v -> {
                ApiConnectManager.getInstance().sendCMClick(maActivity.getWindowId(), advData.getCmId(), maActivity.getUserAgent());
                GoogleAnalyticsUtil.send(maActivity.getApplicationContext(), "TAPPED_AD_LINK", advData.getCmId());
                CoreUtil.startWebBrowser(maActivity, advData.getCmLink(), null, false, null);
                // dismiss() does not run the cancel listener, so after a detail tap the resume
                // flag stays set.
                dialog.dismiss(); // 広告でクリックダイアログを消す
                MosAmplitude.sendFloatingDetail(advData.getCmLink()); // Amplitude
            });
        } else {
            detailButton.setVisibility(View.GONE);
        }

        Button closeButton = floatingAdTemplate.findViewById(R.id.close_button);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setText(maActivity.getStr("button_close"));
        // Clears the resume flag, so showFloatingAdvertisementIfNeeded returns null until the flag
        // is set again.
        closeButton.setOnClickListener(v -> {
            PreferencesManager.setCM_RESUME(false); // 広告表示フラグ　非表示に
            dialog.dismiss();
        });

        MosAmplitude.send("View Floating"); // Amplitude

        dialog.setContentView(floatingAdTemplate);
        dialog.show();

        // Applied to the dialog's window after show(): full width, with height wrapped to the
        // content.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        // 最終の時刻を保存
        PreferencesManager.setCM_TIME(MADateTimeUtil.nowJSTDateTime().getMillis());

        if (advData.getCmId().length() > 0) {

            final DateTime now = MADateTimeUtil.nowJSTDateTime();

            // Decides whether to report a view, using the stored last-sent id and time.
            boolean shouldSend = shouldSendCMView(
                    advData.getCmId(),
                    PreferencesManager.getLatestCMViewSentCmid(),
                    PreferencesManager.getLatestCMViewSentMillis(),
                    now
            );

            if (shouldSend) {
                ApiConnectManager.getInstance().sendCMView(maActivity.getWindowId(), advData.getCmId(), maActivity.getUserAgent());
                // Saves a fresh JST time, not now, as the last-sent time.
                saveLatestSentInfo(advData.getCmId(), MADateTimeUtil.nowJSTDateTime());
            }
        }

        return dialog;
    }

    /**
     * True when the id differs from the last sent id (a null last id counts as different), or when
     * now minus one day is at or past the last sent time. For example, if the same id was sent at
     * 10:00 yesterday, this returns false at 09:59 today and true at 10:00.
     */
    static boolean shouldSendCMView(String cmId, String latestCmId, long latestSentDate, DateTime now) {
        return !cmId.equals(latestCmId) || now.minusDays(1).getMillis() >= latestSentDate;
    }

    /**
     * Stores the id and epoch millis that the next shouldSendCMView call compares against.
     */
    private static void saveLatestSentInfo(String cmId, DateTime date) {
        PreferencesManager.setLatestCMViewSentCmid(cmId);
        PreferencesManager.setLatestCMViewSentMillis(date.getMillis());
    }
}
