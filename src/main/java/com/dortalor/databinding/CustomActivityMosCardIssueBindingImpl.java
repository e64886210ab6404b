/*
 * Connects the card issue layout's seventeen views, root included, to the fields of
 * CustomActivityMosCardIssueBinding. A static table numbers each view id, the library fills an
 * array from the inflated tree in that numbering, and the private constructor casts slots into the
 * parent constructor's parameters. There are no variables or observed fields, so a rebind only
 * clears a dirty flag guarded by this object's lock.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.dortalor.R;

public class CustomActivityMosCardIssueBindingImpl extends CustomActivityMosCardIssueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Numbering starts at 1 because slot 0 holds the root CoordinatorLayout; for example,
        // R.id.mos_issue_issue_button maps to 13 and is read back as bindings[13], the
        // AppCompatButton argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.mos_issue_card_form, 3);
        sViewsWithIds.put(R.id.mos_issue_card_name_layout, 4);
        sViewsWithIds.put(R.id.mos_issue_card_name_input_layout, 5);
        sViewsWithIds.put(R.id.mos_issue_card_name, 6);
        sViewsWithIds.put(R.id.mos_issue_card_info_layout, 7);
        sViewsWithIds.put(R.id.mos_issue_spinner_address, 8);
        sViewsWithIds.put(R.id.mos_issue_no_change_address, 9);
        sViewsWithIds.put(R.id.mos_issue_spinner_hamburger, 10);
        sViewsWithIds.put(R.id.mos_issue_user_agreement_link, 11);
        sViewsWithIds.put(R.id.mos_issue_manager_agreement_link, 12);
        sViewsWithIds.put(R.id.mos_issue_issue_button, 13);
        sViewsWithIds.put(R.id.footer_space, 14);
        sViewsWithIds.put(R.id.swipe_refresh, 15);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 16);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public CustomActivityMosCardIssueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the sixteen mapped ids plus the root, and it must be raised along with any new id
        // so the array has room for its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private CustomActivityMosCardIssueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order, so bindings[16] for
        // the bottom navigation comes first, and an index swapped between two same-typed views
        // would compile yet bind the wrong one.
        super(bindingComponent, root, 0
            , (AHBottomNavigation) bindings[16]
            , (AppBarLayout) bindings[1]
            , (Space) bindings[14]
            , (LinearLayout) bindings[3]
            , (CardView) bindings[7]
            , (EditText) bindings[6]
            , (TextInputLayout) bindings[5]
            , (CardView) bindings[4]
            , (AppCompatButton) bindings[13]
            , (Button) bindings[12]
            , (EditText) bindings[9]
            , (Spinner) bindings[8]
            , (Spinner) bindings[10]
            , (Button) bindings[11]
            , (SwipeRefreshLayout) bindings[15]
            , (Toolbar) bindings[2]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's tag, and setRootTag then records this binding on the root so it can be
        // found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no layout variables, every id is accepted and its value ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is reset, under the same lock that invalidateAll and hasPendingBindings
        // take.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
