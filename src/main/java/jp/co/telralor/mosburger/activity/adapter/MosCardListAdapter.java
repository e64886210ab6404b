/*
 * Fills a list of the user's cards, one cell per entry, showing the name, the display form of the
 * number, an image, the balance, the points and the expiry texts. getView inflates a cell only
 * when no reusable view is passed in, and it keeps that cell's views in a ViewHolder stored as the
 * view's tag. A card gets its chosen mark when its number matches the card stored in MosInfo, so
 * the marks follow whatever the select button last saved there. Button taps go to the
 * OnCardCellButtonClickListener given at construction, which may be null.
 */
package jp.co.telralor.mosburger.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.List;

import jp.co.telralor.mosburger.api.imj.entity.response.GetMyCardsInfoResponse;
import jp.co.telralor.mosburger.util.MosInfo;

/**
 * モスカード一覧アダプタ
 */
public class MosCardListAdapter extends BaseAdapter {

    LayoutInflater mInflater = null;
    Context mContext;
    List<GetMyCardsInfoResponse.MosCardInfo> mList;
    /**
     * May be null. Both click handlers check it before calling.
     */
    OnCardCellButtonClickListener mListener;

    public MosCardListAdapter(Context context, List<GetMyCardsInfoResponse.MosCardInfo> list, OnCardCellButtonClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * リストを上書きする
     * @param list 新しいデータ
     */
    public void setMosCardList(List<GetMyCardsInfoResponse.MosCardInfo> list) {
        // Replaces the backing list only. Nothing is notified here, so the list redraws only after
        // the caller calls notifyDataSetChanged.
        mList = list;
    }

    /**
     * リストの長さ
     * @return int 長さ
     */
    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * リストの要素
     * @param position cellの位置
     * @return リストの中身
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * アイテムID
     * @param position cellの位置
     * @return id
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * リストの生成
     * @param position リストの位置
     * @param convertView 再利用するView
     * @param parent　親要素
     * @return セルのView
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A null convertView means no cell is available for reuse, so the layout is inflated and
        // its views are looked up once. Otherwise the holder saved with setTag is reused.
        if (convertView == null) {
            //初回
            view = mInflater.inflate(R.layout.custom_cell_mos_card_list, parent, false);
            holder = new ViewHolder();
            holder.mosMainCardText = view.findViewById(R.id.mos_list_cell_main_text);
            holder.mosMainCardImage = view.findViewById(R.id.mos_list_cell_main_card);
            holder.mosCardName = view.findViewById(R.id.mos_list_cell_card_name);
            holder.mosCardNumber = view.findViewById(R.id.mos_list_cell_card_number);
            holder.balance = view.findViewById(R.id.mos_list_cell_balance);
            holder.balanceExpiration = view.findViewById(R.id.mos_list_cell_balance_expiration);
            holder.mosPoint = view.findViewById(R.id.mos_list_cell_mos_point);
            holder.mosPointExpiration = view.findViewById(R.id.mos_list_cell_point_expiration);
            holder.mosCardImage = view.findViewById(R.id.mos_list_cell_card_image);
            holder.selectButton = view.findViewById(R.id.mos_list_cell_select_button);
            holder.deleteButton = view.findViewById(R.id.mos_list_cell_delete_button);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Compares against the card number saved in MosInfo, which the select button writes. Each
        // branch sets visibility explicitly because a reused cell keeps its previous state.
        if (mList.get(position).getCardNumber().equals(MosInfo.getInstance().getMosCard(mContext))) {
            //メインカードにチェックが入っているとき
            holder.mosMainCardText.setVisibility(View.VISIBLE);
        } else {
            //メインカードにチェックが入っていないとき
            holder.mosMainCardText.setVisibility(View.GONE);
        }

        // This flag comes from the card entry itself and is independent of the saved card above,
        // so a cell can show either mark, both or neither.
        if (mList.get(position).isMainCard()) {
            //メインカードなら
            holder.mosMainCardImage.setVisibility(View.VISIBLE);
        } else {
            //メインカードではない
            holder.mosMainCardImage.setVisibility(View.GONE);
        }
        holder.mosCardName.setText(mList.get(position).getCardName());
        holder.mosCardNumber.setText(mContext.getString(R.string.mos_list_cell_card_number, mList.get(position).getDisplayMosCard(mContext)));

        //カード画像設定
        if (!TextUtils.isEmpty(mList.get(position).getMoscardImgUrl())) {
            // TextUtils.isEmpty treats both null and "" as empty. A non-empty URL is loaded by
            // Picasso, which falls back to custom_card if the load fails. An empty URL sets
            // custom_card directly.
            Picasso.get()
                    .load(mList.get(position).getMoscardImgUrl())
                    .error(R.drawable.custom_card)
                    .into(holder.mosCardImage);
        } else {
            holder.mosCardImage.setImageResource(R.drawable.custom_card);
        }

        //残高
        int balanceTotalInt = mList.get(position).getBalanceTotalInt();
        // NumberFormat uses the default locale's grouping. In a locale that groups with commas, a
        // balance of 12345 becomes "12,345" before it is inserted into the balance string
        // resource.
        holder.balance.setText(mContext.getString(R.string.mos_list_cell_balance, NumberFormat.getNumberInstance().format(balanceTotalInt)));
        holder.balanceExpiration.setText(mList.get(position).getBalanceExpiration(mContext));

        //モスポイント
        int balancePointInt = mList.get(position).getBalancePointInt();
        holder.mosPoint.setText(mContext.getString(R.string.mos_list_cell_mos_point, NumberFormat.getNumberInstance().format(balancePointInt)));
        holder.mosPointExpiration.setText(mList.get(position).getPointExpiration(mContext));

        // The listener is set again on each bind so that it refers to this cell's current
        // position. The card number and PIN are saved to MosInfo even when there is no listener.
        // That save changes which cell shows mosMainCardText once the list is redrawn.
        holder.selectButton.setOnClickListener(v -> {
            MosInfo.getInstance().save(mContext, mList.get(position).getCardNumber(), mList.get(position).getPinCode());
            if (mListener != null) {
                //選択押下
                mListener.onShowCard(mList.get(position).getMoscardImgUrl());
            }
        });

        // Only reports the card number. Removing the card and refreshing the list are left to the
        // listener.
        holder.deleteButton.setOnClickListener(v -> {
            if (mListener != null) {
                //削除押下
                mListener.onDeleteCard(mList.get(position).getCardNumber());
            }
        });

        return view;
    }

    /**
     * ボタン押下のイベントリスナ
     */
    public interface OnCardCellButtonClickListener {

        /**
         * <p>
         * 「選択」ボタン押下
         * </p>
         * @param imageUrl 画像URL
         */
        void onShowCard(String imageUrl);

        /**
         * <p>
         * 「削除」ボタン押下
         * </p>
         * @param MosCardNumber モスカード番号
         */
        void onDeleteCard(String MosCardNumber);
    }

    /**
     * cell viewHolder
     */
    public class ViewHolder {
        /**
         * Filled once per inflated cell in getView and reused afterwards through the view's tag.
         */
        TextView mosMainCardText;
        TextView mosMainCardImage;
        TextView mosCardName;
        TextView mosCardNumber;
        TextView balance;
        TextView balanceExpiration;
        TextView mosPoint;
        TextView mosPointExpiration;
        ImageView mosCardImage;
        Button selectButton;
        Button deleteButton;

    }
}
