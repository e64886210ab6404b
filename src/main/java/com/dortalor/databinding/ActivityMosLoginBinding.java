/*
 * Holds the views of the activity_mos_login layout in public final fields, keyed by resource id,
 * so callers use the widgets directly. The inflate and bind methods either produce or accept the
 * root view, and bind rejects any root that lacks this layout's tag. The constructor fills every
 * field in one mapBindings pass over the tree, while the root CoordinatorLayout is kept in a
 * private field. With no bound variables, the dirty flags only record whether a rebind is pending.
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
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

public class ActivityMosLoginBinding extends ViewDataBinding {
    @NonNull
    public final AHBottomNavigation ahBottomNavigation;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final Button forgotPasswordButton;
    @NonNull
    public final LinearLayout mosLoginInputButtonLayout;
    @NonNull
    public final AppCompatButton mosLoginLoginButton;
    @NonNull
    public final EditText mosLoginMailAddress;
    @NonNull
    public final Button mosLoginNetOrderNotLoginButton;
    @NonNull
    public final TextView mosLoginNetOrderNotLoginText;
    @NonNull
    public final AppCompatButton mosLoginNoRegisterButton;
    @NonNull
    public final EditText mosLoginPassword;
    @NonNull
    public final Button mosLoginProgramLink;
    @NonNull
    public final AppCompatButton mosLoginRegisterButton;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final SwitchCompat switchEnableAutologin;
    @NonNull
    public final Toolbar toolBar;
    /**
     * No included layout has bindings of its own, so the include table passed to mapBindings is
     * null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to array slots for 15 views. Slot 0 is reserved for the root, hence the
     * array of 16 in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final CoordinatorLayout mboundView0;
    /**
     * Holds -1 until invalidateAll sets it to 1, then executeBindings clears it to 0; any nonzero
     * value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each slot must match the index that the constructor casts. For example,
        // R.id.mos_login_password at 4 lands in bindings[4], which becomes mosLoginPassword.
        // Adding a view means a new slot, a larger array and a new cast.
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
        sViewsWithIds.put(R.id.ah_bottom_navigation, 15);
    }

    /**
     * Expects a root tagged for this layout, with views of exactly the classes cast below;
     * otherwise a ClassCastException is thrown.
     */
    public ActivityMosLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 16 slots: the root at 0, found through its layout tag, and the views listed in
        // sViewsWithIds at 1 to 15.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.ahBottomNavigation = (AHBottomNavigation) bindings[15];
        this.appbar = (AppBarLayout) bindings[1];
        this.forgotPasswordButton = (Button) bindings[5];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Removes the layout marker from the root's plain tag once mapping no longer needs it.
        this.mboundView0.setTag(null);
        this.mosLoginInputButtonLayout = (LinearLayout) bindings[11];
        this.mosLoginLoginButton = (AppCompatButton) bindings[7];
        this.mosLoginMailAddress = (EditText) bindings[3];
        this.mosLoginNetOrderNotLoginButton = (Button) bindings[10];
        this.mosLoginNetOrderNotLoginText = (TextView) bindings[9];
        this.mosLoginNoRegisterButton = (AppCompatButton) bindings[12];
        this.mosLoginPassword = (EditText) bindings[4];
        this.mosLoginProgramLink = (Button) bindings[13];
        this.mosLoginRegisterButton = (AppCompatButton) bindings[8];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[14];
        this.switchEnableAutologin = (SwitchCompat) bindings[6];
        this.toolBar = (Toolbar) bindings[2];
        // Records the binding on the root so it can be found again from the view.
        setRootTag(root);
        // Moves mDirtyFlags from -1 to 1 and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Sets the dirty bit while holding the monitor, then requests the rebind after releasing it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings has reset the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Ignores both the id and the value, keeps nothing, and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are tracked, so a change never dirties this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the pending flags under the lock shared with invalidateAll. No view is updated from
     * them.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Delegates with the default binding component.
     */
    @NonNull
    public static ActivityMosLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates activity_mos_login and returns the matching binding. It attaches
     * the layout to root only when attachToRoot is true.
     */
    @NonNull
    public static ActivityMosLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMosLoginBinding) DataBindingUtil.inflate(inflater, R.layout.activity_mos_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMosLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and unattached, then relies on bind to check the tag.
     */
    @NonNull
    public static ActivityMosLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_mos_login, null, false), bindingComponent);
    }

    /**
     * Binds an existing root using the default component.
     */
    @NonNull
    public static ActivityMosLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds only a root tagged with this layout's marker. Any other tag, null included, throws a
     * RuntimeException that names it.
     */
    @NonNull
    public static ActivityMosLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_mos_login_0".equals(view.getTag())) {
            return new ActivityMosLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
