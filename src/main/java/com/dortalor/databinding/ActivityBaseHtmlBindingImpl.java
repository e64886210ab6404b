/*
 * Builds the activity_base_html binding by walking the inflated view tree once and handing each
 * found view to the parent constructor. The static sViewsWithIds table tells mapBindings which
 * slot of a 14-entry array each view id fills; slot 0 is the root LinearLayout. Nothing is
 * observed and no variables are kept, so mDirtyFlags only records a pending rebind: invalidateAll
 * sets it, requestRebind schedules executeBindings, and executeBindings clears it.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

public class ActivityBaseHtmlBindingImpl extends ActivityBaseHtmlBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 13. Each must be unique and below the array size given to
        // mapBindings, and a new id needs both a slot here and a matching constructor argument
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.topWebView, 2);
        sViewsWithIds.put(R.id.need_register_view, 3);
        sViewsWithIds.put(R.id.benefit_item_card, 4);
        sViewsWithIds.put(R.id.no_benefit_item, 5);
        sViewsWithIds.put(R.id.no_benefit_title, 6);
        sViewsWithIds.put(R.id.no_benefit_image, 7);
        sViewsWithIds.put(R.id.no_benefit_text, 8);
        sViewsWithIds.put(R.id.no_detail_btn, 9);
        sViewsWithIds.put(R.id.custom_btn_mos_card_dpoint_container, 10);
        sViewsWithIds.put(R.id.custom_btn_mos_card_dpoint, 11);
        sViewsWithIds.put(R.id.members_card_overlay, 12);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBaseHtmlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 14: root slot 0 plus the 13 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityBaseHtmlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing here is observed. Each cast index must equal the slot
        // registered for that id; for example, ah_bottom_navigation maps to 13, so bindings[13]
        // becomes ahBottomNavigation.
        super(bindingComponent, root, 0
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[13]
            , (android.view.View) bindings[4]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapping has read it. setRootTag then records this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value of mDirtyFlags becomes 0x1
        // before any rebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for every id and value.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
