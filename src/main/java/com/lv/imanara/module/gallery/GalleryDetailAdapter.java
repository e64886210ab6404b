/*
 * Builds one page per menu item for a ViewPager. Each page is inflated and tinted with the
 * module's colors. It is filled with the item's name and explanation, an optional price, an
 * optional link button and an image, then added to the container. The page view itself is the key
 * object, so isViewFromObject compares by equality and destroyItem removes it from the container.
 */
package com.lv.imanara.module.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.AbstractMenuData;
import com.lv.imanara.core.maapi.result.entity.MenuL4Data;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryDetailAdapter extends PagerAdapter {

    private final ArrayList<AbstractMenuData> mMenuList;
    private final LayoutInflater inflater;
    private final Context context;

    public GalleryDetailAdapter(Context context, ArrayList<AbstractMenuData> menuList) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mMenuList = menuList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every element is cast to MenuL4Data, so a list holding another AbstractMenuData subtype
        // throws ClassCastException here.
        MenuL4Data action = (MenuL4Data) mMenuList.get(position);
        // Inflated without a parent; the view is attached by container.addView at the end of this
        // method.
        View view = inflater.inflate(R.layout.rowdata_menu_detail_item, null);

        ViewHolderMenuDetail vh = new ViewHolderMenuDetail();

        vh.sumImg = view.findViewById(R.id.sum_img);
        vh.progress = view.findViewById(R.id.progress);
        vh.title_text = view.findViewById(R.id.title_text);
        vh.price_text = view.findViewById(R.id.price_text);
        vh.msg_text = view.findViewById(R.id.msg_text);
        vh.link_button = view.findViewById(R.id.link_button);
        vh.layout = view.findViewById(R.id.menu_detail_adapter_ll);

        //背景色設定
        vh.layout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        vh.link_button.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
        vh.title_text.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        vh.price_text.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        vh.msg_text.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));

        view.setTag(vh);

        vh.progress.setVisibility(View.VISIBLE);
        vh.title_text.setText(action.name);
        vh.msg_text.setText(action.explain);

        String linkText = action.linkText;
        String linkUrl = action.linkUrl;
        String menuDataId = action.id;

        // The button appears only with a non-null URL; an empty label falls back to the
        // "label_menu_url_default" literal.
        if (linkUrl != null) {
            if (TextUtils.isEmpty(linkText)) {
                LogUtil.d("linkUrl : " + linkUrl + " : linkText isEmpty");
                linkText = LiteralManager.getInstance().getStr("label_menu_url_default");
            }

            vh.link_button.setText(linkText);
            // The lambda captures this page's id and URL, so each page's button logs and opens its
            // own link.
            vh.link_button.setOnClickListener(v -> {
                GoogleAnalyticsUtil.send(v.getContext().getApplicationContext(), "TAPPED_GALLERY_LINK", menuDataId);

                CoreUtil.startWebBrowser(context, linkUrl, null, false, null);
            });
        } else {
            vh.link_button.setVisibility(View.GONE);
        }

        // A null price hides the text view, while an empty string is still shown.
        if (action.price != null) {
            vh.price_text.setText(action.price);
        } else {
            vh.price_text.setVisibility(View.GONE);
        }

        // A missing or empty image URL shows the placeholder drawable directly, and a failed load
        // falls back to the same drawable.
        if (!TextUtils.isEmpty(action.imageL)) {
            Picasso.get().load(action.imageL).error(R.drawable.no_image_menu_detail).into(vh.sumImg);
        } else {
            Picasso.get().load(R.drawable.no_image_menu_detail).into(vh.sumImg);
        }

        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mMenuList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view, so the key and the view are the same object.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view is the only cleanup; the pager calls instantiateItem again to rebuild
        // the page from the list when it is needed.
        container.removeView((View) object);
    }

    /**
     * Holds the view references of one page while instantiateItem fills it.
     */
    private class ViewHolderMenuDetail {
        TextView title_text;
        TextView price_text;
        TextView msg_text;
        ImageView sumImg;
        Button link_button;
        ProgressBar progress;
        LinearLayout layout;
    }
}
