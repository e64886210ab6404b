/*
 * Gives an activity typed, final references to the identified views of the
 * activity_mos_card_migration layout, and static factories that create it. Each inflate or bind
 * call ends in the constructor. The constructor has mapBindings fill an 18-slot array using the
 * id-to-slot table built in the static block, then casts each slot into its field. It finishes by
 * setting the single dirty bit and requesting a rebind, and executeBindings later clears that bit
 * under the lock that hasPendingBindings also takes. No variables or observed fields exist, so a
 * rebind changes no view.
 */
package com.dortalor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

import jp.co.telralor.MosBurger.View.NonScrollListView;

public class ActivityMosCardMigrationBinding extends ViewDataBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array mapBindings returns. The constructor
     * reads slots by these same numbers, so a renumbering here must be matched in its cast. Slot 0
     * is absent because it holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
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
    // views
    @NonNull
    public final AHBottomNavigation ahBottomNavigation;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final EditText mosMigrationBalance;
    @NonNull
    public final TextInputLayout mosMigrationBalanceInputLayout;
    @NonNull
    public final TextView mosMigrationBalanceUnit;
    @NonNull
    public final LinearLayout mosMigrationDestinationLayout;
    @NonNull
    public final NonScrollListView mosMigrationDestinationListView;
    @NonNull
    public final LinearLayout mosMigrationDetailLayout;
    @NonNull
    public final CardView mosMigrationInputLayout;
    @NonNull
    public final AppCompatButton mosMigrationMigrationButton;
    @NonNull
    public final EditText mosMigrationPoint;
    @NonNull
    public final TextInputLayout mosMigrationPointInputLayout;
    @NonNull
    public final TextView mosMigrationPointUnit;
    @NonNull
    public final LinearLayout mosMigrationSourceLayout;
    @NonNull
    public final NonScrollListView mosMigrationSourceListView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Toolbar toolBar;
    // holder members
    @NonNull
    private final CoordinatorLayout mboundView0;

    /**
     * Bit 0 (0x1) is the only flag used. The field starts with all bits set and invalidateAll
     * narrows it to 0x1, so hasPendingBindings is true from construction until executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityMosCardMigrationBinding(@NonNull DataBindingComponent bindingComponent,
                                           @NonNull View root) {
        // The 0 means no observable fields are tracked, consistent with onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        // 18 slots: the root at 0 plus ids mapped to 1 through 17. A view whose type differs from
        // its cast below throws ClassCastException during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);

        this.ahBottomNavigation = (AHBottomNavigation) bindings[17];
        this.appbar = (AppBarLayout) bindings[1];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the layout marker tag the root carried, so a second static bind on this same view
        // fails the tag check with tag null.
        this.mboundView0.setTag(null);
        this.mosMigrationBalance = (EditText) bindings[10];
        this.mosMigrationBalanceInputLayout = (TextInputLayout) bindings[9];
        this.mosMigrationBalanceUnit = (TextView) bindings[11];
        this.mosMigrationDestinationLayout = (LinearLayout) bindings[5];
        this.mosMigrationDestinationListView = (NonScrollListView) bindings[6];
        this.mosMigrationDetailLayout = (LinearLayout) bindings[7];
        this.mosMigrationInputLayout = (CardView) bindings[8];
        this.mosMigrationMigrationButton = (AppCompatButton) bindings[15];
        this.mosMigrationPoint = (EditText) bindings[13];
        this.mosMigrationPointInputLayout = (TextInputLayout) bindings[12];
        this.mosMigrationPointUnit = (TextView) bindings[14];
        this.mosMigrationSourceLayout = (LinearLayout) bindings[3];
        this.mosMigrationSourceListView = (NonScrollListView) bindings[4];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[16];
        this.toolBar = (Toolbar) bindings[2];
        // Stores this binding on the root view so the view can be mapped back to it.
        setRootTag(root);
        // Comes after every field is assigned, so the scheduled rebind sees no unset view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only touched under this object's monitor, so a bit set here cannot be
        // lost between the read and the clear in executeBindings.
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
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step; nothing is bound from them, as the
        // flag map below lists only flag 0 with no expression.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMosCardMigrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMosCardMigrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                          @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is
        // true, and builds the binding for it.
        return (ActivityMosCardMigrationBinding)DataBindingUtil.<ActivityMosCardMigrationBinding>inflate(inflater, R.layout.activity_mos_card_migration,
                root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMosCardMigrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMosCardMigrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_mos_card_migration, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMosCardMigrationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMosCardMigrationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's marker tag; a view from another layout, or one already
        // bound whose tag was cleared, throws, e.g. with a message ending "view:null".
        if (!"layout/activity_mos_card_migration_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMosCardMigrationBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
