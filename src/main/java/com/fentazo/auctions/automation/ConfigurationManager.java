/*
 * Answers the app's feature and branding questions from a single Configurations object taken from
 * a branding response, adding null guards and fallbacks around it. Every flag query returns false
 * when no configuration is held. Most text and branded-string queries return null in that case,
 * while a few return an empty string or a fixed fallback value instead. The class also keeps a
 * Stripe token and an NMI token, which are set and read independently of the configuration.
 */
package com.fentazo.auctions.automation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fentazo.auctions.BuildConfig;
import com.fentazo.auctions.R;

public class ConfigurationManager extends Manager {

    /**
     * Null when built with the context-only constructor. Every accessor that reads it checks for
     * null first, except getConfigurations, which hands it back as is.
     */
    private Configurations mConfigurations;
    /**
     * Both payment tokens live only in this instance and start null. Their getters turn null into
     * an empty string, so a token that was never set reads as "".
     */
    private String mStripeToken;
    private String mNmiToken;

    /**
     * Takes the configurations straight from the response, so a null brandingResponse throws
     * NullPointerException here. If the response's getConfigurations returns null, the manager
     * ends up in the same all-defaults state as the context-only constructor.
     */
    public ConfigurationManager(Context context, BrandingResponse brandingResponse) {
        super(context, brandingResponse);
        mConfigurations = brandingResponse.getConfigurations();
    }

    /**
     * Leaves mConfigurations null, and this class has no way to set it later. Every flag query on
     * such an instance therefore returns false for its whole life.
     */
    public ConfigurationManager(Context context) {
        super(context, null);
    }

    /**
     * @return the Configurations instance.
     */
    public Configurations getConfigurations() {
        return mConfigurations;
    }

    /**
     * @return true if the active product is real estate or real estate hybrid.
     */
    public boolean isHybrid() {
        // Relies on Configurations.getProduct, which maps null or unknown product strings to CORE,
        // so only the two real-estate values make this true. That match ignores case; for example,
        // "Real_Estate" counts.
        return mConfigurations != null && (mConfigurations.getProduct() == Configurations.ProductType.REAL_ESTATE_HYBRID || mConfigurations.getProduct() == Configurations.ProductType.REAL_ESTATE);
    }

    /**
     * @return true if the premium product is configured.
     */
    public boolean hasPremiumLayout() {
        // Premium is decided from the raw product string, not from ProductType. For
        // "core_premium_1" this returns true while isHybrid is false and getProduct reports CORE.
        return mConfigurations != null && mConfigurations.isPremiumEnabled();
    }

    public boolean isMenuItemIconVisible() {
        return mConfigurations != null && mConfigurations.isMenuItemIconVisible();
    }

    public boolean isAllowingDeletingBids() {
        return mConfigurations != null && mConfigurations.isAllowingToDeleteNormalAbsenteeBid();
    }

    public boolean isAllowingLowerBids() {
        return mConfigurations != null && mConfigurations.isAllowingToLowerAbsenteeBid();
    }

    public boolean isFavoriteArtistsEnabled() {
        return mConfigurations != null && mConfigurations.isFavoriteArtistsEnabled();
    }

    public boolean isCategoriesEnabled() {
        return mConfigurations != null && mConfigurations.isCategoriesEnabled();
    }

    public boolean bypassUserRegistration() {
        return mConfigurations != null && mConfigurations.isBypassUserRegistration();
    }

    public boolean isUsingAccountCreationMessage() {
        return mConfigurations != null && mConfigurations.isUsingAccountCreationMessage();
    }

    public boolean isMenuLabelUppercase() {
        return mConfigurations != null && mConfigurations.isMenuLabelUppercase();
    }

    public boolean isHidingAMBranding() {
        return mConfigurations != null && mConfigurations.isHidingAMBranding();
    }

    public String getAppCenterAppKey() {

        // Order of preference: a non-empty key from the configuration, else the built-in key on a
        // PROD build, else null. An empty configured key is treated as absent, so it also falls
        // through to the build check.
        String key = null;

        if(mConfigurations != null && !TextUtils.isEmpty(mConfigurations.getAppCenterAppKey())) {
            key = mConfigurations.getAppCenterAppKey();
        } else if ("PROD".equals(BuildConfig.ENV) && "YOUR_APP_CENTER_APP_KEY" != null) {
            key = "YOUR_APP_CENTER_APP_KEY";
        }

        return key;
    }

    public boolean isCreditCardEnabled() {
        return mConfigurations != null && mConfigurations.isUsingCreditCards();
    }

    public boolean useUnifiedLogin() {
        return mConfigurations != null && mConfigurations.useUnifiedLogin();
    }

    public String getGoogleAnalyticsKey() {
        // Unlike the other text getters, this falls back to an empty string rather than null when
        // there is no configuration. A configuration whose key is unset still yields null.
        return mConfigurations != null ? mConfigurations.getGoogleAnalyticsKey() : "";
    }

    public void setStripeToken(String stripeToken) {
        mStripeToken = stripeToken;
    }

    public String getStripeToken() {
        return mStripeToken == null ? "" : mStripeToken;
    }

