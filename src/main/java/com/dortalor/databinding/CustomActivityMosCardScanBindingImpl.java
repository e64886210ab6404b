/*
 * Ties the card scan activity layout to its typed fields. `mapBindings` fills a ten-slot array
 * from the inflated tree: slot 0 is the root `CoordinatorLayout`, slot 1 is a `FrameLayout` kept
 * privately, and slots 2 to 9 come from the id table. The constructor reorders slots 2 to 9 into
 * the superclass parameters. One lock-guarded dirty flag tracks a pending rebind, which only
 * resets it.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class CustomActivityMosCardScanBindingImpl extends CustomActivityMosCardScanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at 2 because slot 1 is the unnamed `FrameLayout` that the constructor reads
        // without a table entry.
        sViewsWithIds.put(R.id.preview, 2);
        sViewsWithIds.put(R.id.graphicOverlay, 3);
        sViewsWithIds.put(R.id.tool_bar, 4);
        sViewsWithIds.put(R.id.swipe_refresh, 5);
        sViewsWithIds.put(R.id.card_scan_form, 6);
        sViewsWithIds.put(R.id.idViewTargetArea, 7);
        sViewsWithIds.put(R.id.card_scan_input_button, 8);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 9);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public CustomActivityMosCardScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 covers root slot 0, the `FrameLayout` in slot 1 and ids 2 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CustomActivityMosCardScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The bottom navigation, the first parameter, comes from slot 9, and `preview` from slot
        // 2. Each cast throws `ClassCastException` if the layout's view type differs.
        super(bindingComponent, root, 0
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (com.lv.imanara.module.codereader.GraphicOverlay) bindings[3]
            , (android.view.View) bindings[7]
            , (com.lv.imanara.module.codereader.CameraSourcePreview) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        // Clears the `FrameLayout`'s marker tag as with the root, so the view tag is free
        // afterwards.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs last so the scheduled pass sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 1 marks the single whole-layout flag, and `hasPendingBindings` stays
                // true until `executeBindings` runs.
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
        // No variable fields exist, so the value is dropped and every id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed and no change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the shared lock is the entire rebind, because no view takes a bound
            // value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
