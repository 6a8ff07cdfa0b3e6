/*
 * Robolectric test of the auction info flow: opening the lots page from the info screen, then
 * backing out one step at a time.
 */
package com.fentazo.auctions;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuctionInfoActivityTest {

    @Test
    public void viewLotsOpensTheLotsPageAndBackReturnsToTheAuction() {
        AuctionInfoActivity activity = Auctions.start("").get();
        assertEquals("Fine and Rare Wines", ((TextView) activity.findViewById(R.id.lblTitle)).getText().toString());

        activity.findViewById(R.id.btnViewLots).performClick();
        Auctions.idle();
        WebView webView = activity.findViewById(R.id.webView);
        // The URL ends with the path onViewLotsButtonClicked builds, so the auction in this test
        // has id 1207.
        assertEquals("https://app-pages-v2-automation.vendorhost.example/exampletenant/auctions/1207/lots",
                shadowOf(webView).getLastLoadedUrl());

        // The first Back pops the page transaction, leaving no web page and the info screen's
        // title again.
        activity.onBackPressed();
        Auctions.idle();
        assertNull(Auctions.webPage(activity));
        assertEquals("Fine and Rare Wines", ((TextView) activity.findViewById(R.id.lblTitle)).getText().toString());

        // The back stack is now empty, so Back falls through to the Activity's default and
        // finishes it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
