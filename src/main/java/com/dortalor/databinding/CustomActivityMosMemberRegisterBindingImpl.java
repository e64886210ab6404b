/*
 * Fills the fifteen view fields of CustomActivityMosMemberRegisterBinding from the member register
 * layout and tracks binding state for a layout with no variables. mapBindings places the views
 * into a 16-slot array with the root CoordinatorLayout in slot 0. The private constructor casts
 * the slots in superclass parameter order, keeps the root in mboundView0, tags the root and
 * requests the first bind. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags
 * under synchronized(this).
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class CustomActivityMosMemberRegisterBindingImpl extends CustomActivityMosMemberRegisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow this table, not the field order. For example, mos_register_spinner_sex is
        // slot 9 and mos_register_spinner_address is slot 10, yet slot 10 is passed first because
        // the superclass lists mosRegisterSpinnerAddress first.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.mos_register_mail_address, 3);
        sViewsWithIds.put(R.id.mos_register_mail_address_confirm, 4);
        sViewsWithIds.put(R.id.mos_register_password, 5);
        sViewsWithIds.put(R.id.mos_register_password_confirm, 6);
        sViewsWithIds.put(R.id.switch_enable_autologin, 7);
        sViewsWithIds.put(R.id.mos_register_birth, 8);
        sViewsWithIds.put(R.id.mos_register_spinner_sex, 9);
        sViewsWithIds.put(R.id.mos_register_spinner_address, 10);
        sViewsWithIds.put(R.id.mos_register_nickname, 11);
        sViewsWithIds.put(R.id.mos_register_contract, 12);
        sViewsWithIds.put(R.id.mos_register_register_button, 13);
        sViewsWithIds.put(R.id.swipe_refresh, 14);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 15);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public CustomActivityMosMemberRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the highest slot, 15, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CustomActivityMosMemberRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots holding the same widget type can be swapped with no error at runtime. The pairing
        // with sViewsWithIds therefore has to be checked by hand.
        super(bindingComponent, root, 0
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[15]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.EditText) bindings[8]
            , (android.widget.Button) bindings[12]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.Spinner) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[14]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on root for
        // DataBindingUtil.getBinding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending bind, and 1 replaces the initial all-ones
                // value.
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
        // Ignores both arguments and returns true for any id, because no variable is defined.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; no view is changed during a bind pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
