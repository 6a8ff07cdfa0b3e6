package com.fentazo.auctions.automation;

import android.content.Context;

/**
 * A part of the tenant's branding, answered from the branding response.
 */
public class Manager {

    protected final Context mContext;
    /**
     * Null when no branding file was read, so subclasses check it before use.
     */
    protected final BrandingResponse mBrandingResponse;

    public Manager(Context context, BrandingResponse brandingResponse) {
        mContext = context;
        mBrandingResponse = brandingResponse;
    }
}
