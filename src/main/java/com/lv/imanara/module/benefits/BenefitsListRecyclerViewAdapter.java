/*
 * Binds one category's benefits to rows of two types: a normal benefit row and a no-benefit row
 * for dummy entries. getItemViewType picks the type from the entry's benefit id,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. A tap on a
 * benefit row opens its detail through the listener. The guide button starts a shop search or
 * refetches all benefits, depending on the category. setBenefitDataList swaps the list, and the
 * caller then notifies the adapter.
 */
package com.lv.imanara.module.benefits;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.R;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * お得一覧（1カテゴリ分）。<br>
 * お得が無い時のダミー（BenefitRepositoryImpl.BENEFIT_ID_DUMMY_*）は、お得が無い旨と
 * 店舗特典なら店舗検索（お気に入り登録）、アプリ特典なら再取得のボタンを出す。
 */
public class BenefitsListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_BENEFIT = 0;
    private static final int VIEW_TYPE_NO_BENEFIT = 1;

    private final BenefitCategory mBenefitCategory;
    /**
     * Not final because setBenefitDataList replaces it. A null list shows zero rows.
     */
    private ArrayList<BenefitData> mBenefitDataList;
    private final BenefitsListFragment.OnListFragmentInteractionListener mListener;
    /** お得が無い時に案内とボタンを出すか */
    private final boolean mShowNoBenefitGuide;

    public BenefitsListRecyclerViewAdapter(BenefitCategory benefitCategory, ArrayList<BenefitData> benefitDataList,
                                           BenefitsListFragment.OnListFragmentInteractionListener listener, boolean showNoBenefitGuide) {
        mBenefitCategory = benefitCategory;
        mBenefitDataList = benefitDataList;
        mListener = listener;
        mShowNoBenefitGuide = showNoBenefitGuide;
    }

    /**
     * Does not notify. Callers must call notifyDataSetChanged afterwards, as
     * PickUpBenefitsListActivity does.
     */
    public void setBenefitDataList(ArrayList<BenefitData> benefitDataList) {
        mBenefitDataList = benefitDataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Dummy entries are recognised only by benefitId. None of their other fields is checked
        // here.
        return isDummy(mBenefitDataList.get(position)) ? VIEW_TYPE_NO_BENEFIT : VIEW_TYPE_BENEFIT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_NO_BENEFIT) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new NoBenefitViewHolder(inflater.inflate(R.layout.rowdata_no_benefit_item, parent, false));
        }
        return new BenefitViewHolder(inflater.inflate(R.layout.rowdata_benefit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        final BenefitData item = mBenefitDataList.get(position);
        // Dispatches on the holder class, which matches the view type chosen in
        // onCreateViewHolder.
        if (vh instanceof NoBenefitViewHolder) {
            bindNoBenefit((NoBenefitViewHolder) vh);
            return;
        }
        BenefitViewHolder holder = (BenefitViewHolder) vh;
        // Colours, texts and visibility are set on every bind because a holder can be reused for
        // another position.
        holder.itemView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        holder.mTitle.setText(item.benefitTitle);
        holder.mTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        // The outline is preferred over the full text. Example: an empty outline with the text
        // "10% off" shows "10% off".
        holder.mText.setText(TextUtils.isEmpty(item.benefitOutline) ? item.benefitText : item.benefitOutline);
        holder.mText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        // Both branches set the visibility, so a reused holder cannot keep a hidden or shown state
        // from an earlier item.
        if (TextUtils.isEmpty(item.closeDay)) {
            holder.mCloseDay.setVisibility(View.GONE);
        } else {
            holder.mCloseDay.setVisibility(View.VISIBLE);
            holder.mCloseDay.setText(MADateTimeUtil.convertToJSTPresentationDateString(item.getCloseDayAsDateTime()));
            holder.mCloseDay.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        }
        if (TextUtils.isEmpty(item.benefitImage)) {
            holder.mImage.setVisibility(View.GONE);
        } else {
            holder.mImage.setVisibility(View.VISIBLE);
            // If the image fails to load, Picasso shows the no_image_benefit drawable instead.
            Picasso.get().load(item.benefitImage).error(R.drawable.no_image_benefit).into(holder.mImage);
        }
        // The listener is checked when the row is tapped, so a null listener makes the tap do
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSeeDetail(item);
            }
        });
    }

    private void bindNoBenefit(NoBenefitViewHolder holder) {
        boolean shopBenefit = mBenefitCategory.isShopBenefitCategory();
        LiteralManager literal = LiteralManager.getInstance();
        holder.mTitle.setText(literal.getStr(shopBenefit ? "label_no_shop_benefit" : "label_no_app_benefit"));
        holder.mTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
        // The title is shown either way. Only the button depends on the guide flag.
        if (!mShowNoBenefitGuide) {
            holder.mButton.setVisibility(View.GONE);
            return;
        }
        holder.mButton.setVisibility(View.VISIBLE);
        holder.mButton.setText(literal.getStr(shopBenefit ? "button_search_shop_and_add_favorite" : "button_reload_benefit"));
        holder.mButton.setOnClickListener(v -> {
            if (mListener == null) {
                return;
            }
            // In the shop category the button starts a shop search to add favourites. In any other
            // category it refetches all benefits.
            if (shopBenefit) {
                mListener.onSearchShopAndAddToFavoriteButtonClick();
            } else {
                mListener.onFetchAllButtonClick();
            }
        });
    }

    /**
     * equals is called on the constants, so a null benefitId is not treated as a dummy.
     */
    private static boolean isDummy(BenefitData item) {
        return BenefitRepositoryImpl.BENEFIT_ID_DUMMY_APP_BENEFIT.equals(item.benefitId)
                || BenefitRepositoryImpl.BENEFIT_ID_DUMMY_SHOP_BENEFIT.equals(item.benefitId);
    }

    @Override
    public int getItemCount() {
        return mBenefitDataList == null ? 0 : mBenefitDataList.size();
    }

    private static class BenefitViewHolder extends RecyclerView.ViewHolder {
        final TextView mTitle;
        final TextView mText;
        final TextView mCloseDay;
        final ImageView mImage;

        BenefitViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.benefit_title);
            mText = view.findViewById(R.id.benefit_text);
            mCloseDay = view.findViewById(R.id.close_day);
            mImage = view.findViewById(R.id.benefit_image);
        }
    }

    private static class NoBenefitViewHolder extends RecyclerView.ViewHolder {
        final TextView mTitle;
        final Button mButton;

        NoBenefitViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.no_benefit_title);
            mButton = view.findViewById(R.id.no_detail_btn);
        }
    }
}
