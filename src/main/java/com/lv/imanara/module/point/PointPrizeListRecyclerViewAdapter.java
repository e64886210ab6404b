/*
 * Binds a list of point-exchange prizes into RecyclerView rows, one inflated rowdata_prize layout
 * per prize. Each row shows the prize's optional title, text, usage limit, exchange deadline and
 * image, plus its required points and an exchange button. The prize list and an optional
 * point-summary result are held as fields and replaced through setters. The summary supplies the
 * user's current balance, which is shown the same way on every row. A button tap hands the row's
 * PrizeData to the fragment interaction listener.
 */
package com.lv.imanara.module.point;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.maapi.result.entity.PrizeData;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PointPrizeListRecyclerViewAdapter extends RecyclerView.Adapter  {
    private final MAActivity mMAActivity;
    /**
     * May be null; getItemCount then reports zero rows and onBindViewHolder returns without
     * touching the holder.
     */
    private ArrayList<PrizeData> mPointPrizeList;
    /**
     * Null until setPointSummary is called; when set, every bound row shows its point balance in
     * the current-point text.
     */
    private MaBaasApiGetPointHistoryTotalResult mPointSummary;
    private final PointPrizeListFragment.PointPrizeListFragmentInteractionListener mPointPrizeListFragmentInteractionListener;

    public PointPrizeListRecyclerViewAdapter(ArrayList<PrizeData> items, PointPrizeListFragment.PointPrizeListFragmentInteractionListener listener, MAActivity activity) {
        mPointPrizeList = items;
        mPointPrizeListFragmentInteractionListener = listener;
        mMAActivity = activity;
    }

    /**
     * Only swaps the reference and triggers no rebind, so rows already on screen keep their old
     * content until RecyclerView binds them again.
     */
    public void setPointPrizeList(ArrayList<PrizeData> items) {
        mPointPrizeList = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve, while attachToRoot is false
        // because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowdata_prize, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Guards against the list being set to null between the item count being read and the row
        // being bound.
        if (mPointPrizeList == null) {
            return;
        }
        PrizeData item = mPointPrizeList.get(position);
        ViewHolder viewHolder = (ViewHolder) vh;
        // Holders are recycled, so each optional view sets its visibility in both branches;
        // otherwise a view hidden for one prize would stay hidden for the next.
        if (!TextUtils.isEmpty(item.prizeTitle)) {
            viewHolder.mPrizeTitle.setVisibility(View.VISIBLE);
            viewHolder.mPrizeTitle.setText(item.prizeTitle);
        } else {
            viewHolder.mPrizeTitle.setVisibility(View.GONE);
        }
        viewHolder.mPrizeRequirePoint.setVisibility(View.VISIBLE);
        viewHolder.mPrizeRequirePoint.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        // Built from two localized literals around the raw number, e.g. requirePoint 500 gives
        // prefix + "500" + unit.
        String requirePointStr = LiteralManager.getInstance().getStr("require_point_prefix") + item.requirePoint + LiteralManager.getInstance().getStr("point_unit");
        viewHolder.mPrizeRequirePoint.setText(requirePointStr);
        if (!TextUtils.isEmpty(item.prizeText)) {
            viewHolder.mPrizeText.setVisibility(View.VISIBLE);
            viewHolder.mPrizeText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            viewHolder.mPrizeText.setText(item.prizeText);
        } else {
            viewHolder.mPrizeText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.useLimit)) {
            viewHolder.mUseLimit.setVisibility(View.VISIBLE);
            viewHolder.mUseLimit.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            viewHolder.mUseLimit.setText(LiteralManager.getInstance().getStr("expiration_date_of_exchanged_coupon") + " " + item.useLimit);
        } else {
            viewHolder.mUseLimit.setVisibility(View.GONE);
        }

        if (mPointSummary != null) {
            // The same text is built for every row from the summary's pointBarance, e.g. a balance
            // of 1200 gives "(" + literal + " 1200" + unit + ")".
            String currentPointText = "(" + "現在" + " " + mPointSummary.pointBarance + LiteralManager.getInstance().getStr("point_unit") + ")";
            viewHolder.mCurrentPoint.setVisibility(View.VISIBLE);
            viewHolder.mCurrentPoint.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
            viewHolder.mCurrentPoint.setText(currentPointText);
        } else {
            viewHolder.mCurrentPoint.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        }
        if (!TextUtils.isEmpty(item.prizeCloseDay)) {
            viewHolder.mPrizeCloseDate.setVisibility(View.VISIBLE);
            viewHolder.mPrizeCloseDate.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
            // prizeCloseDay is parsed as a JST yyyyMMddHHmmss string and then reformatted into a
            // display date-time after the deadline prefix.
            viewHolder.mPrizeCloseDate.setText(LiteralManager.getInstance().getStr("prize_exchange_deadline_prefix") + " " + MADateTimeUtil.convertToJSTPresentationDateTimeString(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(item.prizeCloseDay)));
        } else {
            viewHolder.mPrizeCloseDate.setVisibility(View.GONE);
        }
        // The item is stored in the tag so the click handler reads whatever prize this recycled
        // holder was last bound to; the listener itself is re-set on every bind.
        viewHolder.mPrizeExchangeButton.setTag(item);
        viewHolder.mPrizeExchangeButton.setText(LiteralManager.getInstance().getStr("exchange_prize_button"));
        viewHolder.mPrizeExchangeButton.setOnClickListener(v -> {
            // A null listener makes the tap do nothing.
            if (null != mPointPrizeListFragmentInteractionListener) {
                mPointPrizeListFragmentInteractionListener.onExchangeButtonClick((PrizeData) v.getTag());
            }
        });
        // With no image URL the placeholder drawable is loaded directly; otherwise the URL is
        // loaded and the same placeholder is shown if loading fails.
        if (TextUtils.isEmpty(item.prizeImage)) {
            Picasso.get().load(R.drawable.no_image).into(viewHolder.mPrizeImage);
        } else {
            Picasso.get().load(item.prizeImage).error(R.drawable.no_image).into(viewHolder.mPrizeImage);
        }
    }

    @Override
    public int getItemCount() {
        if (mPointPrizeList == null) {
            return 0;
        }
        return mPointPrizeList.size();
    }

    /**
     * Like setPointPrizeList, this only stores the reference; current-point text changes when rows
     * are next bound.
     */
    public void setPointSummary(MaBaasApiGetPointHistoryTotalResult result) {
        mPointSummary = result;
    }

    /**
     * Looks up each child view once per inflated row so binding does no view searches.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mPrizeImage;
        final TextView mPrizeTitle;
        final TextView mPrizeText;
        final TextView mPrizeCloseDate;
        final TextView mUseLimit;
        final TextView mPrizeRequirePoint;
        final Button mPrizeExchangeButton;
        final TextView mCurrentPoint;

        ViewHolder(View view) {
            super(view);
            mPrizeImage = view.findViewById(R.id.prize_image);
            mPrizeTitle = view.findViewById(R.id.prize_title);
            mPrizeText = view.findViewById(R.id.prize_text);
            mPrizeCloseDate = view.findViewById(R.id.prize_close_date);
            mUseLimit = view.findViewById(R.id.use_limit);
            mPrizeRequirePoint = view.findViewById(R.id.prize_require_point);
            mPrizeExchangeButton = view.findViewById(R.id.prize_exchange_button);
            mCurrentPoint = view.findViewById(R.id.current_point);
        }
    }
}
