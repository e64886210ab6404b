/*
 * Concrete binding for custom_activity_mos_card that locates each view by id, hands the views to
 * the parent constructor and tracks whether a rebind is pending. A static table assigns each view
 * id a slot. mapBindings walks the root view and fills an array by those slots, and the private
 * constructor casts each slot to its field type. No variables or observed fields are handled, so
 * setVariable, onFieldChange and executeBindings do no view work. The only state is mDirtyFlags,
 * guarded by synchronized(this), which invalidateAll sets and executeBindings clears.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class CustomActivityMosCardBindingImpl extends CustomActivityMosCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings gets null for them.
        sIncludes = null;
        // Slot 0 is kept for the root CoordinatorLayout, which has no entry here, and id'd views
        // take slots 1 to 38. A new id'd view needs the next free slot and a matching increase of
        // the array size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.swipe_refresh, 3);
        sViewsWithIds.put(R.id.di, 4);
        sViewsWithIds.put(R.id.fun_club_card_image, 5);
        sViewsWithIds.put(R.id.text_title_card, 6);
        sViewsWithIds.put(R.id.text_value_card, 7);
        sViewsWithIds.put(R.id.text_title_pin, 8);
        sViewsWithIds.put(R.id.text_value_pin, 9);
        sViewsWithIds.put(R.id.img_view_barcode, 10);
        sViewsWithIds.put(R.id.text_value_barcode, 11);
        sViewsWithIds.put(R.id.text_bright, 12);
        sViewsWithIds.put(R.id.text_current_time, 13);
        sViewsWithIds.put(R.id.mos_card_detail_layout, 14);
        sViewsWithIds.put(R.id.layout_balance_value, 15);
        sViewsWithIds.put(R.id.text_title_balance, 16);
        sViewsWithIds.put(R.id.text_value_balance, 17);
        sViewsWithIds.put(R.id.text_unit_balance, 18);
        sViewsWithIds.put(R.id.text_title_balance_expiration_date, 19);
        sViewsWithIds.put(R.id.text_value_balance_expiration_date, 20);
        sViewsWithIds.put(R.id.mos_card_charge, 21);
        sViewsWithIds.put(R.id.layout_point_value, 22);
        sViewsWithIds.put(R.id.text_title_point, 23);
        sViewsWithIds.put(R.id.text_value_point, 24);
        sViewsWithIds.put(R.id.text_unit_point, 25);
        sViewsWithIds.put(R.id.text_title_point_expiration_date, 26);
        sViewsWithIds.put(R.id.text_value_point_expiration_date, 27);
        sViewsWithIds.put(R.id.mos_card_rank_image, 28);
        sViewsWithIds.put(R.id.mos_card_now_rank, 29);
        sViewsWithIds.put(R.id.mos_card_now_rank_name, 30);
        sViewsWithIds.put(R.id.mos_card_rank_detail_link, 31);
        sViewsWithIds.put(R.id.mos_card_rank_next_text, 32);
        sViewsWithIds.put(R.id.mos_card_rank_count, 33);
        sViewsWithIds.put(R.id.mos_card_rank_money, 34);
        sViewsWithIds.put(R.id.mos_card_rank_period, 35);
        sViewsWithIds.put(R.id.custom_space_mos_card, 36);
        sViewsWithIds.put(R.id.custom_btn_mos_card_dpoint, 37);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 38);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public CustomActivityMosCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is the array length: slot 0 for the root plus slots 1 to 38 from sViewsWithIds. A
        // smaller value would leave the high slots out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast reads the slot that the static table gave an id, so bindings[38] is the view with
     * R.id.ah_bottom_navigation and becomes ahBottomNavigation. Arguments run in the parent's
     * parameter order, which is why the slot numbers jump about.
     */
    private CustomActivityMosCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange can simply
        // return false.
        super(bindingComponent, root, 0
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[38]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageButton) bindings[37]
            , (androidx.legacy.widget.Space) bindings[36]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.Button) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[35]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root so a later bind
        // on that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the rebind it schedules sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting bit 0 under the lock marks a rebind as pending, and requestRebind then schedules
        // executeBindings, which clears the flag. The field initializer gives all ones, but this
        // call in the constructor replaces that value with 1.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction or any invalidateAll until executeBindings has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: any variableId and value are ignored, and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields nothing can change, so returning false requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view values are set here. Resetting the flags to 0 under the same lock is the whole
        // effect, after which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
