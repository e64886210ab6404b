/*
 * Binds each CommonCoupon in a list to an inflated coupon card: either the coupon image or an
 * inactive image depending on active state, plus title, close date, an individual-coupon icon and
 * a download count that needs network time. Most text and image setup is delegated to
 * CommonCouponUtils. Taps go through CouponListRecyclerViewAdapterInteractionListener with the
 * coupon at the tapped row. The list can be swapped with setCouponList, and a null list yields no
 * rows.
 */
package com.lv.imanara.module.coupon.common;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.co.telralor.mosburger.coupon.TrueTimeManager;

import org.joda.time.DateTime;

/**
 * CouponList用のRecyclerView.Adapter.
 */
public class CommonCouponListRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference as passed in, and replaced by setCouponList.
     */
    private ArrayList<CommonCoupon> mCommonCouponList;
    private final CouponListRecyclerViewAdapterInteractionListener mCouponListRecyclerViewAdapterInteractionListener;
    private final MAActivity mMAActivity;

    public CommonCouponListRecyclerViewAdapter(
            ArrayList<CommonCoupon> commonCouponList,
            CouponListRecyclerViewAdapterInteractionListener couponListRecyclerViewAdapterInteractionListener,
            MAActivity maActivity) {
        mCommonCouponList = commonCouponList;
        mCouponListRecyclerViewAdapterInteractionListener = couponListRecyclerViewAdapterInteractionListener;
        mMAActivity = maActivity;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for visible rows to change, and
     * until then taps on already bound rows read from the new list.
     */
    public void setCouponList(ArrayList<CommonCoupon> commonCouponList) {
        mCommonCouponList = commonCouponList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_coupon_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // getItemCount returns 0 for a null list, so RecyclerView requests no binds in that state;
        // this branch only logs.
        if (mCommonCouponList == null) {
            LogUtil.d("◆mCommonCouponList null");
        }

        final CommonCoupon commonCoupon = mCommonCouponList.get(position);

        final ViewHolder myHolder = (ViewHolder) holder;
        // The progress bar shows for the duration of this bind and is hidden at its end.
        myHolder.mProgressBar.setVisibility(View.VISIBLE);

        // When tapped, the listener looks up the coupon by the bound position rather than the
        // captured object, so it reads whatever list is current at tap time.
        myHolder.itemView.setOnClickListener(view -> {
            if (null != mCouponListRecyclerViewAdapterInteractionListener) {
                mCouponListRecyclerViewAdapterInteractionListener.onSeeDetailCommonCoupon(mCommonCouponList.get(position));
            }
        });

        myHolder.mCellBaseLinearLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        myHolder.mCommonCouponImage.setTag(commonCoupon.commonCouponImageUrl);
        FrameLayout clipLayout = myHolder.itemView.findViewById(R.id.grid_item_cover_frame);
        CommonCouponUtils.initCommonCouponImage(mMAActivity, myHolder.mCommonCouponImage, clipLayout, myHolder.mProgressBar, commonCoupon);

        if (commonCoupon.isActiveAsBoolean()) {
            // 有効の場合
            myHolder.mCommonCouponImage.setVisibility(View.VISIBLE);
            myHolder.mCommonCouponInactiveImage.setVisibility(View.GONE);
        } else {
            // 無効の場合
            myHolder.mCommonCouponImage.setVisibility(View.GONE);
            myHolder.mCommonCouponInactiveImage.setVisibility(View.VISIBLE);
            // Inactive cards use the bundled placeholder when the coupon has no inactive image
            // URL, and also when loading the given URL fails.
            if (TextUtils.isEmpty(commonCoupon.inactiveImage)) {
                Picasso.get().load(R.drawable.inactive_image).into(myHolder.mCommonCouponInactiveImage);
            } else {
                Picasso.get().load(commonCoupon.inactiveImage).error(R.drawable.inactive_image).into(myHolder.mCommonCouponInactiveImage);
            }
        }

        CommonCouponUtils.initCommonCouponTitle(0, myHolder.mCommonCouponTitle, commonCoupon);
        CommonCouponUtils.initCommonCouponCloseDate(myHolder.mCloseDate, commonCoupon);

        // The download count is written later from the time callback, and with a null time if the
        // fetch fails.
        TrueTimeManager.getInstance().fetchTrueTime(new TrueTimeManager.TrueTimeListener() {
            @Override
            public void onSuccess(DateTime trueTime) {
                CommonCouponUtils.initCommonCouponDownloadCount(myHolder.mDownloadCount, commonCoupon, trueTime);
            }

            @Override
            public void onFailure() {
                CommonCouponUtils.initCommonCouponDownloadCount(myHolder.mDownloadCount, commonCoupon, null);
            }
        });

        CommonCouponUtils.initCommonCouponIndividualIcon(myHolder.mCommonCouponIndividualIcon, commonCoupon);

        myHolder.mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (mCommonCouponList == null) {
            return 0;
        }
        return mCommonCouponList.size();
    }


    public interface CouponListRecyclerViewAdapterInteractionListener {
        void onSeeDetailCommonCoupon(CommonCoupon commonCoupon);
    }

    /**
     * Looks up every card view once per inflated layout so that later binds reuse them.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView mCommonCouponImage;
        final ImageView mCommonCouponInactiveImage;
        final TextView mCommonCouponTitle;
        final ImageView mCommonCouponIndividualIcon;
        final TextView mDownloadCount;
        final TextView mCloseDate;
        final ProgressBar mProgressBar;
        final LinearLayout mCellBaseLinearLayout;

        ViewHolder(View view) {
            super(view);

            mCommonCouponImage = view.findViewById(R.id.common_coupon_images);
            mCommonCouponInactiveImage = view.findViewById(R.id.common_coupon_inactive_images);
            mCommonCouponTitle = view.findViewById(R.id.common_coupon_title);
            mCommonCouponIndividualIcon = view.findViewById(R.id.common_coupon_individual_icon);
            mDownloadCount = view.findViewById(R.id.download_count);
            mCloseDate = view.findViewById(R.id.close_date);
            mProgressBar = view.findViewById(R.id.image_load_progress);
            mCellBaseLinearLayout = view.findViewById(R.id.cell_base_linearlayout);
        }
    }
}
