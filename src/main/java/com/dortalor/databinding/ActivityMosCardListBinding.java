/*
 * Holds typed references to the seven identified views of the activity_mos_card_list layout: the
 * register layout and button, a NonScrollListView, the swipe-refresh container, the toolbar, the
 * app bar and a bottom navigation. The inflate overloads either go through DataBindingUtil with
 * the layout id or inflate the layout detached and pass it to bind(), which checks the root tag
 * first. The constructor fills every field from one mapBindings pass and then requests a rebind.
 * No variables or observed fields exist, so executeBindings only clears the dirty flags.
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
import android.widget.LinearLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

import jp.co.telralor.MosBurger.View.NonScrollListView;

public class ActivityMosCardListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 7 of the bindings array; slot 0 holds the root.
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
    public final NonScrollListView mosListRecyclerView;
    @NonNull
    public final AppCompatButton mosListRegisterButton;
    @NonNull
    public final LinearLayout mosListRegisterLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Toolbar toolBar;
    /**
     * Zero means no rebind is pending; every access is synchronized on this binding.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.mos_list_register_layout, 3);
        sViewsWithIds.put(R.id.mos_list_register_button, 4);
        sViewsWithIds.put(R.id.mos_list_recycler_view, 5);
        sViewsWithIds.put(R.id.swipe_refresh, 6);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 7);
    }

    public ActivityMosCardListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set, so the binding is dirty from construction until the first executeBindings.
        this.mDirtyFlags = -1;
        // The size 8 covers the root plus seven ids; for example, R.id.swipe_refresh was put with
        // 6, so bindings[6] becomes swipeRefresh.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ahBottomNavigation = ((AHBottomNavigation) bindings[7]);
        this.appbar = ((AppBarLayout) bindings[1]);
        this.mboundView0 = ((CoordinatorLayout) bindings[0]);
        // Drops the root's marker tag after the mapping step, leaving only the binding's own root
        // tag that setRootTag adds next.
        this.mboundView0.setTag(null);
        // The element with this id must be a NonScrollListView or a subclass of it, or this cast
        // throws.
        this.mosListRecyclerView = ((NonScrollListView) bindings[5]);
        this.mosListRegisterButton = ((AppCompatButton) bindings[4]);
        this.mosListRegisterLayout = ((LinearLayout) bindings[3]);
        this.swipeRefresh = ((SwipeRefreshLayout) bindings[6]);
        this.toolBar = ((Toolbar) bindings[2]);
        this.setRootTag(root);
        // Sets the flags to 1 and asks for a rebind, which later only clears them.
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
            // Reports true until executeBindings has reset the flags.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields were registered (super got 0), so observed changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock; nothing else is bound, so this leaves no
        // pending state.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMosCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityMosCardListBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMosCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil creating this class for this layout id.
        return ((ActivityMosCardListBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_mos_card_list, root, attachToRoot, bindingComponent));
    }

    @NonNull
    public static ActivityMosCardListBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityMosCardListBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMosCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the inflated tree is detached; bind() then validates it.
        return ActivityMosCardListBinding.bind(inflater.inflate(R.layout.activity_mos_card_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMosCardListBinding bind(@NonNull View view) {
        return ActivityMosCardListBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMosCardListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires this exact tag string on the root; any other value, including null, throws
        // RuntimeException before the constructor runs.
        if (!"layout/activity_mos_card_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMosCardListBinding(bindingComponent, view);
    }
}
