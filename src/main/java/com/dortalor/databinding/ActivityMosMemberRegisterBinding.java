/*
 * Gives direct access to the views of the activity_mos_member_register layout through public final
 * fields filled from one walk of the tree. Callers get an instance from inflate, which inflates
 * the layout, or from bind, which first checks that the root carries this layout's tag. The
 * constructor passes the static id-to-slot table to mapBindings, casts each slot into its field,
 * and then schedules a first rebind. There are no variables or observable fields, so the dirty
 * flags only say whether that rebind is still pending.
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
import android.widget.Spinner;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

public class ActivityMosMemberRegisterBinding extends ViewDataBinding {
    @NonNull
    public final AHBottomNavigation ahBottomNavigation;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final EditText mosRegisterBirth;
    @NonNull
    public final Button mosRegisterContract;
    @NonNull
    public final EditText mosRegisterMailAddress;
    @NonNull
    public final EditText mosRegisterMailAddressConfirm;
    @NonNull
    public final EditText mosRegisterNickname;
    @NonNull
    public final EditText mosRegisterPassword;
    @NonNull
    public final EditText mosRegisterPasswordConfirm;
    @NonNull
    public final AppCompatButton mosRegisterRegisterButton;
    @NonNull
    public final Spinner mosRegisterSpinnerAddress;
    @NonNull
    public final Spinner mosRegisterSpinnerSex;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final SwitchCompat switchEnableAutologin;
    @NonNull
    public final Toolbar toolBar;
    /**
     * Null because no included layout has bindings that need mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 15 to the views found by id. The root is not listed because it takes slot
     * 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final CoordinatorLayout mboundView0;
    /**
     * Starts with all bits set, so hasPendingBindings returns true before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each put must agree with a cast in the constructor. For example, R.id.mos_register_birth
        // at 8 ends up in bindings[8] and so in mosRegisterBirth. A new view needs its own slot, a
        // bigger array and a cast.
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

    /**
     * Throws a ClassCastException if any view in the layout is not of the class its field expects.
     */
    public ActivityMosMemberRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Creates 16 slots: the root at 0, found through its layout tag, and the 15 views mapped
        // by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.ahBottomNavigation = (AHBottomNavigation) bindings[15];
        this.appbar = (AppBarLayout) bindings[1];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's layout marker from its plain tag once mapping is done.
        this.mboundView0.setTag(null);
        this.mosRegisterBirth = (EditText) bindings[8];
        this.mosRegisterContract = (Button) bindings[12];
        this.mosRegisterMailAddress = (EditText) bindings[3];
        this.mosRegisterMailAddressConfirm = (EditText) bindings[4];
        this.mosRegisterNickname = (EditText) bindings[11];
        this.mosRegisterPassword = (EditText) bindings[5];
        this.mosRegisterPasswordConfirm = (EditText) bindings[6];
        this.mosRegisterRegisterButton = (AppCompatButton) bindings[13];
        this.mosRegisterSpinnerAddress = (Spinner) bindings[10];
        this.mosRegisterSpinnerSex = (Spinner) bindings[9];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[14];
        this.switchEnableAutologin = (SwitchCompat) bindings[7];
        this.toolBar = (Toolbar) bindings[2];
        // Stores the binding on the root view for later lookup.
        setRootTag(root);
        // Sets the flags from -1 to 1 and requests the first rebind.
        invalidateAll();
    }

    /**
     * Holds the lock only while writing the flag; requestRebind runs after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returns true for -1 or 1; only the 0 left by executeBindings gives false.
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
     * Accepts and drops any id and value, and always returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Returns false because the constructor registered no observable fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags to 0 under the lock; a later invalidateAll sets them again.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityMosMemberRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates through DataBindingUtil, which attaches to root only when attachToRoot is true and
     * returns the binding for this layout.
     */
    @NonNull
    public static ActivityMosMemberRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMosMemberRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_mos_member_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMosMemberRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attach, after which bind checks the inflated root's tag.
     */
    @NonNull
    public static ActivityMosMemberRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_mos_member_register, null, false), bindingComponent);
    }

    /**
     * Uses the default binding component.
     */
    @NonNull
    public static ActivityMosMemberRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects any root whose tag is not this layout's marker, including a null tag, with a
     * RuntimeException that names the tag.
     */
    @NonNull
    public static ActivityMosMemberRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_mos_member_register_0".equals(view.getTag())) {
            return new ActivityMosMemberRegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
