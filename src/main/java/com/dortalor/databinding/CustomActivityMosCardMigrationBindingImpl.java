/*
 * Binds the card migration activity layout to its typed fields. The static table gives the app
 * bar, toolbar, source and destination lists, detail and input cards, balance and point entry
 * fields, migration button, swipe refresh and bottom navigation slots 1 to 17. `mapBindings` fills
 * an 18-slot array with the root `CoordinatorLayout` in slot 0, and the constructor reorders the
 * slots into superclass parameters. A single lock-guarded dirty flag marks a pending rebind, which
 * only clears it.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class CustomActivityMosCardMigrationBindingImpl extends CustomActivityMosCardMigrationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root, so ids are numbered from 1.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.mos_migration_source_layout, 3);
        sViewsWithIds.put(R.id.mos_migration_source_list_view, 4);
        sViewsWithIds.put(R.id.mos_migration_destination_layout, 5);
        sViewsWithIds.put(R.id.mos_migration_destination_list_view, 6);
        sViewsWithIds.put(R.id.mos_migration_detail_layout, 7);
        sViewsWithIds.put(R.id.mos_migration_input_layout, 8);
        sViewsWithIds.put(R.id.mos_migration_balance_input_layout, 9);
        sViewsWithIds.put(R.id.mos_migration_balance, 10);
        sViewsWithIds.put(R.id.mos_migration_balance_unit, 11);
        sViewsWithIds.put(R.id.mos_migration_point_input_layout, 12);
        sViewsWithIds.put(R.id.mos_migration_point, 13);
        sViewsWithIds.put(R.id.mos_migration_point_unit, 14);
        sViewsWithIds.put(R.id.mos_migration_migration_button, 15);
        sViewsWithIds.put(R.id.swipe_refresh, 16);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 17);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public CustomActivityMosCardMigrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root plus ids 1 to 17, and the count must stay above the highest slot in the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private CustomActivityMosCardMigrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered for the superclass. For example, the first parameter, the bottom
        // navigation, comes from slot 17. The balance and point `EditText`s come from slots 10 and
        // 13, and their `TextInputLayout`s from 9 and 12. The casts throw `ClassCastException` if
        // a view's type in the layout differs, for example if either list view is not a
        // `NonScrollListView`.
        super(bindingComponent, root, 0
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[17]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.EditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (jp.co.telralor.mosburger.views.NonScrollListView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[15]
            , (android.widget.EditText) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (jp.co.telralor.mosburger.views.NonScrollListView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Drops the root's layout marker tag, and `setRootTag` then attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Placed last so the first scheduled pass runs after all fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so setting 1 makes `hasPendingBindings` true until the
                // next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value is pending. The value is 1 after `invalidateAll` and 0 after
            // `executeBindings`.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variable fields, the value is ignored and every id reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, as the local field count passed up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting under the lock is the entire rebind, since no view receives a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
