/*
 * Gives callers direct references to the views of the activity_mos_card_history layout, so they
 * can use them without looking each one up. The static inflate and bind factories create an
 * instance. The constructor walks the view tree once through mapBindings, fills the public final
 * fields from the resulting array and clears the root tag. With no variables or observed fields,
 * the dirty-flag cycle of invalidateAll, hasPendingBindings and executeBindings only sets and
 * clears the flags and binds nothing to any view.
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

public class ActivityMosCardHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array that mapBindings returns; slot 0 is
     * reserved for the root, so these ids fill slots 1 to 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AHBottomNavigation ahBottomNavigation;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final RelativeLayout mosHistoryNoHistoryLayout;
    @NonNull
    public final RecyclerView mosHistoryRecyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Toolbar toolBar;
    /**
     * Nonzero means a rebind is pending; it is read and written only inside synchronized (this).
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.mos_history_no_history_layout, 3);
        sViewsWithIds.put(R.id.mos_history_recycler_view, 4);
        sViewsWithIds.put(R.id.swipe_refresh, 5);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 6);
    }

    public ActivityMosCardHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit, so the binding counts as dirty from the start; invalidateAll then
        // replaces it with 1.
        this.mDirtyFlags = -1;
        // The size 7 is the root slot plus the six ids above; each field is cast from its slot, so
        // a layout element of another class would throw ClassCastException here.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ahBottomNavigation = ((AHBottomNavigation) bindings[6]);
        this.appbar = ((AppBarLayout) bindings[1]);
        this.mboundView0 = ((CoordinatorLayout) bindings[0]);
        // Clears the root's plain tag, which is the marker string that bind() checks before it
        // constructs a binding.
        this.mboundView0.setTag(null);
        this.mosHistoryNoHistoryLayout = ((RelativeLayout) bindings[3]);
        this.mosHistoryRecyclerView = ((RecyclerView) bindings[4]);
        this.swipeRefresh = ((SwipeRefreshLayout) bindings[5]);
        this.toolBar = ((Toolbar) bindings[2]);
        this.setRootTag(root);
        // Sets the flags to 1 and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores both arguments, stores nothing and returns true for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed 0 observed fields to super, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing the flags under the lock is the whole rebind; once it runs,
        // hasPendingBindings returns false.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMosCardHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityMosCardHistoryBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMosCardHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the optional parent and creates the binding;
        // the cast assumes that binding is this class.
        return ((ActivityMosCardHistoryBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_mos_card_history, root, attachToRoot, bindingComponent));
    }

    @NonNull
    public static ActivityMosCardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityMosCardHistoryBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMosCardHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind(), so the tag check
        // also applies here.
        return ActivityMosCardHistoryBinding.bind(inflater.inflate(R.layout.activity_mos_card_history, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMosCardHistoryBinding bind(@NonNull View view) {
        return ActivityMosCardHistoryBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMosCardHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag string; any other tag, including null, throws
        // before a binding is made, and the message shows the tag that was found.
        if (!"layout/activity_mos_card_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMosCardHistoryBinding(bindingComponent, view);
    }
}
