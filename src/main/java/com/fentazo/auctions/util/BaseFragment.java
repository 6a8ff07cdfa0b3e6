package com.fentazo.auctions.util;

import android.app.Fragment;

/**
 * A screen of the app: reports its name to analytics when it is shown. No analytics service is part
 * of this code: LogUtil stands in for it.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to a screen reports it again.
        LogUtil.LOGD("Analytics", "Screen: " + getAnalyticsScreenName());
    }

    protected abstract String getAnalyticsScreenName();
}
