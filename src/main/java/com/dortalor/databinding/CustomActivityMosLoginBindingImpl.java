/*
 * Fills the view fields of CustomActivityMosLoginBinding from the login layout and tracks binding
 * state for a layout with no variables. mapBindings uses the static id table to place 17 views in
 * slots 1 to 17 of an 18-slot array, with the root CoordinatorLayout in slot 0. The private
 * constructor casts the slots in superclass parameter order and keeps the root in mboundView0.
 * mDirtyFlags, accessed under synchronized(this), is set by invalidateAll and cleared by
 * executeBindings.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class CustomActivityMosLoginBindingImpl extends CustomActivityMosLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.mos_login_password maps to slot 4, which the constructor passes as the
        // mosLoginPassword EditText. Every slot must be unique and below 18.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.mos_login_mail_address, 3);
        sViewsWithIds.put(R.id.mos_login_password, 4);
        sViewsWithIds.put(R.id.forgot_password_button, 5);
        sViewsWithIds.put(R.id.switch_enable_autologin, 6);
        sViewsWithIds.put(R.id.mos_login_login_button, 7);
        sViewsWithIds.put(R.id.mos_login_register_button, 8);
        sViewsWithIds.put(R.id.mos_login_net_order_not_login_text, 9);
        sViewsWithIds.put(R.id.mos_login_net_order_not_login_button, 10);
        sViewsWithIds.put(R.id.mos_login_input_button_layout, 11);
        sViewsWithIds.put(R.id.mos_login_no_register_button, 12);
        sViewsWithIds.put(R.id.mos_login_program_link, 13);
        sViewsWithIds.put(R.id.swipe_refresh, 14);
        sViewsWithIds.put(R.id.custom_space_mos_card, 15);
        sViewsWithIds.put(R.id.custom_btn_mos_card_dpoint, 16);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 17);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public CustomActivityMosLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one more than the highest slot, 17, which holds the bottom navigation.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private CustomActivityMosLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot cast to the wrong widget type throws ClassCastException while the binding is
        // being built.
        super(bindingComponent, root, 0
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[17]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageButton) bindings[16]
            , (androidx.legacy.widget.Space) bindings[15]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[13]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[14]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // The root is kept in a private field because the superclass declares no field for it.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on root, where DataBindingUtil.getBinding(root) can
        // retrieve it.
        setRootTag(root);
        // Leaves a bind pending right after construction.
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
            // True from construction until the first executeBindings, since the flag starts as all
            // ones and invalidateAll sets it to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so both arguments are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flag is the whole bind pass; no view is changed here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
