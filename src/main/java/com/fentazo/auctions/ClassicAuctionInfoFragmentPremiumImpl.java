/*
 * Fills the premium auction-info screen for one auction. onCreateView inflates a data-bound
 * layout, gives it the branding color manager, and restores the auction summary into the inherited
 * mAuctionSummaryEntry from saved state or, failing that, the fragment arguments. updateUI fills
 * the header fields, plus image, location, viewing and description text when the entry is a full
 * detail entry, then chooses live-registration or calendar controls from tenant build rules and
 * fills the timed/live badge. onClick forwards join-live and view-lots taps to mCallbacks, then
 * passes every click to the superclass. updateViewAccordingToState rebuilds the registration panel
 * for one registration state.
 */
package com.fentazo.auctions;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.auctions.databinding.FragmentClassicAuctionInfoPremiumBinding;
import com.fentazo.auctions.svc.node.AuctionDetailEntry;
import com.fentazo.auctions.svc.node.AuctionImageRecord;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.TenantBuildRules;
import com.fentazo.auctions.util.Utils;

import java.util.ArrayList;

public class ClassicAuctionInfoFragmentPremiumImpl extends ClassicAuctionInfoFragmentDefaultImpl {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        FragmentClassicAuctionInfoPremiumBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_classic_auction_info_premium, container, false);
        binding.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());

        // Saved state takes priority; the fragment arguments are only a fallback for a fresh
        // instance.
        if (savedInstanceState == null)
            savedInstanceState = getArguments();
        // If neither bundle exists, mAuctionSummaryEntry keeps its earlier value, which updateUI
        // relies on for the badge.
        if (savedInstanceState != null)
            mAuctionSummaryEntry = savedInstanceState.getParcelable(ARG_AUCTION_SUMMARY);

        return binding.getRoot();
    }

    @Override
    protected void updateUI(View view, AuctionSummaryEntry entry) {
        // Returns before touching visibility, so a missing entry leaves the view in whatever state
        // it already had.
        if (entry == null || view == null)
            return;

        view.setVisibility(View.VISIBLE);

        // Stays null for a plain summary entry, which skips the image and long-text section below.
        final AuctionDetailEntry detailEntry;
        if (entry instanceof AuctionDetailEntry)
            detailEntry = (AuctionDetailEntry)entry;
        else
            detailEntry = null;

        String title = entry.getTitle();
        TextView titleView = view.findViewById(R.id.lblTitle);
        titleView.setText(title);

        TextView dateView = view.findViewById(R.id.lblEventDate);
        String date = DateUtils.convertDateToString(entry.getStartTime());
        dateView.setText(Utils.makeBoldTextUpToColon(
                getContext().getString(R.string.text_event_date, getString(R.string.begins), date)));

        TextView locView = view.findViewById(R.id.lblLocation);
        String name = entry.getLocationName();
        // A null location name leaves the label's previous or layout-default text in place.
        if (name != null)
            locView.setText(name);

        String description;
        if(detailEntry != null) {
            description = detailEntry.getDescription();
        } else {
            // Summary entries only carry a truncated description; the full one exists only on
            // detail entries.
            description = entry.getTruncatedDescription();
        }

        String info;
        if(detailEntry != null) {
            info = detailEntry.getViewingInformation();
        } else {
            info = entry.getViewingInformation();
        }

        String locDescription = null;
        if(detailEntry != null) {
            locDescription = detailEntry.getLocationDescription();
        }

        if(detailEntry != null) {

            NetworkImageView feature = view.findViewById(R.id.imgFeature);
            ArrayList<AuctionImageRecord> images = detailEntry.getImages();
            // Only the first image is shown; a null or empty list leaves the feature image unset.
            if (images != null && images.size() > 0) {
                String featureUrl = images.get(0).getDetailUrl();
                feature.setImageUrl(featureUrl, getImageLoader());
            }

            TextView locDescriptionHeader = view.findViewById(R.id.lblLocationDescriptionHeader);
            TextView locDescriptionText = view.findViewById(R.id.lblLocationDescription);
            // Blank or whitespace-only text counts as missing; only the header is hidden here, and
            // the body view keeps whatever text it had.
            if (locDescription == null || locDescription.trim().length() == 0 || locDescriptionText == null) {
                locDescriptionHeader.setVisibility(View.GONE);
            }
            else {
                // Location, viewing and description text are rendered as HTML.
                locDescriptionText.setText(Html.fromHtml(locDescription));
            }

            TextView infoHeader = view.findViewById(R.id.lblViewingInfoHeader);
            TextView infoText = view.findViewById(R.id.lblViewingInfo);
            if(info == null || info.trim().length() == 0 || infoText == null) {
                infoHeader.setVisibility(View.GONE);
            } else {
                infoText.setText(Html.fromHtml(info));
            }

            TextView desHeader = view.findViewById(R.id.lblDescriptionHeader);
            TextView desText = view.findViewById(R.id.lblDescription);
            // A null description leaves the text view unchanged rather than clearing it.
            if (desHeader != null && desText != null && description != null)
                desText.setText(Html.fromHtml(description));

        }

        TenantBuildRules tbr = TenantBuildRules.getInstance();
        // This tenant flag picks the mode: live bidding shows registration controls, otherwise
        // only an add-to-calendar button.
        boolean usingLiveBidding = tbr.isLiveSalesEnabled();

        Button btnAddToCalendar = view.findViewById(R.id.btnAddToCalendar);
        Button btnRegisterToBid = view.findViewById(R.id.btnRegisterToBid);

        Button btnViewLots = view.findViewById(R.id.btnViewLots);
        // Taps reach this fragment's onClick, which calls mCallbacks.onViewLotsButtonClicked().
        btnViewLots.setOnClickListener(this);

        if (usingLiveBidding) {
            btnAddToCalendar.setVisibility(View.GONE);
            updatePendingRegistrationView(view);
        }
        else {
            btnRegisterToBid.setVisibility(View.GONE);
            btnAddToCalendar.setVisibility(View.VISIBLE);
            btnAddToCalendar.setOnClickListener(this);
        }

        // Called in both modes, after the branch above has set the calendar and register buttons.
        showRegisterToBidButton(view);

        TextView auctionTypeTextView = view.findViewById(R.id.lblAuctionType);
        ImageView auctionTypeImageView = view.findViewById(R.id.imgAuctionType);

        // The timed flag picks both the label and the icon; for example, a timed auction gets the
        // timed string in sentence case and the timed_white drawable.
        String auctionType = getString(entry.isTimedAuction()?R.string.auction_type_timed:R.string.auction_type_live);
        auctionTypeTextView.setText(Utils.toSentenceCase(auctionType));
        auctionTypeImageView.setImageResource(entry.isTimedAuction()?R.drawable.timed_white:R.drawable.live_white);

        View timedAuctionBadge = view.findViewById(R.id.timed_auction_badge);

        // Reads the field, not the entry argument. Live-now holds only for a non-timed auction
        // with a realtime server URL; a timed auction never counts, even with a URL.
        boolean showLiveNow = mAuctionSummaryEntry.getRealtimeServerUrl() != null && !mAuctionSummaryEntry.isTimedAuction();
        showLiveNowIfNecessary(view, showLiveNow);

        if (timedAuctionBadge != null) {
            View badgeDateFrom = timedAuctionBadge.findViewById(R.id.badgeDateFrom);
            View badgeDateTo = timedAuctionBadge.findViewById(R.id.badgeDateTo);
            View badgeDivider = timedAuctionBadge.findViewById(R.id.badgeDivider);

            // Both end-date parts are first made visible again, so an earlier call that hid them
            // does not carry over; a same-day auction then hides them.
            badgeDateTo.setVisibility(View.VISIBLE);
            badgeDivider.setVisibility(View.VISIBLE);
            if (mAuctionSummaryEntry.isTheSameDay()) {
                badgeDateTo.setVisibility(View.GONE);
                badgeDivider.setVisibility(View.GONE);
            }

            if (mAuctionSummaryEntry.isTimedAuction()) {
                timedAuctionBadge.setVisibility(View.VISIBLE);
                // The start date is filled with 0 and the end date with the auction duration in
                // milliseconds.
                fillBadgeView(mAuctionSummaryEntry, badgeDateFrom, 0);
                fillBadgeView(mAuctionSummaryEntry, badgeDateTo, mAuctionSummaryEntry.getDurationInMillis());
            } else {
                // For a live auction the badge is hidden while the live-now indicator is shown, so
                // the two never appear together.
                timedAuctionBadge.setVisibility(showLiveNow ? View.GONE : View.VISIBLE);
                fillBadgeView(mAuctionSummaryEntry, badgeDateFrom, 0);
                // A zero duration hides the end date and divider even when the auction is not on
                // the same day.
                if (mAuctionSummaryEntry.getDurationInMillis() == 0) {
                    badgeDateTo.setVisibility(View.GONE);
                    badgeDivider.setVisibility(View.GONE);
                } else {
                    fillBadgeView(mAuctionSummaryEntry, badgeDateTo, mAuctionSummaryEntry.getDurationInMillis());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not matched here, such as the calendar, register and contact buttons, are handled
        // only by the superclass call at the end.
        switch (v.getId()) {
            case R.id.btnBidLive:
                if (mCallbacks != null)
                    mCallbacks.onJoinNowButtonClicked();
                break;

            case R.id.btnViewLots:
                if (mCallbacks != null)
                    mCallbacks.onViewLotsButtonClicked();
                break;
        }
        // Runs for every click, including the two handled above, so the superclass also sees them.
        super.onClick(v);
    }

    @Override
    protected void updateViewAccordingToState(View view, RegistrationEntry.PendingRegistrationState state, RegistrationEntry entry) {

        // The panel is shown up front; only the NONE case hides it again.
        view.findViewById(R.id.pendingRegistrationView).setVisibility(View.VISIBLE);

        String statusText = "";
        String detailText = "";

        // The register and contact buttons start hidden, and each state shows only the ones it
        // needs.
        Button btnRegisterToBid = view.findViewById(R.id.btnRegisterToBid);
        btnRegisterToBid.setVisibility(View.GONE);

        View btnContactUs = view.findViewById(R.id.btnContactUs);
        btnContactUs.setVisibility(View.GONE);
        View btnContactUsEmail = view.findViewById(R.id.btnContactUsEmail);
        btnContactUsEmail.setVisibility(View.GONE);

        View layoutTermsApprovedState = view.findViewById(R.id.layoutTermsApprovedState);
        layoutTermsApprovedState.setVisibility(View.GONE);
        TextView lblTermsApprovedState = view.findViewById(R.id.lblTermsApprovedState);

        ImageView imgView = view.findViewById(R.id.imgStatusMessage);

        switch (state) {
            case APPROVED: {
                //showing registered approved view
                String approvedMsg = getString(R.string.registered);
                String paddleNumber = entry.getPaddle();
                String approvedDetailsMsg = String.format(getString(R.string.registration_approved_details), paddleNumber);

                statusText =  String.format("%s %s", approvedMsg, "");
                detailText = "";

                layoutTermsApprovedState.setVisibility(View.VISIBLE);

                String acceptedIndicator = getString(R.string.registration_approved_information);
                String anchorText = getString(R.string.terms_and_conditions);
                String termsText = String.format("%s %s", acceptedIndicator, anchorText);

                SpannableStringBuilder sb = new SpannableStringBuilder(termsText);
                // Tapping the terms text inside the label calls
                // mCallbacks.onTermsAndServiceButtonClicked(), if callbacks are set.
                ClickableSpan cs = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (mCallbacks != null)
                            mCallbacks.onTermsAndServiceButtonClicked();
                    }
                };
                // The offset skips the indicator plus the single space from the "%s %s" format
                // above; for example, a 10-character indicator and a 20-character anchor give a
                // span from 11 to 31.
                int start = acceptedIndicator.length() + 1;
                int end = start + anchorText.length();
                sb.setSpan(cs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                lblTermsApprovedState.setText(sb);
                // A listener on the whole label gives the same result for a tap anywhere on it,
                // not only on the linked words.
                lblTermsApprovedState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallbacks != null)
                            mCallbacks.onTermsAndServiceButtonClicked();
                    }
                });
                break;

            }
            case PENDING:
                statusText = getString(R.string.pending);
                detailText = getString(R.string.registration_pending_details);
                imgView.setImageResource(R.drawable.pending);
                break;
            case DECLINED: {
                statusText = getString(R.string.declined);
                detailText = getString(R.string.registration_declined_details);

                // Contact buttons appear only for the contact details the tenant provides, so a
                // declined user may see one, both or neither.
                String contactEmailAddress = TenantBuildRules.getInstance().getContactEmailAddress();

                if (TenantBuildRules.getInstance().getContactPhoneNumber() != null) {
                    btnContactUs.setVisibility(View.VISIBLE);
                    // This fragment's onClick has no case for the contact buttons, so these taps
                    // are handled by the superclass.
                    btnContactUs.setOnClickListener(this);
                }
                if (contactEmailAddress != null) {
                    btnContactUsEmail.setVisibility(View.VISIBLE);
                    btnContactUsEmail.setOnClickListener(this);
                }
                break;
            }
            case NONE:
                // Without a registration, the status panel is hidden and only the register-to-bid
                // button is offered.
                view.findViewById(R.id.pendingRegistrationView).setVisibility(View.GONE);

                statusText = getString(R.string.not_registered);
                btnRegisterToBid.setVisibility(View.VISIBLE);
                btnRegisterToBid.setOnClickListener(this);
                break;
        }

        // Runs after the state switch has set the register button, so it is called with the button
        // state already chosen.
        showRegisterToBidButton(view);

        TextView statusMessageLabel = view.findViewById(R.id.lblStatusMessage);
        statusMessageLabel.setText(Html.fromHtml(statusText));
        statusMessageLabel.setTextColor(getResources().getColor(R.color.black));

        TextView detailTextLabel = view.findViewById(R.id.lblDetailsMessage);
        detailTextLabel.setText(Html.fromHtml(detailText));
        // APPROVED and NONE leave detailText empty, so the details label is hidden for them.
        detailTextLabel.setVisibility(detailText.isEmpty()?View.GONE:View.VISIBLE);
    }
}
