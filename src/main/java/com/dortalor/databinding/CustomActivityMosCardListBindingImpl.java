/*
 * Wires the card list layout's views into CustomActivityMosCardListBinding: ids are numbered 1 to
 * 9 in a static table, with the root in slot 0. The library fills a ten-slot array from the
 * inflated tree, and the private constructor casts each slot into the parent's parameters. Binding
 * state is only a dirty flag, because the layout declares no variables or observed fields.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.dortalor.R;

import jp.co.telralor.mosburger.views.NonScrollListView;

public class CustomActivityMosCardListBindingImpl extends CustomActivityMosCardListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is an array index; for example, R.id.mos_list_recycler_view maps to 5 and is
        // cast from bindings[5] to NonScrollListView.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.mos_list_register_layout, 3);
        sViewsWithIds.put(R.id.mos_list_register_button, 4);
        sViewsWithIds.put(R.id.mos_list_recycler_view, 5);
        sViewsWithIds.put(R.id.swipe_refresh, 6);
        sViewsWithIds.put(R.id.custom_space_mos_card, 7);
        sViewsWithIds.put(R.id.custom_btn_mos_card_dpoint, 8);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 9);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public CustomActivityMosCardListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the nine mapped ids plus the root, and it must rise with any id added to the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CustomActivityMosCardListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the parent's parameter order, so the 9 for the bottom navigation is read
        // first; a view whose type differs from its cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (AHBottomNavigation) bindings[9]
            , (AppBarLayout) bindings[1]
            , (ImageButton) bindings[8]
            , (Space) bindings[7]
            , (NonScrollListView) bindings[5]
            , (AppCompatButton) bindings[4]
            , (LinearLayout) bindings[3]
            , (SwipeRefreshLayout) bindings[6]
            , (Toolbar) bindings[2]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view after its tag is cleared.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, making hasPendingBindings true until
        // executeBindings runs.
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
        // There are no variables, so every id and value is ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock matches invalidateAll's, so a flag set concurrently is not lost between them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
