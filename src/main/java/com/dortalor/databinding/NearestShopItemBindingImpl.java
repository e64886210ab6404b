/*
 * Concrete binding for nearest_shop_item that shows a shop's name and distance. setShopData, or
 * setVariable with BR.shopData, stores the data and sets dirty bit 0x1, and invalidateAll sets bit
 * 0x2. Either bit makes executeBindings read getShopName and getShopDistance into the two
 * TextViews at slots 1 and 2. The distance icon is found by id at slot 3, and the root
 * LinearLayout is slot 0.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.BR;
import com.dortalor.R;

public class NearestShopItemBindingImpl extends NearestShopItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the icon is mapped by id. The two TextViews and the root come from the tags the
        // layout gave them, which is why the constructor clears those tags with setTag(null).
        sViewsWithIds.put(R.id.distance_icon, 3);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public NearestShopItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NearestShopItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.nearestShopLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. executeBindings tests the mask 0x3, so a full
                // rebind also refreshes the shop text even when shopData itself has not changed.
                mDirtyFlags = 0x2L;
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
        // Only BR.shopData is recognised; any other id leaves the binding unchanged and returns
        // false. The cast throws ClassCastException if the value is not an
        // InductionAddFavoritesData.
        if (BR.shopData == variableId) {
            setShopData((com.lv.imanara.core.base.logic.InductionAddFavoritesData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShopData(@Nullable com.lv.imanara.core.base.logic.InductionAddFavoritesData ShopData) {
        this.mShopData = ShopData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells listeners on this binding that shopData changed, and the
        // rebind request then schedules executeBindings.
        notifyPropertyChanged(BR.shopData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. A setShopData that arrives
            // during the rebind sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lv.imanara.core.base.logic.InductionAddFavoritesData shopData = mShopData;
        java.lang.String shopDataShopName = null;
        java.lang.String shopDataShopDistance = null;

        // For example, after construction the flags are 0x2, and setShopData makes them 0x3. Since
        // 0x3 & 0x3 is not zero, both getters run. If shopData is null, both strings stay null and
        // the two TextViews get null text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (shopData != null) {
                    // read shopData.shopName
                    shopDataShopName = shopData.getShopName();
                    // read shopData.shopDistance
                    shopDataShopDistance = shopData.getShopDistance();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, shopDataShopName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, shopDataShopDistance);
        }
    }
    // Last binder code
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shopData
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
