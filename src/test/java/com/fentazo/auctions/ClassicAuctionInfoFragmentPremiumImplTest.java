/*
 * Launches AuctionInfoActivity through Auctions.start with variations of the base auction and
 * checks what the info screen shows: title, start date with a bold label, location, description
 * without HTML tags, cover image, auction type and brand colour. Further groups cover registration
 * states, the timed and live badges, and where clicks lead, read from the URL argument of the web
 * page fragment or from the started intent. Expected URLs, contact details and colours come from
 * the sample tenant's branding that the application loads.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassicAuctionInfoFragmentPremiumImplTest {

    /**
     * Epoch millis of the base auction's startTime, so expected date texts are formatted with
     * DateUtils exactly as the screen formats them.
     */
    private static final long START = 1805025600000L; // 2027-03-14T12:00:00Z

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * NetworkImageView keeps its URL in the private field mUrl, which is read by reflection; null
     * means no image URL was set.
     */
    private static String imageUrl(Activity activity) {
        NetworkImageView feature = activity.findViewById(R.id.imgFeature);
        return ReflectionHelpers.getField(feature, "mUrl");
    }

    /**
     * Drains the looper first so work posted by the click, such as adding the web page fragment,
     * has run, then reads the URL that fragment was created with.
     */
    private static String loadedPage(AuctionInfoActivity activity) {
        Auctions.idle();
        return Auctions.webPage(activity).getArguments().getString(WebViewFragment.ARG_URL);
    }

    @Test
    public void showsTheAuctionDetails() {
        AuctionInfoActivity activity = Auctions.start("").get();

        assertEquals("Fine and Rare Wines", text(activity, R.id.lblTitle));
        TextView date = activity.findViewById(R.id.lblEventDate);
        assertEquals("Begins: " + DateUtils.convertDateToString(new Date(START)), date.getText().toString());
        // The bold span is found at the first character and must end right after "Begins:", so
        // only the label is bold and the date stays plain.
        StyleSpan bold = ((Spanned) date.getText()).getSpans(0, 1, StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("Begins:".length(), ((Spanned) date.getText()).getSpanEnd(bold));
        assertEquals("Chicago Salesroom", text(activity, R.id.lblLocation));
        // The description arrives as "<p>Two hundred lots.</p>" and shows without its tags; trim
        // allows for whitespace left around the paragraph.
        assertEquals("Two hundred lots.", text(activity, R.id.lblDescription).trim());
        assertEquals("Third floor", text(activity, R.id.lblLocationDescription).trim());
        assertEquals(View.VISIBLE, visibility(activity, R.id.lblLocationDescriptionHeader));
        // The base viewingInformation is only spaces, so its header stays hidden, while the
        // non-empty location description keeps its header.
        assertEquals(View.GONE, visibility(activity, R.id.lblViewingInfoHeader));
        assertEquals("http://localhost/cover.jpg", imageUrl(activity));
        assertEquals("Live auction", text(activity, R.id.lblAuctionType));
        assertEquals(Color.parseColor("#1F4E79"), ((ColorDrawable) activity.findViewById(R.id.btnViewLots).getBackground()).getColor());
    }

    @Test
    public void summaryEntrySkipsTheDetails() {
        // The same JSON read as the summary type still shows title and location, but the
        // description stays empty and no image URL is set.
        AuctionInfoActivity activity = Auctions.start("", AuctionSummaryEntry.class).get();

        assertEquals("Fine and Rare Wines", text(activity, R.id.lblTitle));
        assertEquals("Chicago Salesroom", text(activity, R.id.lblLocation));
        assertEquals("", text(activity, R.id.lblDescription));
        assertNull(imageUrl(activity));
    }

    @Test
    public void recreatingTheActivityKeepsTheAuction() {
        // recreate() destroys and rebuilds the Activity from the same intent; the changed title
        // shows the rebuilt screen still uses the intent's auction.
        ActivityController<AuctionInfoActivity> controller = Auctions.start("\"title\": \"Cellar Clearance\"");
        controller.recreate();
        Auctions.idle();

        assertEquals("Cellar Clearance", text(controller.get(), R.id.lblTitle));
    }

    // ---- registration states, with the sample tenant's live sales on

    @Test
    public void approvedRegistrationShowsRegisteredAndItsTermsLinkOpensTheTerms() {
        // An APPROVED registration with a paddle shows "Registered" and hides the details text and
        // the register and calendar buttons.
        AuctionInfoActivity activity = Auctions.start("\"registration\": {\"paddle\": \"312\", \"state\": \"APPROVED\"}").get();

        assertEquals(View.VISIBLE, visibility(activity, R.id.pendingRegistrationView));
        assertEquals("Registered", text(activity, R.id.lblStatusMessage).trim());
        assertEquals(View.GONE, visibility(activity, R.id.lblDetailsMessage));
        assertEquals(View.GONE, visibility(activity, R.id.btnRegisterToBid));
        assertEquals(View.GONE, visibility(activity, R.id.btnAddToCalendar));
        TextView terms = activity.findViewById(R.id.lblTermsApprovedState);
        Spanned text = (Spanned) terms.getText();
        // The terms text holds a ClickableSpan covering exactly "terms and conditions"; clicking
        // it must load the tenant's terms page.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("terms and conditions", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());

        link.onClick(terms);
        assertEquals("https://app-pages-v2-automation.vendorhost.example/exampletenant/terms", loadedPage(activity));
    }

    @Test
    public void pendingRegistrationShowsItsTextAndIcon() {
        AuctionInfoActivity activity = Auctions.start("\"registration\": {\"state\": \"PENDING\"}").get();

        assertEquals("Registration pending", text(activity, R.id.lblStatusMessage));
        assertEquals("The auction house is reviewing your registration.", text(activity, R.id.lblDetailsMessage));
        // getCreatedFromResId tells which drawable resource the status icon was loaded from.
        assertEquals(R.drawable.pending, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.imgStatusMessage)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, visibility(activity, R.id.btnContactUs));
        assertEquals(View.GONE, visibility(activity, R.id.btnRegisterToBid));
    }

    @Test
    public void declinedRegistrationCallsAndMailsTheConfiguredContact() {
        AuctionInfoActivity activity = Auctions.start("\"registration\": {\"state\": \"DECLINED\"}").get();
        assertEquals("Registration declined", text(activity, R.id.lblStatusMessage));

        // Each contact button starts its own intent, and getNextStartedActivity takes them in
        // order, so the dial intent is checked before the mail intent.
        activity.findViewById(R.id.btnContactUs).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1 312 555 0100", dial.getData().toString());

        activity.findViewById(R.id.btnContactUsEmail).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@exampletenant.example", mail.getData().toString());
    }

    @Test
    public void noRegistrationOffersRegisterToBid() {
        AuctionInfoActivity activity = Auctions.start("").get();

        assertEquals(View.GONE, visibility(activity, R.id.pendingRegistrationView));
        activity.findViewById(R.id.btnRegisterToBid).performClick();
        // The register URL is the tenant's pages base plus auctions/<id>/register, with 1207 being
        // the base auction's id.
        assertEquals("https://app-pages-v2-automation.vendorhost.example/exampletenant/auctions/1207/register", loadedPage(activity));
    }

    // ---- timed and live badges

    @Test
    public void timedAuctionOfOneDayHidesTheEndDate() {
        // With the base duration of two hours the badge shows only the start date; the end date,
        // the divider and Bid Live stay hidden.
        AuctionInfoActivity activity = Auctions.start("\"timedAuction\": true").get();

        assertEquals("Timed auction", text(activity, R.id.lblAuctionType));
        assertEquals(View.VISIBLE, visibility(activity, R.id.timed_auction_badge));
        assertEquals(DateUtils.convertDateToString(new Date(START)), text(activity, R.id.badgeDateFrom));
        assertEquals(View.GONE, visibility(activity, R.id.badgeDateTo));
        assertEquals(View.GONE, visibility(activity, R.id.badgeDivider));
        assertEquals(View.GONE, visibility(activity, R.id.btnBidLive));
    }

    @Test
    public void timedAuctionOverDaysShowsTheEndDate() {
        // 259200000 ms is three days, so the end date shown is START plus that span.
        AuctionInfoActivity activity = Auctions.start("\"timedAuction\": true, \"durationInMillis\": 259200000").get();

        assertEquals(View.VISIBLE, visibility(activity, R.id.badgeDateTo));
        assertEquals(DateUtils.convertDateToString(new Date(START + 259200000L)), text(activity, R.id.badgeDateTo));
    }

    @Test
    public void liveAuctionWithRealtimeServerShowsBidLiveInsteadOfTheBadge() {
        // A realtime server URL makes the live auction show Bid Live instead of the badge, and
        // clicking it loads that same URL in the web page fragment.
        AuctionInfoActivity activity = Auctions.start("\"realtimeServerUrl\": \"https://live.vendorhost.example/1207\"").get();

        assertEquals(View.GONE, visibility(activity, R.id.timed_auction_badge));
        assertEquals(View.VISIBLE, visibility(activity, R.id.btnBidLive));
        activity.findViewById(R.id.btnBidLive).performClick();
        assertEquals("https://live.vendorhost.example/1207", loadedPage(activity));
    }

    @Test
    public void liveAuctionOfNoDurationHidesTheEndDate() {
        // A live auction without a realtime URL keeps the badge; zero duration hides the end date.
        AuctionInfoActivity activity = Auctions.start("\"durationInMillis\": 0").get();

        assertEquals(View.VISIBLE, visibility(activity, R.id.timed_auction_badge));
        assertEquals(View.GONE, visibility(activity, R.id.btnBidLive));
        assertEquals(View.GONE, visibility(activity, R.id.badgeDateTo));
    }
}
