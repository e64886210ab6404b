/*
 * Maps the views of the mos input card layout into the typed fields of
 * CustomActivityMosInputCardBinding and tracks binding state for a layout with no variables or
 * expressions. The public constructor has mapBindings fill a 27-slot array from the static id
 * table. The private constructor then casts each slot to its widget type in the superclass
 * parameter order. One long, mDirtyFlags, read and written under synchronized(this), links
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class CustomActivityMosInputCardBindingImpl extends CustomActivityMosInputCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its slot in the bindings array, and slot 0 is left for
        // the root. For example, R.id.mos_card lands in slot 8, which the constructor passes as
        // the EditText after the first TextInputLayout argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.nested_scroll, 3);
        sViewsWithIds.put(R.id.mos_input_card_form, 4);
        sViewsWithIds.put(R.id.mos_input_card_note, 5);
        sViewsWithIds.put(R.id.mos_input_input_layout, 6);
        sViewsWithIds.put(R.id.mos_card_layout, 7);
        sViewsWithIds.put(R.id.mos_card, 8);
        sViewsWithIds.put(R.id.pin_code_layout, 9);
        sViewsWithIds.put(R.id.pin_code, 10);
        sViewsWithIds.put(R.id.mos_input_input_card_layout, 11);
        sViewsWithIds.put(R.id.mos_input_card_link, 12);
        sViewsWithIds.put(R.id.mos_input_input_agreement_button, 13);
        sViewsWithIds.put(R.id.mos_input_register_layout, 14);
        sViewsWithIds.put(R.id.mos_input_card_name_layout, 15);
        sViewsWithIds.put(R.id.mos_input_card_name_input_layout, 16);
        sViewsWithIds.put(R.id.mos_input_card_name, 17);
        sViewsWithIds.put(R.id.mos_input_card_info_layout, 18);
        sViewsWithIds.put(R.id.mos_input_spinner_address, 19);
        sViewsWithIds.put(R.id.mos_input_no_change_address, 20);
        sViewsWithIds.put(R.id.mos_input_spinner_hamburger, 21);
        sViewsWithIds.put(R.id.mos_input_manager_agreement_link, 22);
        sViewsWithIds.put(R.id.mos_input_register_agreement_button, 23);
        sViewsWithIds.put(R.id.footer_space, 24);
        sViewsWithIds.put(R.id.swipe_refresh, 25);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 26);
    }

    public CustomActivityMosInputCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the highest slot, 26 (the bottom navigation), plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private CustomActivityMosInputCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order, so the table, the count and
        // this list must change together. A slot cast to the wrong type throws ClassCastException.
        // The leading 0 is the number of observed local fields.
        super(bindingComponent, root, 0
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[26]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.Space) bindings[24]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.EditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.Button) bindings[22]
            , (android.widget.EditText) bindings[20]
            , (androidx.appcompat.widget.AppCompatButton) bindings[23]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.Spinner) bindings[19]
            , (android.widget.Spinner) bindings[21]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.EditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[25]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Clears mainContent's tag, then setRootTag stores this binding on root, where
        // DataBindingUtil.getBinding(root) can retrieve it.
        this.mainContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules the bind pass for later instead of running executeBindings
        // immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones and only executeBindings zeroes it, so a new binding
            // reports pending work until its first bind pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Both arguments are ignored, nothing is stored, and true comes back for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so false is always returned and no field change triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flag is the whole bind pass; no view is updated, and hasPendingBindings
        // returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
