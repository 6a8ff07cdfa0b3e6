/*
 * Answers the colours of the branding, falling back to app resources where the branding has none.
 */
package com.fentazo.auctions.automation;

import android.content.Context;
import android.graphics.Color;

import com.fentazo.auctions.R;

public class ColorManager extends Manager {

    public ColorManager(Context context, BrandingResponse brandingResponse) {
        super(context, brandingResponse);
    }

    /**
     * @return the tenant's primary colour, or the app's own with none configured.
     */
    public int getPrimaryColor() {
        if (mBrandingResponse != null && mBrandingResponse.getPrimaryColor() != null) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on a string it cannot read.
            return Color.parseColor(mBrandingResponse.getPrimaryColor());
        }
        return mContext.getColor(R.color.primary);
    }
}
