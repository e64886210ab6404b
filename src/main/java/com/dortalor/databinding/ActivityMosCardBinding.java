/*
 * Binds the activity_mos_card layout to typed view fields through the Android data binding
 * library. The static block maps each view id to a slot number. The constructor asks
 * ViewDataBinding.mapBindings to fill a 36-slot array and casts each slot to its field, with slot
 * 0 holding the root CoordinatorLayout. Every static inflate and bind method ends in the
 * constructor. No variables or observable fields are bound, so executeBindings only clears the
 * dirty flag that invalidateAll sets.
 */
package com.dortalor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

public class ActivityMosCardBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the array that mapBindings returns; filled once
     * in the static block, before any instance can exist.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AHBottomNavigation ahBottomNavigation;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final LinearLayout di;
    @NonNull
    public final ImageView funClubCardImage;
    @NonNull
    public final ImageView imgViewBarcode;
    @NonNull
    public final LinearLayout layoutBalanceValue;
    @NonNull
    public final LinearLayout layoutPointValue;
    /**
     * Nonzero while a rebind is pending and zero once executeBindings has run; every read and
     * write synchronizes on this.
     */
    private long mDirtyFlags;
    /**
     * Root view taken from slot 0, a slot that sViewsWithIds never assigns.
     */
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final Button mosCardCharge;
    @NonNull
    public final CardView mosCardDetailLayout;
    @NonNull
    public final TextView mosCardNowRank;
    @NonNull
    public final TextView mosCardNowRankName;
    @NonNull
    public final TextView mosCardRankCount;
    @NonNull
    public final TextView mosCardRankDetailLink;
    @NonNull
    public final ImageView mosCardRankImage;
    @NonNull
    public final TextView mosCardRankMoney;
    @NonNull
    public final TextView mosCardRankNextText;
    @NonNull
    public final TextView mosCardRankPeriod;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView textCurrentTime;
    @NonNull
    public final TextView textTitleBalance;
    @NonNull
    public final TextView textTitleBalanceExpirationDate;
    @NonNull
    public final TextView textTitleCard;
    @NonNull
    public final TextView textTitlePin;
    @NonNull
    public final TextView textTitlePoint;
    @NonNull
    public final TextView textTitlePointExpirationDate;
    @NonNull
    public final TextView textUnitBalance;
    @NonNull
    public final TextView textUnitPoint;
    @NonNull
    public final TextView textValueBalance;
    @NonNull
    public final TextView textValueBalanceExpirationDate;
    @NonNull
    public final TextView textValueBarcode;
    @NonNull
    public final TextView textValueCard;
    @NonNull
    public final TextView textValuePin;
    @NonNull
    public final TextView textValuePoint;
    @NonNull
    public final TextView textValuePointExpirationDate;
    @NonNull
    public final Toolbar toolBar;

    /**
     * Expects a root view that bind has already checked or that DataBindingUtil has inflated; the
     * 0 passed to the superclass means no observable fields, which matches onFieldChange never
     * handling one.
     */
    public ActivityMosCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll at the end narrows this to 1 before any rebind
        // runs.
        this.mDirtyFlags = -1;
        // Walks the tree under root and puts each view in the slot that sViewsWithIds gives its
        // id; for example R.id.swipe_refresh maps to 3, so bindings[3] is cast to
        // SwipeRefreshLayout below. The size 36 is one more than the largest slot, 35.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds);
        this.ahBottomNavigation = (AHBottomNavigation)bindings[35];
        this.appbar = (AppBarLayout)bindings[1];
        this.di = (LinearLayout)bindings[4];
        this.funClubCardImage = (ImageView)bindings[5];
        this.imgViewBarcode = (ImageView)bindings[10];
        this.layoutBalanceValue = (LinearLayout)bindings[14];
        this.layoutPointValue = (LinearLayout)bindings[21];
        this.mboundView0 = (CoordinatorLayout)bindings[0];
        // Clears the root's layout tag after mapping, so calling bind on this same view again
        // would throw because the tag no longer matches.
        this.mboundView0.setTag(null);
        this.mosCardCharge = (Button)bindings[20];
        this.mosCardDetailLayout = (CardView)bindings[13];
        this.mosCardNowRank = (TextView)bindings[28];
        this.mosCardNowRankName = (TextView)bindings[29];
        this.mosCardRankCount = (TextView)bindings[32];
        this.mosCardRankDetailLink = (TextView)bindings[30];
        this.mosCardRankImage = (ImageView)bindings[27];
        this.mosCardRankMoney = (TextView)bindings[33];
        this.mosCardRankNextText = (TextView)bindings[31];
        this.mosCardRankPeriod = (TextView)bindings[34];
        this.swipeRefresh = (SwipeRefreshLayout)bindings[3];
        this.textCurrentTime = (TextView)bindings[12];
        this.textTitleBalance = (TextView)bindings[15];
        this.textTitleBalanceExpirationDate = (TextView)bindings[18];
        this.textTitleCard = (TextView)bindings[6];
        this.textTitlePin = (TextView)bindings[8];
        this.textTitlePoint = (TextView)bindings[22];
        this.textTitlePointExpirationDate = (TextView)bindings[25];
        this.textUnitBalance = (TextView)bindings[17];
        this.textUnitPoint = (TextView)bindings[24];
        this.textValueBalance = (TextView)bindings[16];
        this.textValueBalanceExpirationDate = (TextView)bindings[19];
        this.textValueBarcode = (TextView)bindings[11];
        this.textValueCard = (TextView)bindings[7];
        this.textValuePin = (TextView)bindings[9];
        this.textValuePoint = (TextView)bindings[23];
        this.textValuePointExpirationDate = (TextView)bindings[26];
        this.toolBar = (Toolbar)bindings[2];
        // Attaches this binding to the root view so the library can find it from the view.
        this.setRootTag(root);
        // Marks a rebind as pending even though there are no expressions, so hasPendingBindings
        // reports true until executeBindings runs.
        this.invalidateAll();
    }

    /**
     * Sets the only dirty bit and asks the library to schedule a rebind; the write is synchronized
     * so it cannot interleave with executeBindings reading and clearing the flag.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }

        this.requestRebind();
    }

    /**
     * True from invalidateAll until the next executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Accepts any variable id, stores nothing and returns true for every id, as the layout
     * declares no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch(variableId) {
            case 0:
                return true;
            default:
                break;
        }

        return true;
    }

    /**
     * Only resets the dirty flags and writes no view, because there are no binding expressions;
     * the read and the reset share one lock, so an invalidateAll cannot land between them and be
     * wiped out.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

    }

    /**
     * No observable field is registered, so every change reports false and triggers no rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    @NonNull
    public static ActivityMosCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMosCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and returns the binding it creates, cast
        // to this class.
        return (ActivityMosCardBinding)DataBindingUtil.inflate(inflater, R.layout.activity_mos_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMosCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMosCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, which checks the
        // root tag before constructing.
        return bind(inflater.inflate(R.layout.activity_mos_card, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMosCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMosCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's marker, for example the root of another
        // layout or a root already bound here whose tag the constructor cleared; the message
        // includes the tag found.
        if(!"layout/activity_mos_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityMosCardBinding(bindingComponent, view);
        }
    }

    static {
        // Each number here must match the bindings index that the constructor reads for the same
        // view; both run from 1 to 35 with no gaps or repeats, so changing one means changing the
        // other.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.swipe_refresh, 3);
        sViewsWithIds.put(R.id.di, 4);
        sViewsWithIds.put(R.id.fun_club_card_image, 5);
        sViewsWithIds.put(R.id.text_title_card, 6);
        sViewsWithIds.put(R.id.text_value_card, 7);
        sViewsWithIds.put(R.id.text_title_pin, 8);
        sViewsWithIds.put(R.id.text_value_pin, 9);
        sViewsWithIds.put(R.id.img_view_barcode, 10);
        sViewsWithIds.put(R.id.text_value_barcode, 11);
        sViewsWithIds.put(R.id.text_current_time, 12);
        sViewsWithIds.put(R.id.mos_card_detail_layout, 13);
        sViewsWithIds.put(R.id.layout_balance_value, 14);
        sViewsWithIds.put(R.id.text_title_balance, 15);
        sViewsWithIds.put(R.id.text_value_balance, 16);
        sViewsWithIds.put(R.id.text_unit_balance, 17);
        sViewsWithIds.put(R.id.text_title_balance_expiration_date, 18);
        sViewsWithIds.put(R.id.text_value_balance_expiration_date, 19);
        sViewsWithIds.put(R.id.mos_card_charge, 20);
        sViewsWithIds.put(R.id.layout_point_value, 21);
        sViewsWithIds.put(R.id.text_title_point, 22);
        sViewsWithIds.put(R.id.text_value_point, 23);
        sViewsWithIds.put(R.id.text_unit_point, 24);
        sViewsWithIds.put(R.id.text_title_point_expiration_date, 25);
        sViewsWithIds.put(R.id.text_value_point_expiration_date, 26);
        sViewsWithIds.put(R.id.mos_card_rank_image, 27);
        sViewsWithIds.put(R.id.mos_card_now_rank, 28);
        sViewsWithIds.put(R.id.mos_card_now_rank_name, 29);
        sViewsWithIds.put(R.id.mos_card_rank_detail_link, 30);
        sViewsWithIds.put(R.id.mos_card_rank_next_text, 31);
        sViewsWithIds.put(R.id.mos_card_rank_count, 32);
        sViewsWithIds.put(R.id.mos_card_rank_money, 33);
        sViewsWithIds.put(R.id.mos_card_rank_period, 34);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 35);
    }
}
