/*
 * Binds menu entries to a single row layout, showing each entry's name and, when any entry in the
 * list has an image, a thumbnail column on every row. The thumbnail decision is recomputed
 * whenever a list is supplied, either through the constructor or through setMenuDataList. Taps on
 * rows that have a next layer are forwarded to the listener supplied by the activity, and a null
 * list is treated as empty.
 */
package com.lv.imanara.module.gallery;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.maapi.result.entity.AbstractMenuData;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * ギャラリー一覧リストアダプター
 */
public class GalleryListRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * Display modes for the whole list, not per-row view types; getItemViewType is not overridden,
     * so every row uses the same layout.
     */
    private static final int LIST_WITH_THUMBNAIL = 0;
    private static final int LIST_WITHOUT_THUMBNAIL = 1;

    private ArrayList<AbstractMenuData> mMenuDataList;
    private int menuType;
    private final OnGalleryListSelectedListener mOnGalleryListSelectedListener;
    private final MAActivity mMAActivity;

    /**
     * コンストラクタ
     *
     * @param menuDataList                  AbstractMenuDataクラスのList
     * @param onGalleryListSelectedListener アイテム選択リスナー
     * @param activity                      MaActivity
     */
    public GalleryListRecyclerViewAdapter(ArrayList<AbstractMenuData> menuDataList, OnGalleryListSelectedListener onGalleryListSelectedListener, MAActivity activity) {
        mMenuDataList = menuDataList;
        mOnGalleryListSelectedListener = onGalleryListSelectedListener;
        mMAActivity = activity;

        menuType = getMenuListType(menuDataList);
    }

    /**
     * Does not notify the adapter, so callers must call notifyDataSetChanged afterwards, as
     * GalleryListActivity does.
     */
    public void setMenuDataList(ArrayList<AbstractMenuData> menuDataList) {
        mMenuDataList = menuDataList;
        menuType = getMenuListType(menuDataList);
    }

    /**
     * Stops at the first entry with a non-empty image. For images ["", "a.png"] the result is
     * LIST_WITH_THUMBNAIL; for a null list, an empty list or all-empty images, it is
     * LIST_WITHOUT_THUMBNAIL.
     */
    private int getMenuListType(ArrayList<AbstractMenuData> list) {
        int returnData;
        if (null != list) {
            returnData = LIST_WITHOUT_THUMBNAIL;
            for (AbstractMenuData data : list) {
                if (!TextUtils.isEmpty(data.getImage())) {
                    returnData = LIST_WITH_THUMBNAIL;
                    break;
                }
            }
        } else {
            returnData = LIST_WITHOUT_THUMBNAIL;
        }
        return returnData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowdata_menu_list_item, parent, false);
        return new ViewHolder(listView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (null == mMenuDataList) {
            return;
        }
        final AbstractMenuData menuData = mMenuDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Colors come from the module settings and are reapplied on every bind, because rows are
        // recycled.
        viewHolder.messageText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        viewHolder.sumImage.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        viewHolder.border.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        viewHolder.listLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        // 遷移階層が存在しない場合、リスナ設定しない。
        if (menuData.hasNextLayer()) { //次の階層がある場合リスナをセットする。
            // position is captured at bind time and is handed back as the row's index into the
            // current list.
            viewHolder.listLayout.setOnClickListener(view -> {
                if (mOnGalleryListSelectedListener != null) {
                    mOnGalleryListSelectedListener.onDetailButtonClick(menuData, position);
                }
            });
        } else {
            // 再利用された行に以前のリスナが残らないようにする
            viewHolder.listLayout.setOnClickListener(null);
        }

        viewHolder.messageText.setText(menuData.getMenuName());
        if (menuType == LIST_WITH_THUMBNAIL) {
            viewHolder.sumImage.setVisibility(View.VISIBLE);
            // In thumbnail mode, rows without their own image get the no_image placeholder, and
            // failed URL loads fall back to it too, so every row shows a thumbnail.
            if (TextUtils.isEmpty(menuData.getImage())) {
                Picasso.get().load(R.drawable.no_image).into(viewHolder.sumImage);
            } else {
                Picasso.get().load(menuData.getImage()).error(R.drawable.no_image).into(viewHolder.sumImage);
            }
        } else {
            // When no entry has an image, the column is hidden on every row.
            viewHolder.sumImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, for example before the activity has loaded anything.
        if (null == mMenuDataList) {
            return 0;
        }
        return mMenuDataList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding a recycled row does not repeat
     * findViewById.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * リスト用メッセージ
         */
        final TextView messageText;

        /**
         * サムネイル画像
         */
        final ImageView sumImage;

        /**
         * リスト背景
         */
        final LinearLayout listLayout;

        final View border;

        ViewHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.message_text);
            sumImage = itemView.findViewById(R.id.sum_img);
            listLayout = itemView.findViewById(R.id.list_layout);
            border  = itemView.findViewById(R.id.border);
        }
    }

    /**
     * アイテム選択リスナ
     */
    interface OnGalleryListSelectedListener {
        /**
         * 選択された商品の情報を表示
         *
         * @param menuData Menu情報
         * @param position リストのポジション
         */
        void onDetailButtonClick(AbstractMenuData menuData, int position);
    }
}
