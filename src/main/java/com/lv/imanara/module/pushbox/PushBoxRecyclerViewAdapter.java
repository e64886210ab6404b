/*
 * Binds push-notification history entries into card rows, one inflated rowdata_push_box_item
 * layout per entry. Each row shows its optional title, message, send date and image, hiding
 * whichever is empty. The image frame's minimum height comes from the current window width and the
 * entry's aspect ratio. A detail button is shown only when isShowDetailLabel accepts the entry's
 * trans value against the direct-launch module settings. A tap on that button passes the entry to
 * OnPushHistorySelectedListener.
 */
package com.lv.imanara.module.pushbox;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.PushHistory;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PushBoxRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then returns zero and binding returns early.
     */
    private ArrayList<PushHistory> mPushHistoryList;
    /**
     * May be null, in which case detail-button taps are ignored.
     */
    private final OnPushHistorySelectedListener mOnPushHistorySelectedListener;
    private final MAActivity mMAActivity;

    public PushBoxRecyclerViewAdapter(MAActivity maActivity, ArrayList<PushHistory> items, OnPushHistorySelectedListener listener) {
        mMAActivity = maActivity;
        mPushHistoryList = items;
        mOnPushHistorySelectedListener = listener;
    }

    /**
     * Only swaps the reference; visible rows are not rebound here.
     */
    public void setPushHistoryList(ArrayList<PushHistory> items) {
        mPushHistoryList = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowdata_push_box_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (mPushHistoryList == null) {
            return;
        }
        final PushHistory pushHistoryItem = mPushHistoryList.get(position);
        ViewHolder viewHolder = (ViewHolder) vh;
        // Colors come from module settings and are reapplied on every bind, so recycled cards
        // always get the configured colors.
        viewHolder.mCardView.setCardBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        if (TextUtils.isEmpty(pushHistoryItem.pushTitle)) {
            viewHolder.mPushBoxPushTitle.setVisibility(View.GONE);
        } else {
            viewHolder.mPushBoxPushTitle.setText(pushHistoryItem.pushTitle);
            viewHolder.mPushBoxPushTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            viewHolder.mPushBoxPushTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(pushHistoryItem.message)) {
            viewHolder.mPushBoxTitle.setVisibility(View.GONE);
        } else {
            viewHolder.mPushBoxTitle.setVisibility(View.VISIBLE);
            viewHolder.mPushBoxTitle.setText(pushHistoryItem.message);
            viewHolder.mPushBoxTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        }
        if (TextUtils.isEmpty(pushHistoryItem.sendDate)) {
            viewHolder.mReleaseDay.setVisibility(View.GONE);
        } else {
            viewHolder.mReleaseDay.setVisibility(View.VISIBLE);
            // sendDate is parsed as a JST yyyyMMddHHmmss string and shown as a date only.
            String dateFormatted = MADateTimeUtil.convertToJSTPresentationDateString(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(pushHistoryItem.sendDate));
            viewHolder.mReleaseDay.setText(dateFormatted);
            viewHolder.mReleaseDay.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        }
        if (TextUtils.isEmpty(pushHistoryItem.imageUrl)) {
            viewHolder.mImageFrame.setVisibility(View.GONE);
            viewHolder.mPushImage.setVisibility(View.GONE);
        } else {
            // 画像アスペクト比が指定されていれば適用
            double aspect = 1.33;
            // The default of 1.33 is kept when the ratio is empty or cannot be parsed.
            if (!TextUtils.isEmpty(pushHistoryItem.imageAspectRatio)) {
                try {
                    aspect = Double.parseDouble(pushHistoryItem.imageAspectRatio);
                } catch (NumberFormatException e) {
                    // パース失敗時は何もしない
                }
            }
            Point size = new Point();
            // The window width is read from current window metrics on API level S and above, and
            // from the default display's size on earlier levels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android12以上
                WindowMetrics windowMetrics = mMAActivity.getWindowManager().getCurrentWindowMetrics();
                Rect bounds = windowMetrics.getBounds();
                // Absolute differences are used so the size is non-negative regardless of
                // rectangle orientation.
                int width = Math.abs(bounds.right - bounds.left);
                int height = Math.abs(bounds.bottom - bounds.top);
                size.x = width;
                size.y = height;
            } else {
                //非推奨になった
                Display display = mMAActivity.getWindowManager().getDefaultDisplay();
                display.getSize(size);
            }
            // The height is the window width over the aspect ratio, minus 64 pixels. For example,
            // a width of 1080 and the default 1.33 give 1080 / 1.33 = 812.03, minus 64 = 748.03,
            // which rounds to 748.
            viewHolder.mImageFrame.setMinimumHeight((int) Math.round((double) size.x / aspect - 16 * 4));
            viewHolder.mImageFrame.setVisibility(View.VISIBLE);
            viewHolder.mPushImage.setVisibility(View.VISIBLE);
            // Clearing the drawable keeps a recycled row from showing the previous entry's image
            // while the new one loads.
            viewHolder.mPushImage.setImageDrawable(null);
            Picasso.get().load(pushHistoryItem.imageUrl).error(R.drawable.no_image_benefit).into(viewHolder.mPushImage);
        }
        viewHolder.mBoundaryTop.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        String trans = pushHistoryItem.trans;
        // Both the detail area and its top border are shown or hidden together, depending on the
        // entry's trans value.
        if (isShowDetailLabel(trans)) {
            viewHolder.mDetailLabelArea.setVisibility(View.VISIBLE);
            viewHolder.mDetailButton.setText(LiteralManager.getInstance().getStr("pushbox_detail_label_text"));
            viewHolder.mDetailButton.setTextColor(ContextCompat.getColor(mMAActivity, R.color.mos_link_color));
            viewHolder.mBoundaryTop.setVisibility(View.VISIBLE);
            // The lambda captures this binding's final entry, and a new listener replaces the old
            // one on every bind.
            viewHolder.mDetailButton.setOnClickListener(view -> {
                if (null != mOnPushHistorySelectedListener) {
                    mOnPushHistorySelectedListener.OnPushHistorySelected(pushHistoryItem);
                }
            });
        } else {
            viewHolder.mBoundaryTop.setVisibility(View.GONE);
            viewHolder.mDetailLabelArea.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (mPushHistoryList == null) {
            return 0;
        }
        return mPushHistoryList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mPushImage;
        final CardView mCardView;
        final TextView mPushBoxTitle;
        final TextView mPushBoxPushTitle;
        final TextView mReleaseDay;
        final FrameLayout mImageFrame;
        final View mBoundaryTop;
        final Button mDetailButton;
        final LinearLayout mDetailLabelArea;

        ViewHolder(View view) {
            super(view);
            mPushBoxTitle = view.findViewById(R.id.push_box_title);
            mReleaseDay = view.findViewById(R.id.release_day);
            mBoundaryTop = view.findViewById(R.id.push_box_boundary_top);
            mDetailLabelArea = view.findViewById(R.id.detail_label_area);
            mDetailButton = view.findViewById(R.id.detail_button);
            mCardView = view.findViewById(R.id.push_box_item_card);
            mPushBoxPushTitle = view.findViewById(R.id.push_box_push_title);
            mPushImage = view.findViewById(R.id.push_image);
            mImageFrame = view.findViewById(R.id.image_frame);
        }
    }

    /**
     * Returns true when the entry's trans value leads to a screen enabled in the direct-launch
     * settings, or is a web address; the checks run in order and the first match wins.
     */
    private boolean isShowDetailLabel(String trans) {
        // A null trans never shows the detail button.
        if (trans == null) {
            return false;
        }
        // Any trans containing "pushbox" is rejected before any setting is read.
        if (trans.contains("pushbox")) {
            return false;
        }
        ModuleSettingData directLaunchSetting = ModuleSettingManager.getInstance().getDirectLaunchSetting();
        // Some checks need an exact match and others accept a substring, so "news" must be the
        // whole value while "benefit_app" may appear anywhere inside it.
        if (directLaunchSetting.getBoolean("enable_news") && trans.equals("news")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_benefit_app") && trans.contains("benefit_app")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_benefit_store") && trans.contains("benefit_store")) {
            return true;
        }
        // Individual benefits are gated by the same enable_benefit_app flag as app benefits.
        if (directLaunchSetting.getBoolean("enable_benefit_app") && trans.contains("benefit_individual")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_common_coupon") && trans.contains("common_coupon")) {
            return true;
        }
        // All four coupon kinds depend on the single enable_common_coupon flag.
        if (directLaunchSetting.getBoolean("enable_common_coupon") && trans.contains("individual_coupon")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_common_coupon") && trans.contains("common_active_coupon")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_common_coupon") && trans.contains("individual_active_coupon")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_scratch") && trans.equals("scratch")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_eventlist") && trans.equals("eventlist")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_calendar") && trans.equals("calendar")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_shop_search") && trans.equals("shop_search")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_shop_list") && trans.equals("shop_list")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_shop_favorite") && trans.equals("shop_favorite")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_gallery") && trans.equals("gallery")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_member_attribute") && trans.equals("memberattribute")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_membership_card") && trans.equals("membershipcard")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_multipurpose1") && trans.equals("multipurpose1")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_multipurpose2") && trans.equals("multipurpose2")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_multipurpose3") && trans.equals("multipurpose3")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_multipurpose4") && trans.equals("multipurpose4")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_multipurpose5") && trans.equals("multipurpose5")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_shop_detail") && trans.contains("shop_detail")) {
            return true;
        }
        // Because this is a substring check that runs first, a trans of "stamp_rally" returns true
        // here whenever enable_stampcard is on, even if enable_stamprally is off.
        if (directLaunchSetting.getBoolean("enable_stampcard") && trans.contains("stamp")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_stamprally") && trans.contains("stamp_rally")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_checkin") && trans.equals("check_in")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_pointcard") && trans.equals("pointcard")) {
            return true;
        }
        if (directLaunchSetting.getBoolean("enable_recipt_ocr") && trans.equals("receipt_ocr")) {
            return true;
        }

        // A trans starting with "http" shows the button whatever the settings say; anything else
        // falls through to false.
        return trans.startsWith("http");
    }

    /**
     * Implemented by the host to receive the entry whose detail button was tapped.
     */
    public interface OnPushHistorySelectedListener {
        void OnPushHistorySelected(PushHistory pushHistoryItem);
    }
}
