/*
 * Holds typed references to the views of the activity_mos_confirm_card_register layout, including
 * four buttons in slots 3 to 6, and provides static inflate and bind factories. Each path reaches
 * the constructor. There mapBindings fills a 9-slot array using the id table, each slot is cast
 * into its field, and the binding is stored on the root. The constructor then sets the single
 * dirty bit and requests a rebind. executeBindings takes and clears that bit under the object's
 * lock and binds nothing, as the class declares no variables.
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

public class ActivityMosConfirmCardRegisterBinding extends ViewDataBinding {

    /**
     * Null because no included layouts are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table; the numbers must agree with the indexes read in the constructor, e.g. the
     * register button at 3 and the no-register button at 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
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
    // views
    @NonNull
    public final AHBottomNavigation ahBottomNavigation;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final AppCompatButton mosConfirmIssueButton;
    @NonNull
    public final AppCompatButton mosConfirmNewRegisterButton;
    @NonNull
    public final AppCompatButton mosConfirmNoRegisterButton;
    @NonNull
    public final AppCompatButton mosConfirmRegisterButton;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Toolbar toolBar;
    // holder members
    @NonNull
    private final CoordinatorLayout mboundView0;

    /**
     * All bits set at first; only bit 0 is ever set afterwards, by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityMosConfirmCardRegisterBinding(@NonNull DataBindingComponent bindingComponent,
                                                 @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 slots: the root at 0 and ids at 1 through 8. A view whose type differs from its cast
        // throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);

        this.ahBottomNavigation = (AHBottomNavigation) bindings[8];
        this.appbar = (AppBarLayout) bindings[1];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Removes the root's marker tag, so this view cannot pass bind's tag check again.
        this.mboundView0.setTag(null);
        this.mosConfirmIssueButton = (AppCompatButton) bindings[5];
        this.mosConfirmNewRegisterButton = (AppCompatButton) bindings[4];
        this.mosConfirmNoRegisterButton = (AppCompatButton) bindings[6];
        this.mosConfirmRegisterButton = (AppCompatButton) bindings[3];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[7];
        this.toolBar = (Toolbar) bindings[2];
        setRootTag(root);
        // Last step, so the rebind it schedules sees all fields assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag under the lock pairs with the locked read-and-clear in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any variableId although nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared together, so hasPendingBindings turns false only after this runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMosConfirmCardRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMosConfirmCardRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                                @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates into root (attached only if attachToRoot)
        // and builds the binding.
        return (ActivityMosConfirmCardRegisterBinding)DataBindingUtil.<ActivityMosConfirmCardRegisterBinding>inflate(inflater, R.layout.activity_mos_confirm_card_register,
                root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMosConfirmCardRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMosConfirmCardRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached and with no parent, then goes through bind, which checks the tag
        // before construction.
        return bind(inflater.inflate(R.layout.activity_mos_confirm_card_register, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMosConfirmCardRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMosConfirmCardRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the tag differs, e.g. for a view from another layout or an already bound
        // root whose tag is now null.
        if (!"layout/activity_mos_confirm_card_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMosConfirmCardRegisterBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
