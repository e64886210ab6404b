/*
 * Concrete binding for the prize row. It finds the eight id-bearing views in the inflated tree,
 * passes them to the abstract parent and keeps a dirty flag for pending rebinds. The constructor
 * fills a nine-slot array through mapBindings, reorders the slots into the parent's parameters,
 * tags the root and invalidates. After that, executeBindings only clears the flag. The flag is
 * guarded by the instance lock.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

public class RowdataPrizeBindingImpl extends RowdataPrizeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 8 follow this id order; slot 0 is reserved for the root LinearLayout.
        sViewsWithIds.put(R.id.prize_image, 1);
        sViewsWithIds.put(R.id.prize_title, 2);
        sViewsWithIds.put(R.id.prize_text, 3);
        sViewsWithIds.put(R.id.prize_close_date, 4);
        sViewsWithIds.put(R.id.use_limit, 5);
        sViewsWithIds.put(R.id.prize_require_point, 6);
        sViewsWithIds.put(R.id.current_point, 7);
        sViewsWithIds.put(R.id.prize_exchange_button, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowdataPrizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root view plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RowdataPrizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Maps slots to parameters, for example the current point from slot 7 and the exchange
        // button from slot 8. The casts throw ClassCastException if a view in the layout changes
        // type.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared so that setRootTag can store this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Turns the all-ones starting flags into one dirty bit and asks for the first pass.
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
            // True from construction or invalidateAll until executeBindings resets the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view values are written here; resetting the flag ends the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
