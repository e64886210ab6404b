/*
 * Binds transaction-history entries to the rows of a RecyclerView. onCreateViewHolder inflates a
 * row, and the nested ViewHolder looks up its six views once. onBindViewHolder then fills those
 * views from the entry at the given position, using mContext to resolve the value text, the unit
 * and the colors. getItemCount and binding read the same list reference, so replacing the list
 * through setHistoryList changes both at once.
 */
package jp.co.telralor.mosburger.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.R;

import java.util.List;

import jp.co.telralor.mosburger.api.imj.entity.response.GetMoscardHistoryResponse;

/**
 *
 * 取引履歴一覧アダプタ
 *
 */
public class MosCardHistoryAdapter extends RecyclerView.Adapter<MosCardHistoryAdapter.ViewHolder> {

    Context mContext;
    List<GetMoscardHistoryResponse.CardHistoryList> mList;

    public MosCardHistoryAdapter(Context context, List<GetMoscardHistoryResponse.CardHistoryList> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Only swaps the reference. The RecyclerView keeps showing its old rows until the caller
     * notifies the adapter of the change.
     */
    public void setHistoryList(List<GetMoscardHistoryResponse.CardHistoryList> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that the row's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_cell_mos_card_history, parent, false);
        return new ViewHolder(v);
    }

    /**
     * リストに渡すデータ設定
     *
     * @param holder レイアウト
     * @param position リストの順序
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //タイトル
        holder.contentTitle.setText(mList.get(position).getReqClassExp());

        holder.value.setText(mList.get(position).getDealValueText(mContext));
        holder.valueUnit.setText(mList.get(position).getValueUnit(mContext));

        holder.detail.setText(mList.get(position).getShopName());

        holder.date.setText(mList.get(position).getRegDate());

        //利用残高にタイトルと数字の色を合わせる
        if (mList.get(position).isUse(mContext)) {
            //利用
            holder.contentTitle.setTextColor(mContext.getResources().getColor(R.color.mos_red));
            // Both branches set the color explicitly because a recycled holder keeps the color of
            // the entry it showed before.
            holder.value.setTextColor(mContext.getResources().getColor(R.color.mos_red));
        } else {
            //チャージ
            holder.contentTitle.setTextColor(mContext.getResources().getColor(R.color.mos_green));
            holder.value.setTextColor(mContext.getResources().getColor(R.color.mos_green));
        }

        // The spacer shows only under the last row. With 5 entries, position 4 gives 4 + 1 == 5.
        // Every other row resets it to GONE, so a recycled former last row does not carry it.
        if (mList.size() == position + 1) {
            //最後
            holder.lastSpase.setVisibility(View.VISIBLE);
        } else {
            holder.lastSpase.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's views so binding does not search the hierarchy on every scroll. Each id
     * must exist in custom_cell_mos_card_history.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView contentTitle;
        TextView value;
        TextView valueUnit;
        TextView detail;
        TextView date;
        Space lastSpase;

        public ViewHolder(View itemView) {
            super(itemView);
            contentTitle = itemView.findViewById(R.id.mos_history_content_title);
            value = itemView.findViewById(R.id.mos_history_value);
            valueUnit = itemView.findViewById(R.id.mos_history_value_unit);
            detail = itemView.findViewById(R.id.mos_history_detail);
            date = itemView.findViewById(R.id.mos_history_date);
            lastSpase = itemView.findViewById(R.id.mos_history_last_space);
        }
    }
}