    public String getGcmSenderId() {
        String gcmId;

        // The fixed sender id is used only when there is no configuration at all. When a
        // configuration exists, its value is returned even if it is null or empty.
        if (mConfigurations == null) {
            gcmId = "YOUR_GCM_SENDER_ID";
        } else {
            gcmId = mConfigurations.getGcmSenderId();
        }

        return gcmId;
    }

    public void setNmiToken(String nmiToken) {
        mNmiToken = nmiToken;
    }

    public String getNMIToken() {
        return mNmiToken == null ? "" : mNmiToken;
    }

    public boolean isUsingNoOverlayAuctionCell() {
        return mConfigurations != null && mConfigurations.isUsingNoOverlayAuctionCell();
    }

    public boolean isUsingAnonymousUserDescriptionInBiddingRoom() {

        return mConfigurations != null && mConfigurations.isUsingAnonymousUserDescriptionInBiddingRoom();
    }

    public boolean showsSortByEstimates() {
        return mConfigurations != null && mConfigurations.showSortByEstimates();
    }

    public boolean showsSortByMostRecentlyListed() {
        return mConfigurations != null && mConfigurations.showSortByMostRecentlyListed();
    }

    public boolean showsSortByBids () {
        return mConfigurations != null && mConfigurations.showSortByBids();
    }

    public boolean showsSortByVintage() {
        return mConfigurations != null && mConfigurations.showSortByVintage();
    }

    public boolean showsReserveMetStatus() {
        return mConfigurations != null && mConfigurations.showsReserveMetStatus();
    }

    public boolean showMakeAnOfferButton() {
        return mConfigurations != null && mConfigurations.showMakeAnOfferButton();
    }

    public boolean shouldDisplayStartingPrice() {
        return mConfigurations != null && mConfigurations.shouldDisplayStartingPrice();
    }

    /**
     * Null both when there is no configuration and when the configuration has no artist title, so
     * callers must handle null either way.
     */
    public BrandedString getTitleForArtist() {
        return mConfigurations != null ? mConfigurations.getTitleForArtist() : null;
    }

    public BrandedString getTitleForCategories() {
        return mConfigurations != null ? mConfigurations.getTitleForCategories() : null;
    }

    @Nullable
    public String getTitleForAccountMenu() {
        return mConfigurations != null ? mConfigurations.getTitleForAccountMenu() : null;
    }

    public String getClientBaseUrlString() {
        return mConfigurations != null ? mConfigurations.getClientBaseUrlString() : null;
    }

    public boolean isUsingWhiteSplashIcon() {
        return mConfigurations != null && mConfigurations.isUsingWhiteSplashIcon();
    }

    /**
     * @return the resource id referencing the label to specify the home address for the user, or -1 if none matches
     */
    public int getHomeAddressLabel() {
        // Matching is exact and case-sensitive against three phrases. For example, "Billing
        // Address" gives R.string.home_address_label_billing, but "billing address" or any other
        // text falls through to -1.
        if (mConfigurations != null && mConfigurations.getHomeAddressLabel() != null) {
            String label = mConfigurations.getHomeAddressLabel();
            if ("Shipping Address".equals(label)) {
                return R.string.home_address_label_shipping;
            } else if ("Primary Address".equals(label)) {
                return R.string.home_address_label_primary;
            } else if ("Billing Address".equals(label)) {
                return R.string.home_address_label_billing;
            }
        }
        return -1;
    }

    public String getClientEmail() {
        return (null != mConfigurations) ? mConfigurations.getClientEmail() : null;
    }

    public String getClientPhoneNumber() {
        return (null != mConfigurations) ? mConfigurations.getClientPhoneNumber() : null;
    }

    public boolean showContactUsButtonsOnLotReview() {
        return mConfigurations != null && mConfigurations.showContactUsButtonsOnLotReview();
    }

    public boolean isUsingComments() {
        return mConfigurations != null && mConfigurations.isUsingComments();
    }

    public boolean isCategoriesCustomSortOrderEnabled() {
        return mConfigurations != null && mConfigurations.isCategoriesCustomSortOrderEnabled();
    }

    @Nullable
    public String getShareLotUrl() {
        return mConfigurations != null ? mConfigurations.getShareLotUrl() : null;
    }

    public String getTitleForLogin() {
        return mConfigurations != null ? mConfigurations.getTitleForLogin() : null;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so this is false for a missing or empty title
     * even when getTitleForLogin returns "". hasBidPageAdditionalInfoText and
     * hasBiddingRoomFooterText below follow the same rule.
     */
    public boolean hasTitleForLogin() {
        return mConfigurations != null && !TextUtils.isEmpty(mConfigurations.getTitleForLogin());
    }

    public String getBidPageAdditionalInfoText() {
        return mConfigurations != null ? mConfigurations.getBidPageAdditionalInfoText() : null;
    }

    public boolean hasBidPageAdditionalInfoText() {
        return mConfigurations != null && !TextUtils.isEmpty(mConfigurations.getBidPageAdditionalInfoText());
    }

    public String getBiddingRoomFooterText() {
        return mConfigurations != null ? mConfigurations.getBiddingRoomFooterText() : null;
    }

    public boolean hasBiddingRoomFooterText() {
        return mConfigurations != null && !TextUtils.isEmpty(mConfigurations.getBiddingRoomFooterText());
    }

    public boolean isFeatureDocumentRepository() {
        return mConfigurations != null && mConfigurations.isFeatureDocumentRepository();
    }
}
