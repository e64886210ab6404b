/*
 * Resolves the views of the activity_mos_card_scan layout into typed fields and offers static
 * inflate and bind factories that all end in the constructor. mapBindings fills an 8-slot array
 * from the id table, the constructor casts each slot, and it then marks the one dirty bit and
 * requests a rebind. executeBindings only clears that bit, since no variables or observed fields
 * exist.
 */
package com.dortalor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

public class ActivityMosCardScanBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Entries start at slot 2: slot 0 is the root and slot 1 the FrameLayout, neither of which
        // has an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.swipe_refresh, 3);
        sViewsWithIds.put(R.id.card_scan_form, 4);
        sViewsWithIds.put(R.id.idViewTargetArea, 5);
        sViewsWithIds.put(R.id.card_scan_input_button, 6);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 7);
    }
    // views
    @NonNull
    public final AHBottomNavigation ahBottomNavigation;
    @NonNull
    public final LinearLayout cardScanForm;
    @NonNull
    public final AppCompatButton cardScanInputButton;
    @NonNull
    public final View idViewTargetArea;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Toolbar toolBar;
    // holder members
    @NonNull
    private final CoordinatorLayout mboundView0;
    /**
     * The FrameLayout in slot 1; it has no id entry, so it is held privately like the root.
     */
    @NonNull
    private final FrameLayout mboundView1;

    /**
     * Starts with all bits set; invalidateAll reduces it to bit 0, the only flag used.
     */
    private long mDirtyFlags = -1L;

    public ActivityMosCardScanBinding(@NonNull DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 slots: 0 for the root, 1 for the FrameLayout, 2 through 7 from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);

        this.ahBottomNavigation = (AHBottomNavigation) bindings[7];
        this.cardScanForm = (LinearLayout) bindings[4];
        this.cardScanInputButton = (AppCompatButton) bindings[6];
        // Cast to plain View, so any view type with this id is accepted.
        this.idViewTargetArea = (View) bindings[5];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        // Clears slot 1's tag as well as the root's, so neither keeps the marker string it
        // carried.
        this.mboundView1.setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[3];
        this.toolBar = (Toolbar) bindings[2];
        setRootTag(root);
        // Placed after all assignments so the requested rebind finds every field set.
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
            // Pending until executeBindings zeroes the flags; any nonzero value, including the
            // starting -1, counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId without storing the value.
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
            // Reads and clears under one lock so a concurrent invalidateAll is not overwritten
            // between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMosCardScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMosCardScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMosCardScanBinding)DataBindingUtil.<ActivityMosCardScanBinding>inflate(inflater, R.layout.activity_mos_card_scan,
                root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMosCardScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMosCardScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root keeps its marker tag for the check in bind.
        return bind(inflater.inflate(R.layout.activity_mos_card_scan, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMosCardScanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMosCardScanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the tag matches, including for a view this class already bound, whose tag
        // was set to null.
        if (!"layout/activity_mos_card_scan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMosCardScanBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
