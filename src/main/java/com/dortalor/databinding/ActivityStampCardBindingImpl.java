/*
 * Builds the activity_stamp_card binding and keeps its included content binding in step with it.
 * mapBindings fills seven slots: the root CoordinatorLayout at 0, five id-mapped views at 1 to 5,
 * and the included content_stamp_card binding at 6. Two dirty bits are used: 0x2 from
 * invalidateAll, and 0x1 when the content binding reports a change. executeBindings clears both
 * and then runs any pending work of content. Invalidation, pending checks and the lifecycle owner
 * all pass down to content.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.BR;
import com.dortalor.R;

public class ActivityStampCardBindingImpl extends ActivityStampCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Declares one include inside slot 0, the root. The name content_stamp_card identifies the
        // include, which fills slot 6 and is inflated from R.layout.content_stamp_card.
        sIncludes.setIncludes(0,
            new String[] {"content_stamp_card"},
            new int[] {6},
            new int[] {R.layout.content_stamp_card});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.header_image, 3);
        sViewsWithIds.put(R.id.tool_bar, 4);
        sViewsWithIds.put(R.id.fab, 5);
    }
    // views

    public ActivityStampCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityStampCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, which onFieldChange treats as content. The root CoordinatorLayout
        // in slot 0 becomes stampCardCoordinator.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.dortalor.databinding.ContentStampCardBinding) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            );
        this.stampCardCoordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only this binding's bit; content keeps its own flags and is invalidated on
                // the next line.
                mDirtyFlags = 0x2L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work when the included binding has some.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout observes the same lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((ContentStampCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(ContentStampCardBinding Content, int fieldId) {
        // Only the whole-object id counts. A change to a specific property returns false and sets
        // no bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after the flags are cleared, so the included binding executes its own pending
        // bindings in this pass.
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
