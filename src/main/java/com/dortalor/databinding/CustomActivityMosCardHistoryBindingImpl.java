/*
 * Binds the history screen's layout to typed view fields. The static table gives each view id a
 * slot, and the public constructor has the library fill a nine-slot array from the inflated tree.
 * The private constructor then casts each slot into the parent's fields. The layout has no
 * variables or observed fields, so binding state is only a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.dortalor.R;

public class CustomActivityMosCardHistoryBindingImpl extends CustomActivityMosCardHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root, so ids run 1 to 8, and each number is the index the private
        // constructor reads; for example, R.id.swipe_refresh lands in bindings[5] and becomes the
        // SwipeRefreshLayout argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.mos_history_no_history_layout, 3);
        sViewsWithIds.put(R.id.mos_history_recycler_view, 4);
        sViewsWithIds.put(R.id.swipe_refresh, 5);
        sViewsWithIds.put(R.id.custom_space_mos_card, 6);
        sViewsWithIds.put(R.id.custom_btn_mos_card_dpoint, 7);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 8);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public CustomActivityMosCardHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the eight mapped ids plus the root, and it must grow with any id added to the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CustomActivityMosCardHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange never reports a
        // change; a view whose real type differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (AHBottomNavigation) bindings[8]
            , (AppBarLayout) bindings[1]
            , (ImageButton) bindings[7]
            , (Space) bindings[6]
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[5]
            , (Toolbar) bindings[2]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so hasPendingBindings is true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no layout variables, so every id is accepted, the value is ignored and true is
        // returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
