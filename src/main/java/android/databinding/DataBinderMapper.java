// Stand-in for the file the data binding compiler generates (the compiler is not to be had here):
// maps the app's one data-bound layout to its binding class.
package android.databinding;

import android.view.View;

import com.fentazo.auctions.R;
import com.fentazo.auctions.databinding.FragmentClassicAuctionInfoPremiumBinding;

/**
 * Maps layout ids to binding classes. Only fragment_classic_auction_info_premium has one; any
 * other layout gets null.
 */
class DataBinderMapper {

    static final int TARGET_MIN_SDK = 23;

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.fragment_classic_auction_info_premium) {
            return new FragmentClassicAuctionInfoPremiumBinding(bindingComponent, view);
        }
        return null;
    }

    /**
     * Layouts with several root views are not mapped, so this always returns null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
