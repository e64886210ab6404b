/*
 * Concrete binding for the shop keyword search layout. mapBindings fills an eight-slot array, with
 * the root LinearLayout at slot 0 and the views in sViewsWithIds at slots 1 to 7. The private
 * constructor passes those slots to the parent in its parameter order. There are no variables or
 * expressions, so the rebind cycle only sets and clears mDirtyFlags under this object's lock.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

public class CustomActivityShopSearchKeywordInputBindingImpl extends CustomActivityShopSearchKeywordInputBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must agree with the indexes read in the private constructor. For
        // example, R.id.history_delete_button maps to 6, which is cast to Button and becomes
        // historyDeleteButton.
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.search_view, 2);
        sViewsWithIds.put(R.id.text_view_cancel, 3);
        sViewsWithIds.put(R.id.search_history_header_layout, 4);
        sViewsWithIds.put(R.id.search_history_header_title, 5);
        sViewsWithIds.put(R.id.history_delete_button, 6);
        sViewsWithIds.put(R.id.search_result_list, 7);
    }
    // views

    public CustomActivityShopSearchKeywordInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots: the root at 0 plus the seven views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CustomActivityShopSearchKeywordInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ListView) bindings[7]
            , (androidx.appcompat.widget.SearchView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // The root view is also searchConditionKeywordInputLayout. This clears its layout tag
        // before setRootTag attaches the binding to it.
        this.searchConditionKeywordInputLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only dirty bit and schedules a rebind. The constructor calls this,
                // which replaces the all-ones starting value of mDirtyFlags.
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
        // No variables exist, so any id is ignored and reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is updated on rebind. Clearing the flag is all that makes hasPendingBindings
        // return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
