/*
 * Base of the classic auction info screen variants: it holds the shown auction, passes it to the
 * variant's updateUI once the view exists, and turns button clicks into calendar, dial and email
 * intents or Activity callbacks. The Activity becomes the callback target on attach only when it
 * implements Callbacks, and is dropped again on detach. Helper methods set up the register, live
 * bidding, badge and registration state parts of the layout for subclasses.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.TenantBuildRules;

import java.util.Date;

/**
 * The classic auction info screen: shows an auction and hands the user's actions to the Activity
 * through {@link Callbacks}. Each variant brings its own layout and fills it in
 * {@link #updateUI(View, AuctionSummaryEntry)}.
 */
public abstract class ClassicAuctionInfoFragmentDefaultImpl extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "ClassicAuctionInfo";

    /**
     * Key for the auction in the fragment arguments and in the saved state; with TAG it reads
     * ClassicAuctionInfo.auctionSummary.
     */
    public static final String ARG_AUCTION_SUMMARY = TAG + ".auctionSummary";

    protected AuctionSummaryEntry mAuctionSummaryEntry;

    /**
     * Null unless the attached Activity implements Callbacks, and again after onDetach; the
     * register click checks it before calling.
     */
    protected Callbacks mCallbacks;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // An Activity without Callbacks is still accepted; its register clicks are then ignored.
        if (activity instanceof Callbacks) {
            mCallbacks = (Callbacks) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mCallbacks = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The variant gets whatever auction is held at the moment the view is created.
        updateUI(view, mAuctionSummaryEntry);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key the arguments use.
        outState.putParcelable(ARG_AUCTION_SUMMARY, mAuctionSummaryEntry);
    }

    @Override
    protected String getAnalyticsScreenName() {
        return TAG;
    }

    protected abstract void updateUI(View view, AuctionSummaryEntry entry);

    protected abstract void updateViewAccordingToState(View view, RegistrationEntry.PendingRegistrationState state, RegistrationEntry entry);

    protected ImageLoader getImageLoader() {
        return BaseApplication.getAppInstance().getImageLoader();
    }

    protected void updatePendingRegistrationView(View view) {
        // Reads the held auction, so it has to be set before this is called.
        RegistrationEntry registration = mAuctionSummaryEntry.getRegistration();
        // An auction without a registration counts as NONE, and the variant then gets a null entry
        // along with that state.
        RegistrationEntry.PendingRegistrationState state = registration == null
                ? RegistrationEntry.PendingRegistrationState.NONE : registration.getState();
        updateViewAccordingToState(view, state, registration);
    }

    /**
     * Hides the register button when the tenant lets users bid without registering; otherwise it
     * stays as the screen left it.
     */
    protected void showRegisterToBidButton(View view) {
        // Only the GONE case is set, so a button hidden elsewhere stays hidden whatever the tenant
        // allows.
        if (BaseApplication.getAppInstance().getBrandingController().getConfigurationManager().bypassUserRegistration()) {
            view.findViewById(R.id.btnRegisterToBid).setVisibility(View.GONE);
        }
    }

    protected void showLiveNowIfNecessary(View view, boolean showLiveNow) {
        View btnBidLive = view.findViewById(R.id.btnBidLive);
        if (showLiveNow) {
            btnBidLive.setVisibility(View.VISIBLE);
            // The listener is attached only when the button is shown; the GONE branch leaves the
            // listener as it was.
            btnBidLive.setOnClickListener(this);
        } else {
            btnBidLive.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the auction's start time plus the offset in the badge's date view.
     */
    protected void fillBadgeView(AuctionSummaryEntry entry, View badgeDateView, long offsetMillis) {
        // Example: a start of 10:00 with an offset of 3,600,000 ms shows 11:00; a negative offset
        // moves the time earlier.
        Date date = new Date(entry.getStartTime().getTime() + offsetMillis);
        ((TextView) badgeDateView).setText(DateUtils.convertDateToString(date));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnAddToCalendar) {
            // The event runs from the start time for the auction's duration, e.g. a start at
            // 1,000,000 ms and a duration of 7,200,000 ms end at 8,200,000 ms.
            long begin = mAuctionSummaryEntry.getStartTime().getTime();
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, mAuctionSummaryEntry.getTitle())
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, begin + mAuctionSummaryEntry.getDurationInMillis())
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, mAuctionSummaryEntry.getLocationName());
            startActivity(intent);
        } else if (id == R.id.btnRegisterToBid) {
            if (mCallbacks != null)
                mCallbacks.onRegisterToBidButtonClicked();
        } else if (id == R.id.btnContactUs) {
            // ACTION_DIAL and ACTION_SENDTO only prefill the tenant's number or address; the user
            // still places the call or sends the mail.
            startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + TenantBuildRules.getInstance().getContactPhoneNumber())));
        } else if (id == R.id.btnContactUsEmail) {
            startActivity(new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + TenantBuildRules.getInstance().getContactEmailAddress())));
        }
    }

    /**
     * Actions the hosting Activity carries out; onClick here forwards only the register button,
     * the others come from variants.
     */
    public interface Callbacks {

        void onJoinNowButtonClicked();

        void onViewLotsButtonClicked();

        void onTermsAndServiceButtonClicked();

        void onRegisterToBidButtonClicked();
    }
}
