/*
 * Binds the menu layout, which has no expressions. The constructor gathers its 27 named views plus
 * the root into a 28-slot array and hands them to the superclass. A long dirty flag guarded by
 * this object's monitor tracks pending rebinds: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reads it. No variable or observed field ever
 * updates a view.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

public class CustomActivityMosMenuBindingImpl extends CustomActivityMosMenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry sends a view id to its array slot. The slots run 1 to 27 in layout order, and
        // slot 0 is reserved for the root CoordinatorLayout.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.mos_menu_explain_show_card, 3);
        sViewsWithIds.put(R.id.mos_menu_title_show_card, 4);
        sViewsWithIds.put(R.id.mos_menu_card_register, 5);
        sViewsWithIds.put(R.id.mos_menu_card_register_arrow, 6);
        sViewsWithIds.put(R.id.mos_menu_card_history, 7);
        sViewsWithIds.put(R.id.mos_menu_card_history_arrow, 8);
        sViewsWithIds.put(R.id.mos_menu_main, 9);
        sViewsWithIds.put(R.id.mos_menu_main_arrow, 10);
        sViewsWithIds.put(R.id.mos_menu_card_name, 11);
        sViewsWithIds.put(R.id.mos_menu_card_name_arrow, 12);
        sViewsWithIds.put(R.id.mos_menu_mail, 13);
        sViewsWithIds.put(R.id.mos_menu_mail_arrow, 14);
        sViewsWithIds.put(R.id.mos_menu_another, 15);
        sViewsWithIds.put(R.id.mos_menu_another_arrow, 16);
        sViewsWithIds.put(R.id.mos_menu_delete, 17);
        sViewsWithIds.put(R.id.mos_menu_delete_arrow, 18);
        sViewsWithIds.put(R.id.mos_menu_title_card_migration, 19);
        sViewsWithIds.put(R.id.mos_menu_card_migration, 20);
        sViewsWithIds.put(R.id.mos_menu_card_migration_arrow, 21);
        sViewsWithIds.put(R.id.mos_menu_member_info, 22);
        sViewsWithIds.put(R.id.mos_menu_member_info_arrow, 23);
        sViewsWithIds.put(R.id.swipe_refresh, 24);
        sViewsWithIds.put(R.id.custom_space_mos_card, 25);
        sViewsWithIds.put(R.id.custom_btn_mos_card_dpoint, 26);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 27);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout boundView0;

    public CustomActivityMosMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 28: 27 mapped ids plus slot 0 for the root. Adding an id to
        // sViewsWithIds without raising this count would leave the new slot out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private CustomActivityMosMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers do not follow parameter order. The first parameter, ahBottomNavigation,
        // reads slot 27; customBtnMosCardDpoint reads 26 and customSpaceMosCard reads 25; toolBar,
        // the last parameter, reads slot 2.
        super(bindingComponent, root, 0
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[27]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageButton) bindings[26]
            , (androidx.legacy.widget.Space) bindings[25]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[24]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Slot 0 is cast to CoordinatorLayout, so the menu layout's root must be that class.
        this.boundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.boundView0.setTag(null);
        // Clearing the root's tag and then calling setRootTag lets a later lookup on root find
        // this binding.
        setRootTag(root);
        // Marks the binding dirty right away, so the first rebind pass runs executeBindings once
        // even though it writes nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x1, the single flag this binding uses, which replaces the
                // all-bits initial value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, either the initial all-ones or the 0x1 from invalidateAll, counts
            // as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId without storing anything, because the layout declares
        // no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field, which agrees with the local field count of 0 passed to
        // the superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the binding work there is; no view is written, so repeated
            // calls are harmless.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
