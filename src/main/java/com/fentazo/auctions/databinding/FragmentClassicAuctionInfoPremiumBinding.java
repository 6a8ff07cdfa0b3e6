// Stand-in for the file the data binding compiler generates (the compiler is not to be had here):
// binds the colour manager's primary colour to the action buttons of
// fragment_classic_auction_info_premium.
package com.fentazo.auctions.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.fentazo.auctions.R;
import com.fentazo.auctions.automation.ColorManager;

/**
 * Paints every action button of the premium layout with the colour manager's primary colour
 * whenever the bindings run; nothing is painted until a colour manager is set.
 */
public class FragmentClassicAuctionInfoPremiumBinding extends ViewDataBinding {

    /**
     * Each id must exist in the bound layout, since executeBindings calls setBackgroundColor on
     * every lookup.
     */
    private static final int[] ACTION_BUTTON_IDS = {R.id.btnBidLive, R.id.btnViewLots,
            R.id.btnRegisterToBid, R.id.btnAddToCalendar, R.id.btnContactUs, R.id.btnContactUsEmail};

    private final View mRoot;
    private ColorManager mColorManager;
    /**
     * True from an invalidation until the next bindings pass; read and written only under this
     * object's lock.
     */
    private boolean mDirty;

    public FragmentClassicAuctionInfoPremiumBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mRoot = root;
        setRootTag(root);
        // Marks the binding dirty and requests the first pass, which paints nothing while no
        // colour manager is set.
        invalidateAll();
    }

    public void setColorManager(ColorManager colorManager) {
        mColorManager = colorManager;
        // The whole binding is one dirty flag, so a new manager repaints every button.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before painting, so an invalidation during the pass sets it again and asks
            // for another pass.
            mDirty = false;
        }
        if (mColorManager != null) {
            int primaryColor = mColorManager.getPrimaryColor();
            for (int id : ACTION_BUTTON_IDS) {
                mRoot.findViewById(id).setBackgroundColor(primaryColor);
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    /**
     * No variables or observable fields are declared, so this and onFieldChange report that
     * nothing was handled.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
