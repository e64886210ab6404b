/*
 * Binds each SearchShopMultiConditionModel to a row showing its title, an optional remote icon and
 * a checkbox, and keeps the model's checked flag, the checkbox and the enclosing ListView's
 * checked state in step. getView reuses rows through a ViewHolder stored as the view's tag. A tap
 * on a row flips the check and then forwards the tap as an item click, so the list's own click
 * listener still runs. The multi-selection flag only decides whether the checkbox is visible;
 * tapping toggles the state either way.
 */
package jp.co.telralor.mosburger.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.co.telralor.mosburger.shop.model.view.SearchShopMultiConditionModel;

/**
 * 店舗検索条件
 */

public class SelectShopSearchMultiConditionAdapter extends ArrayAdapter<SearchShopMultiConditionModel> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * When false the checkbox is hidden, but tapping a row still toggles the model's checked flag.
     */
    private boolean mAllowsMultipleSelection;

    public SelectShopSearchMultiConditionAdapter(Context context, ArrayList<SearchShopMultiConditionModel> objects, boolean allowsMultipleSelection) {
        // The layout resource is 0 because getView inflates its own row layout and never uses
        // ArrayAdapter's default view creation.
        super(context, 0, objects);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext  = context;
        mAllowsMultipleSelection = allowsMultipleSelection;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ViewHolder holder;
        // A row is inflated only when no recycled view is offered; the holder kept as the tag
        // saves repeating findViewById on reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_rowdata_shop_search_condition, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SearchShopMultiConditionModel model = getItem(position);

        holder.title.setText(model.getTitle());

        // アイコンの指定
        if (!TextUtils.isEmpty(model.getUrl())) {
            // If the load fails, Picasso shows the model's placeholder resource instead.
            holder.icon.setVisibility(View.VISIBLE);
            Picasso.get().load(model.getUrl()).error(model.getPlaceHolder()).into(holder.icon);
        } else {
            // A recycled row may still show a previous item's icon, so it must be hidden
            // explicitly here.
            holder.icon.setVisibility(View.GONE);
        }

        // Check state is set from the model on every bind, otherwise a recycled row would keep the
        // previous item's state.
        holder.checkBox.setChecked(model.isChecked());
        holder.checkBox.setVisibility(mAllowsMultipleSelection ? View.VISIBLE : View.GONE);
        ((ListView)parent).setItemChecked(position, model.isChecked());

        final View rowView = convertView;
        // The listener is replaced on each bind so it captures this position's model and holder
        // rather than those of the row the view was recycled from.
        rowView.setOnClickListener(v -> {

            // The toggle starts from the checkbox, which was just set from the model, so an
            // unchecked row becomes checked in the checkbox, the model and the ListView together.
            final boolean isChecked = !holder.checkBox.isChecked();
            holder.checkBox.setChecked(isChecked);
            model.setChecked(isChecked);
            final ListView l = (ListView)parent;
            l.setItemChecked(position, isChecked);
            // A click listener on the row view stops the ListView from dispatching item clicks
            // itself, so the tap is forwarded to its OnItemClickListener here.
            l.performItemClick(rowView, position, getItemId(position));
        });

        return convertView;
    }

    /**
     * Caches the three child views of one row layout.
     */
    private static class ViewHolder {
        private final TextView title;
        private final CheckBox checkBox;
        private final ImageView icon;

        public ViewHolder(View view) {
            title = view.findViewById(R.id.title_text);
            checkBox = view.findViewById(R.id.check_box);
            icon = view.findViewById(R.id.icon_image);
        }
    }
}
