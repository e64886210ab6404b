/*
 * Concrete binding for the confirm-card layout. The public constructor has mapBindings walk the
 * view tree into a nine-slot array, with the root CoordinatorLayout at slot 0 and the views listed
 * in sViewsWithIds at slots 1 to 8. The private constructor then passes slots 1 to 8 to the parent
 * constructor in its parameter order. The layout has no variables or expressions, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear mDirtyFlags under
 * this object's lock.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class CustomActivityMosConfirmCardRegisterBindingImpl extends CustomActivityMosConfirmCardRegisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. These numbers must match the
        // indexes read in the private constructor; for example, R.id.swipe_refresh goes to slot 7,
        // which becomes swipeRefresh.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.mos_confirm_register_button, 3);
        sViewsWithIds.put(R.id.mos_confirm_new_register_button, 4);
        sViewsWithIds.put(R.id.mos_confirm_issue_button, 5);
        sViewsWithIds.put(R.id.mos_confirm_no_register_button, 6);
        sViewsWithIds.put(R.id.swipe_refresh, 7);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 8);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public CustomActivityMosConfirmCardRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 9 covers the root at slot 0 plus the eight views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CustomActivityMosConfirmCardRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tag the layout left on the root view, then setRootTag records this binding on
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit, and requestRebind schedules executeBindings. This replaces
        // the all-ones starting value of mDirtyFlags once the constructor runs.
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
        // This layout declares no variables, so any id is accepted, the value is ignored and true
        // is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view takes values from expressions here, so a rebind only marks the binding clean.
        // hasPendingBindings then returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
