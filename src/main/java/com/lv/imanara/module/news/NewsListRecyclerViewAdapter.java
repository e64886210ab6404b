/*
 * A RecyclerView adapter that shows one row per InfoData with its title and an optional release
 * date, colored from the module's normal color settings. The list is held by reference and can be
 * swapped with setInfoDataList. The caller must notify the adapter after that swap, because the
 * setter does not. A row tap hands that row's InfoData to the OnNewsTapListener given at
 * construction, if there is one.
 */
package com.lv.imanara.module.news;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.R;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.module.data.InfoData;

import java.util.List;

/**
 * お知らせ一覧リストアダプター
 */
public class NewsListRecyclerViewAdapter extends RecyclerView.Adapter<NewsListRecyclerViewAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<InfoData> mInfoDataList;
    private final OnNewsTapListener mOnNewsTapListener;

    public NewsListRecyclerViewAdapter(List<InfoData> infoDataList, OnNewsTapListener onNewsTapListener) {
        mInfoDataList = infoDataList;
        mOnNewsTapListener = onNewsTapListener;
    }

    /**
     * Only replaces the reference; no notify call happens here.
     */
    public void setInfoDataList(List<InfoData> infoDataList) {
        mInfoDataList = infoDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rowdata_news_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Held as final so the click listener below reports the item bound at this time.
        final InfoData infoData = mInfoDataList.get(position);
        // Colors are set on every bind because holders are reused between rows.
        holder.listLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        holder.border.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        holder.titleText.setText(infoData.getTitle());
        holder.titleText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        // A null or empty date hides the view. The else branch must set VISIBLE again because a
        // recycled holder may have been hidden before.
        if (TextUtils.isEmpty(infoData.getRelease_date())) {
            holder.releaseDay.setVisibility(View.GONE);
        } else {
            holder.releaseDay.setVisibility(View.VISIBLE);
            holder.releaseDay.setText(MADateTimeUtil.convertToJSTPresentationDateString(
                    MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(infoData.getRelease_date())));
            holder.releaseDay.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        }
        // Setting the listener on each bind replaces the one from this holder's earlier row. With
        // a null tap listener, taps do nothing.
        holder.listLayout.setOnClickListener(view -> {
            if (mOnNewsTapListener != null) {
                mOnNewsTapListener.onNewsTap(infoData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInfoDataList == null ? 0 : mInfoDataList.size();
    }

    /**
     * Holds each row's views, which are looked up once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout listLayout;
        final TextView titleText;
        final TextView releaseDay;
        final View border;

        ViewHolder(View itemView) {
            super(itemView);
            listLayout = itemView.findViewById(R.id.list_layout);
            titleText = itemView.findViewById(R.id.title_text);
            releaseDay = itemView.findViewById(R.id.release_day);
            border = itemView.findViewById(R.id.border);
        }
    }

    /**
     * お知らせ選択リスナ
     */
    public interface OnNewsTapListener {
        void onNewsTap(InfoData newsData);
    }
}
