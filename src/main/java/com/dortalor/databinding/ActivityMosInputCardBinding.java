/*
 * Wraps the view tree of the activity_mos_input_card layout in a binding object. Its public final
 * fields hold the views found by resource id, so callers can reach each widget without
 * findViewById. The static inflate and bind methods either inflate the layout or accept an already
 * inflated root, check the root's layout tag, and construct the binding. The constructor walks the
 * tree once through mapBindings, using the static id-to-slot table to fill an array from which
 * each field is cast. No variables or observable fields are bound, so the dirty flags only track
 * whether a rebind is pending, and executeBindings just clears them.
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
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

public class ActivityMosInputCardBinding extends ViewDataBinding {
    /**
     * No included layout carries its own bindings, so mapBindings receives null for the include
     * table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the array that mapBindings fills. Slot 0 is
     * absent because it belongs to the root view, which is why 26 entries plus the root give the
     * array size of 27.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AHBottomNavigation ahBottomNavigation;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final Space footerSpace;
    @NonNull
    public final CoordinatorLayout mainContent;
    @NonNull
    public final EditText mosCard;
    @NonNull
    public final TextInputLayout mosCardLayout;
    @NonNull
    public final LinearLayout mosInputCardForm;
    @NonNull
    public final CardView mosInputCardInfoLayout;
    @NonNull
    public final TextView mosInputCardLink;
    @NonNull
    public final EditText mosInputCardName;
    @NonNull
    public final TextInputLayout mosInputCardNameInputLayout;
    @NonNull
    public final CardView mosInputCardNameLayout;
    @NonNull
    public final TextView mosInputCardNote;
    @NonNull
    public final AppCompatButton mosInputInputAgreementButton;
    @NonNull
    public final LinearLayout mosInputInputCardLayout;
    @NonNull
    public final CardView mosInputInputLayout;
    @NonNull
    public final Button mosInputManagerAgreementLink;
    @NonNull
    public final EditText mosInputNoChangeAddress;
    @NonNull
    public final AppCompatButton mosInputRegisterAgreementButton;
    @NonNull
    public final LinearLayout mosInputRegisterLayout;
    @NonNull
    public final Spinner mosInputSpinnerAddress;
    @NonNull
    public final Spinner mosInputSpinnerHamburger;
    @NonNull
    public final ScrollView nestedScroll;
    @NonNull
    public final EditText pinCode;
    @NonNull
    public final TextInputLayout pinCodeLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Toolbar toolBar;
    /**
     * Starts with every bit set, so a pending rebind is reported before the constructor has run
     * invalidateAll. After that, 1 means a rebind is requested and 0 means none is pending.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot numbers must stay in step with the casts in the constructor. For example,
        // R.id.mos_card is put at 8, mapBindings stores that EditText in bindings[8], and the
        // constructor casts bindings[8] into mosCard. Adding a view needs a new unique slot here,
        // a larger array size in the constructor, and a matching field and cast.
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

    /**
     * Builds the binding from an inflated root. Every view must be of the class its field is cast
     * to, or a ClassCastException is thrown here.
     */
    public ActivityMosInputCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero is the number of observable local fields, which matches onFieldChange never
        // reporting a change.
        super(bindingComponent, root, 0);
        // Walks the tree once and returns 27 slots: slot 0 for the root, found through its layout
        // tag, and slots 1 to 26 for the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.ahBottomNavigation = (AHBottomNavigation) bindings[26];
        this.appbar = (AppBarLayout) bindings[1];
        this.footerSpace = (Space) bindings[24];
        this.mainContent = (CoordinatorLayout) bindings[0];
        // Clears the root's plain tag, which still holds the layout marker string after mapping
        // has used it.
        this.mainContent.setTag(null);
        this.mosCard = (EditText) bindings[8];
        this.mosCardLayout = (TextInputLayout) bindings[7];
        this.mosInputCardForm = (LinearLayout) bindings[4];
        this.mosInputCardInfoLayout = (CardView) bindings[18];
        this.mosInputCardLink = (TextView) bindings[12];
        this.mosInputCardName = (EditText) bindings[17];
        this.mosInputCardNameInputLayout = (TextInputLayout) bindings[16];
        this.mosInputCardNameLayout = (CardView) bindings[15];
        this.mosInputCardNote = (TextView) bindings[5];
        this.mosInputInputAgreementButton = (AppCompatButton) bindings[13];
        this.mosInputInputCardLayout = (LinearLayout) bindings[11];
        this.mosInputInputLayout = (CardView) bindings[6];
        this.mosInputManagerAgreementLink = (Button) bindings[22];
        this.mosInputNoChangeAddress = (EditText) bindings[20];
        this.mosInputRegisterAgreementButton = (AppCompatButton) bindings[23];
        this.mosInputRegisterLayout = (LinearLayout) bindings[14];
        this.mosInputSpinnerAddress = (Spinner) bindings[19];
        this.mosInputSpinnerHamburger = (Spinner) bindings[21];
        this.nestedScroll = (ScrollView) bindings[3];
        this.pinCode = (EditText) bindings[10];
        this.pinCodeLayout = (TextInputLayout) bindings[9];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[25];
        this.toolBar = (Toolbar) bindings[2];
        // Stores this binding on the root so it can later be looked up from the view.
        setRootTag(root);
        // Replaces the initial -1 in mDirtyFlags with 1 and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then asks the base class to schedule
     * executeBindings. The request is made after the monitor is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set: -1 before construction finishes, 1 after
     * invalidateAll, and 0 only once executeBindings has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and value, stores nothing, and always returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Always returns false, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and resets the flags under the same lock as invalidateAll. A concurrent invalidation
     * is therefore either seen here or leaves its bit set for the next pass. No view is updated
     * from the flags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default binding component and otherwise behaves like the four-argument overload.
     */
    @NonNull
    public static ActivityMosInputCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets DataBindingUtil inflate activity_mos_input_card under root and return the binding it
     * creates for that layout, which is cast here. The layout is attached to root only when
     * attachToRoot is true.
     */
    @NonNull
    public static ActivityMosInputCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMosInputCardBinding) DataBindingUtil.<ActivityMosInputCardBinding>inflate(inflater, R.layout.activity_mos_input_card, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent view, using the default binding component.
     */
    @NonNull
    public static ActivityMosInputCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and unattached, so the root gets no layout params from a parent.
     * The root then goes through bind for the tag check.
     */
    @NonNull
    public static ActivityMosInputCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_mos_input_card, null, false), bindingComponent);
    }

    /**
     * Binds an already inflated root using the default component.
     */
    @NonNull
    public static ActivityMosInputCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root whose tag equals this layout's marker string. Any other tag, including
     * null, ends in a RuntimeException that names the tag found.
     */
    @NonNull
    public static ActivityMosInputCardBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The literal is on the left, so a null tag simply fails the comparison instead of
        // throwing a NullPointerException.
        if (!"layout/activity_mos_input_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMosInputCardBinding(bindingComponent, view);
    }
}
