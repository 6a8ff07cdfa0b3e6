/*
 * Writes debug log lines only in debug builds or builds with extra logging turned on; other builds
 * drop them.
 */
package com.fentazo.auctions.util;

import android.util.Log;

import com.fentazo.auctions.BuildConfig;

public class LogUtil {

    public static void LOGD(String tag, String message) {
        if (BuildConfig.DEBUG || BuildConfig.EXTRA_LOGGING) {
            Log.d(tag, message);
        }
    }
}
