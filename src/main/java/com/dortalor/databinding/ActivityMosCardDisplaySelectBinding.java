/*
 * Binds the activity_mos_card_display_select layout, which has an app bar, a toolbar, two buttons,
 * a swipe-refresh container and bottom navigation, to typed fields. A static id-to-slot map feeds
 * ViewDataBinding.mapBindings, and the constructor casts the resulting 7-slot array into fields,
 * with slot 0 as the root. Each inflate and bind path leads to the constructor. Since nothing is
 * bound, the dirty flag only records whether executeBindings has run since invalidateAll.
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
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

public class ActivityMosCardDisplaySelectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot number for each view id; the constructor reads bindings[n] for each n listed here, so
     * both must change together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AHBottomNavigation ahBottomNavigation;
    @NonNull
    public final AppBarLayout appbar;
    /**
     * Nonzero while a rebind is pending; read and written only inside synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * Root view from slot 0, which no entry in sViewsWithIds uses.
     */
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final AppCompatButton mosDisplaySelectIssueCard;
    @NonNull
    public final AppCompatButton mosDisplaySelectRegisterCard;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Toolbar toolBar;

    public ActivityMosCardDisplaySelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Seven slots: 0 for the root and 1 to 6 from sViewsWithIds. Slot 3 is the register button
        // and slot 4 the issue button, the reverse of their field order.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ahBottomNavigation = (AHBottomNavigation)bindings[6];
        this.appbar = (AppBarLayout)bindings[1];
        this.mboundView0 = (CoordinatorLayout)bindings[0];
        // Clears the root's layout tag after mapping, so a later bind on this view fails the tag
        // check.
        this.mboundView0.setTag(null);
        this.mosDisplaySelectIssueCard = (AppCompatButton)bindings[4];
        this.mosDisplaySelectRegisterCard = (AppCompatButton)bindings[3];
        this.swipeRefresh = (SwipeRefreshLayout)bindings[5];
        this.toolBar = (Toolbar)bindings[2];
        this.setRootTag(root);
        // Leaves one pending rebind, so hasPendingBindings is true until executeBindings clears
        // it.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }

        // Called after the flag is set, so the scheduled executeBindings sees it as dirty.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Stores nothing and returns true whatever the id, as the layout has no variables.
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
     * Reads and clears the flags under one lock and writes no view, since there are no
     * expressions.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

    }

    /**
     * Returns false for every field id, because no observable is registered.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    @NonNull
    public static ActivityMosCardDisplaySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMosCardDisplaySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMosCardDisplaySelectBinding)DataBindingUtil.inflate(inflater, R.layout.activity_mos_card_display_select, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMosCardDisplaySelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMosCardDisplaySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind verifies the tag before the constructor runs.
        return bind(inflater.inflate(R.layout.activity_mos_card_display_select, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMosCardDisplaySelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMosCardDisplaySelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException naming the tag found when the view is not a fresh root of this
        // layout, including a root whose tag an earlier binding already cleared.
        if(!"layout/activity_mos_card_display_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityMosCardDisplaySelectBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.mos_display_select_register_card, 3);
        sViewsWithIds.put(R.id.mos_display_select_issue_card, 4);
        sViewsWithIds.put(R.id.swipe_refresh, 5);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 6);
    }
}
