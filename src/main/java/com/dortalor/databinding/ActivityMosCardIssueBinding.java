/*
 * Exposes the sixteen identified views of the activity_mos_card_issue layout as fields: the card
 * name input, two spinners, an address field, two agreement link buttons, the issue button, a
 * footer space, a swipe-refresh container, the toolbar, the app bar and a bottom navigation. The
 * factories either let DataBindingUtil inflate and bind the layout, or inflate it detached and
 * validate the root tag in bind(). The constructor maps the tree once and assigns every field from
 * that single array. Nothing here reads or writes view content; callers populate the spinners,
 * inputs and buttons themselves, and the dirty flags only track whether the empty rebind has run.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

public class ActivityMosCardIssueBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 16 to the view ids in the order they are put below; slot 0 is left for
     * the root CoordinatorLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AHBottomNavigation ahBottomNavigation;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final Space footerSpace;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final LinearLayout mosIssueCardForm;
    @NonNull
    public final CardView mosIssueCardInfoLayout;
    @NonNull
    public final EditText mosIssueCardName;
    @NonNull
    public final TextInputLayout mosIssueCardNameInputLayout;
    @NonNull
    public final CardView mosIssueCardNameLayout;
    @NonNull
    public final AppCompatButton mosIssueIssueButton;
    @NonNull
    public final Button mosIssueManagerAgreementLink;
    @NonNull
    public final EditText mosIssueNoChangeAddress;
    @NonNull
    public final Spinner mosIssueSpinnerAddress;
    @NonNull
    public final Spinner mosIssueSpinnerHamburger;
    @NonNull
    public final Button mosIssueUserAgreementLink;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Toolbar toolBar;
    /**
     * Pending-rebind state, guarded by synchronized (this) in every method that touches it.
     */
    private long mDirtyFlags;

    static {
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

    public ActivityMosCardIssueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 sets all bits, so the binding starts dirty before invalidateAll narrows the value to
        // 1.
        this.mDirtyFlags = -1;
        // The size 17 is one root slot plus sixteen ids; for example, R.id.mos_issue_issue_button
        // was put with 13, so bindings[13] becomes mosIssueIssueButton below.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.ahBottomNavigation = ((AHBottomNavigation) bindings[16]);
        this.appbar = ((AppBarLayout) bindings[1]);
        this.footerSpace = ((Space) bindings[14]);
        this.mboundView0 = ((CoordinatorLayout) bindings[0]);
        // Removes the layout marker tag from the root once mapping has used it.
        this.mboundView0.setTag(null);
        this.mosIssueCardForm = ((LinearLayout) bindings[3]);
        this.mosIssueCardInfoLayout = ((CardView) bindings[7]);
        this.mosIssueCardName = ((EditText) bindings[6]);
        this.mosIssueCardNameInputLayout = ((TextInputLayout) bindings[5]);
        this.mosIssueCardNameLayout = ((CardView) bindings[4]);
        this.mosIssueIssueButton = ((AppCompatButton) bindings[13]);
        this.mosIssueManagerAgreementLink = ((Button) bindings[12]);
        this.mosIssueNoChangeAddress = ((EditText) bindings[9]);
        this.mosIssueSpinnerAddress = ((Spinner) bindings[8]);
        this.mosIssueSpinnerHamburger = ((Spinner) bindings[10]);
        // Each cast must match the element class in the layout; a mismatch throws
        // ClassCastException during construction, before any field is used.
        this.mosIssueUserAgreementLink = ((Button) bindings[11]);
        this.swipeRefresh = ((SwipeRefreshLayout) bindings[15]);
        this.toolBar = ((Toolbar) bindings[2]);
        this.setRootTag(root);
        // Ends construction with the flags at 1 and a rebind requested.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules the rebind only after the flag write has left the lock, so executeBindings can
        // take the lock itself.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flags
            // to 0.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and value, keeps neither and always returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (super got 0), so it always returns false and never marks the
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot and reset happen atomically, but no binding expressions follow, so the only
        // effect is that the flags become 0.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMosCardIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component from DataBindingUtil when the caller supplies
        // none.
        return ActivityMosCardIssueBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMosCardIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent may be null; with attachToRoot true, the inflated tree is added to that
        // parent.
        return ((ActivityMosCardIssueBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_mos_card_issue, root, attachToRoot, bindingComponent));
    }

    @NonNull
    public static ActivityMosCardIssueBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityMosCardIssueBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMosCardIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false leaves the view detached; bind()
        // then validates its tag.
        return ActivityMosCardIssueBinding.bind(inflater.inflate(R.layout.activity_mos_card_issue, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMosCardIssueBinding bind(@NonNull View view) {
        // Works only on a view inflated from this layout whose tag has not yet been cleared by a
        // previous binding.
        return ActivityMosCardIssueBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMosCardIssueBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag throws RuntimeException naming the actual tag, so no binding
        // is created for the wrong layout.
        if (!"layout/activity_mos_card_issue_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMosCardIssueBinding(bindingComponent, view);
    }
}
