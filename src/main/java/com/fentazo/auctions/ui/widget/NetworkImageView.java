package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Volley's image view that loads its image from a URL, under the app's name.
 */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

    /**
     * Only the two-argument constructor exists, so this view is built from XML layouts.
     */
    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
