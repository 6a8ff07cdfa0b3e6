/*
 * Hosts the auction info screen and turns its button callbacks into web pages. The auction read
 * from the launching Intent is kept for the callbacks, which build a page path or URL from it.
 * Each page replaces the content and goes on the back stack, so Back steps from the web page's own
 * history to the info screen and then out.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;

/**
 * Shows the auction its Intent carries under
 * {@link ClassicAuctionInfoFragmentDefaultImpl#ARG_AUCTION_SUMMARY}, and opens the pages the
 * screen's actions lead to in a {@link WebViewFragment} on the back stack.
 */
public class AuctionInfoActivity extends Activity implements ClassicAuctionInfoFragmentDefaultImpl.Callbacks {

    private AuctionSummaryEntry mAuctionSummaryEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuctionSummaryEntry = getIntent().getParcelableExtra(ClassicAuctionInfoFragmentDefaultImpl.ARG_AUCTION_SUMMARY);

        // After re-creation the fragment manager restores the info fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putParcelable(ClassicAuctionInfoFragmentDefaultImpl.ARG_AUCTION_SUMMARY, mAuctionSummaryEntry);
            Fragment fragment = new ClassicAuctionInfoFragmentPremiumImpl();
            fragment.setArguments(args);
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, ClassicAuctionInfoFragmentDefaultImpl.TAG)
                    .commit();
        }
    }

    @Override
    public void onJoinNowButtonClicked() {
        showPage(mAuctionSummaryEntry.getRealtimeServerUrl());
    }

    @Override
    public void onViewLotsButtonClicked() {
        // For auction id 1207 this asks for the path auctions/1207/lots.
        showPage("auctions/" + mAuctionSummaryEntry.getId() + "/lots");
    }

    @Override
    public void onTermsAndServiceButtonClicked() {
        showPage("terms");
    }

    @Override
    public void onRegisterToBidButtonClicked() {
        showPage("auctions/" + mAuctionSummaryEntry.getId() + "/register");
    }

    private void showPage(String urlOrPath) {
        // Replace plus addToBackStack means popping the back stack puts the info fragment back in
        // place of the page.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, WebViewFragment.createInstance(urlOrPath), WebViewFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        WebViewFragment webViewFragment = (WebViewFragment) getFragmentManager().findFragmentByTag(WebViewFragment.TAG);
        // The web page gets the press first; when it takes it, nothing else happens.
        if (webViewFragment != null && webViewFragment.handleBackButton()) {
            return;
        }
        // With nothing left to pop, the default Back finishes the Activity.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
