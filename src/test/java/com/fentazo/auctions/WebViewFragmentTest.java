/*
 * Tests the web page fragment that AuctionInfoActivity opens: the terms page loading with
 * JavaScript on, back presses walking the WebView history before leaving, URL building against the
 * tenant's pages base, which links stay in the WebView and which go to another app, and the error
 * view with tap to retry. Tests that use mActivity or mWebView call showTerms first, since it sets
 * both.
 */
package com.fentazo.auctions;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /**
     * Tenant pages base that relative paths are appended to; expected URLs are built from it.
     */
    private static final String PAGES = "https://app-pages-v2-automation.vendorhost.example/exampletenant/";

    private AuctionInfoActivity mActivity;
    private WebView mWebView;

    /**
     * Opens the terms page as the terms link does, then drains the looper so the fragment and its
     * WebView exist before the lookup.
     */
    private void showTerms() {
        mActivity = Auctions.start("").get();
        mActivity.onTermsAndServiceButtonClicked();
        Auctions.idle();
        mWebView = mActivity.findViewById(R.id.webView);
    }

    private static String url(WebViewFragment fragment) {
        return fragment.getArguments().getString(WebViewFragment.ARG_URL);
    }

    @Test
    public void termsPageLoadsWithJavaScriptAndBackWalksItsHistoryFirst() {
        showTerms();
        assertEquals(PAGES + "terms", shadowOf(mWebView).getLastLoadedUrl());
        assertTrue(mWebView.getSettings().getJavaScriptEnabled());

        // Once the WebView reports history, a back press goes back inside the page exactly once
        // and the fragment stays attached.
        shadowOf(mWebView).setCanGoBack(true);
        mActivity.onBackPressed();
        Auctions.idle();
        assertEquals(1, shadowOf(mWebView).getGoBackInvocations());
        assertNotNull(Auctions.webPage(mActivity));
    }

    // ---- URL building, for the sample tenant (cluster 1, branding automation on)

    @Test
    public void aUrlStaysAsItIsAndAPathGoesToTheTenantsPages() {
        WebViewFragment fragment = WebViewFragment.createInstance("https://www.example.com/page");
        assertEquals("https://www.example.com/page", url(fragment));

        // The full URL above is kept unchanged, while a path without a scheme gets the pages base
        // put before it.
        fragment.updateArgumentsForUrl("auctions/7/lots");
        assertEquals(PAGES + "auctions/7/lots", url(fragment));
    }

    // ---- link routing, load errors and retry

    @Test
    public void vendorLinksLoadInPlaceAndOthersOpenInAnAppWhenOneCan() {
        showTerms();
        WebViewClient client = shadowOf(mWebView).getWebViewClient();
        View progress = mActivity.findViewById(R.id.containerProgress);
        // A finished page hides the progress view; a link that loads in place (false) shows it
        // again.
        client.onPageFinished(mWebView, PAGES + "terms");
        assertEquals(View.GONE, progress.getVisibility());

        // The bare domain and a subdomain both load in place; a host that only shares the ending,
        // with no dot before it, does not.
        assertFalse(client.shouldOverrideUrlLoading(mWebView, "http://vendorhost.example/a"));
        assertFalse(client.shouldOverrideUrlLoading(mWebView, "https://images.vendorhost.example/a"));
        assertEquals(View.VISIBLE, progress.getVisibility());

        String outside = "http://notvendorhost.example/catalogue.pdf";
        // An outside link is always consumed (true); with no app able to view it nothing starts,
        // and after an ACTION_VIEW resolver is registered for that URI the view intent is started.
        assertTrue(client.shouldOverrideUrlLoading(mWebView, outside));
        assertNull(shadowOf(mActivity).getNextStartedActivity());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(mActivity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(outside)), browser);
        assertTrue(client.shouldOverrideUrlLoading(mWebView, outside));
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(outside, started.getDataString());
    }

    @Test
    public void aLoadErrorShowsTheConnectivityMessageAndATapRetries() {
        showTerms();
        View emptyView = mActivity.findViewById(R.id.emptyViewLayout);
        // A host lookup error hides the WebView and progress and shows the empty view, whose first
        // child holds the connectivity message; tapping it hides that view and reloads the same
        // page.
        shadowOf(mWebView).getWebViewClient().onReceivedError(mWebView, WebViewClient.ERROR_HOST_LOOKUP, "no host", PAGES + "terms");

        assertEquals(View.GONE, mWebView.getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.containerProgress).getVisibility());
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(mActivity.getString(R.string.connectivity_error), ((TextView) ((android.view.ViewGroup) emptyView).getChildAt(0)).getText().toString());

        emptyView.performClick();
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(View.VISIBLE, mWebView.getVisibility());
        assertEquals(PAGES + "terms", shadowOf(mWebView).getLastLoadedUrl());
    }
}
