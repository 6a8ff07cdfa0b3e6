/*
 * Reads the branding once, in the constructor, and keeps the parsed response for the life of the
 * controller. Both managers are built right after the read, the configuration manager by the
 * constructor that matches whether a response exists. isBrandingAutomationEnabled reports whether
 * the read produced a response.
 */
package com.fentazo.auctions.automation;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads the tenant's branding from assets/branding.json and hands out its managers. Without the
 * file there is no branding automation and the managers answer their defaults.
 */
public class BrandingController {

    private static final String BRANDING_FILE = "branding.json";

    private BrandingResponse mBrandingResponse;
    private final ConfigurationManager mConfigurationManager;
    private final ColorManager mColorManager;

    public BrandingController(Context context) {
        // try-with-resources closes the asset stream whether the parse succeeds or not.
        try (Reader reader = new InputStreamReader(context.getAssets().open(BRANDING_FILE), "UTF-8")) {
            mBrandingResponse = new Gson().fromJson(reader, BrandingResponse.class);
        } catch (IOException e) {
            // Only I/O failures land here, such as an absent asset; both managers are still built
            // below.
            mBrandingResponse = null;
        }
        mConfigurationManager = mBrandingResponse != null
                ? new ConfigurationManager(context, mBrandingResponse)
                : new ConfigurationManager(context);
        // Gets the response even when null, and checks for that itself.
        mColorManager = new ColorManager(context, mBrandingResponse);
    }

    public ConfigurationManager getConfigurationManager() {
        return mConfigurationManager;
    }

    public ColorManager getColorManager() {
        return mColorManager;
    }

    public boolean isBrandingAutomationEnabled() {
        return mBrandingResponse != null;
    }
}
