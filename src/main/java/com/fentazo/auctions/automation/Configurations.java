/*
 * Holds the raw client configuration values and turns them into booleans and a product type for
 * ConfigurationManager. Most feature flags are ints with three states: -1 (VAL_NOT_SET) until a
 * value arrives, 0 for false and 1 for true. Each boolean getter tests for == 1, so an unset flag
 * reads the same as false. Boolean setters write 1 or 0, while the two int setters store whatever
 * they are given. The product string is kept raw and parsed through the nested ProductType enum on
 * each getProduct call.
 */
package com.fentazo.auctions.automation;

public class Configurations {

    /**
     * Initial value for int flags that have not been given a value. Because every getter checks
     * for exactly 1, such a flag reads as false and cannot be told apart from an explicit 0
     * through the getters.
     */
    private final int VAL_NOT_SET = -1;

    // ************* MISC CONFIGURATIONS *************
    private String googleAnalyticsKey;
    /**
     * Read through getAppCenterAppKey and written through setHockeyAppKey; both names refer to
     * this one field.
     */
    private String hockeyAppKey;
    /**
     * Stored as received. getProduct parses it case-insensitively into ProductType, while
     * isPremiumEnabled compares it exactly, so the two can disagree about the same string.
     */
    private String product;

    private int isFavoriteArtistsEnabled = VAL_NOT_SET;

    private int isCategoriesEnabled = VAL_NOT_SET;

    private int isConsignmentEnabled = VAL_NOT_SET;

    private int bypassUserRegistration = VAL_NOT_SET; // the bypassUserRegistration client config value

    private int isAllowingToLowerAbsenteeBid = VAL_NOT_SET; // the isAllowingToLowerAbsenteeBid client config value

    private int isAllowingToDeleteNormalAbsenteeBid = VAL_NOT_SET; // the isAllowingToDeleteNormalAbsenteeBid client config value

    private int isAllowingToDeleteProxyAbsenteeBid = VAL_NOT_SET; // the isAllowingToDeleteProxyAbsenteeBid client config value

    private int isUsingCreditCards = VAL_NOT_SET; // the isUsingCreditCards config value

    private int isUsingAccountCreationMessage = VAL_NOT_SET; // the isUsingAccountCreationMessage config value

    private int isUsingNoOverlayAuctionCell = VAL_NOT_SET; // the isUsingNoOverlayAuctionCell config value

    private int isUsingAnonymousUserDescriptionInBiddingRoom = VAL_NOT_SET; // the isUsingAnonymousUserDescriptionInBiddingRoom config value

    private int showsReserveMetStatus = VAL_NOT_SET; // the showsReserveMetStatus config value

    private int showMakeAnOfferButton = VAL_NOT_SET;

    private int shouldDisplayStartingPrice = VAL_NOT_SET;

    // shown unless configured otherwise
    private int showSortByEstimatesFilterOption = 1;

    /**
     * Unlike the estimates option above, which starts at 1, this and the other two sort options
     * start unset, so they stay hidden until explicitly enabled.
     */
    private int showSortByMostRecentlyListedFilterOption = VAL_NOT_SET;

    private int showSortByBidsFilterOption = VAL_NOT_SET;

    private int showSortByVintageFilterOption = VAL_NOT_SET;

    private String gcmSenderId; // the gcmSenderId config value

    private int menuLabelIsUppercase = VAL_NOT_SET; // the menuLabelIsUppercase config value

    private int menuItemsHaveIcons = VAL_NOT_SET; // the menuItemsHaveIcons config value

    private String titleForLogin; // the titleForLogin config value

    private int usesWhiteSplashIcon = VAL_NOT_SET; // the usesWhiteSplashIcon config value

    /**
     * useUnifiedLogin() reports this V2 value, not the boolean field of the same name below.
     */
    private int useUnifiedLoginV2 = VAL_NOT_SET; // the useUnifiedLoginV2 config value

    private BrandedString titleForCategories; // the titleForCategories config value

    private BrandedString titleForArtist;// the titleForArtist config value

    private int hideAMBranding = VAL_NOT_SET;

    private boolean useUnifiedLogin;

    private String menuOptionAccountTitle;

    private String clientBaseUrlString;

    private int disableCroppingForAuctionImage = VAL_NOT_SET;

    private String homeAddressLabel;

    // customer service information
    private String clientEmail; // the Customer Service client config value

    private String clientPhoneNumber; // the client Customer Service config value

    /**
     * Written by an int setter that copies its argument unchecked. Only the value 1 turns the
     * contact buttons on, so 2, 0 or -1 all read as false.
     */
    private int showContactUsBottonsOnLotReview = VAL_NOT_SET;

    private int isUsingComments = VAL_NOT_SET; // the isUsingComments config value

    private int isCategoriesCustomSortOrderEnabled = VAL_NOT_SET; // the isCategoriesCustomSortOrderEnabled config value

    private String shareLotUrl;

    private String bidPageAdditionalInfoText;

    private String biddingRoomFooterText;

    /**
     * Kept as a string and returned unparsed; turning it into a number is left to whoever reads
     * it.
     */
    private String auctionRegistrationMinAge;

    private int featureDocumentRepository = VAL_NOT_SET;

    public boolean isUsingNoOverlayAuctionCell() {
        return isUsingNoOverlayAuctionCell == 1;
    }

    public boolean isUsingAnonymousUserDescriptionInBiddingRoom() {
        return isUsingAnonymousUserDescriptionInBiddingRoom == 1;
    }

    public boolean showsReserveMetStatus() {
        return showsReserveMetStatus == 1;
    }

    public boolean showMakeAnOfferButton() { return showMakeAnOfferButton == 1; }

    public boolean shouldDisplayStartingPrice() { return shouldDisplayStartingPrice == 1; }

    public boolean isUsingWhiteSplashIcon() { return usesWhiteSplashIcon == 1; }

    // ************* GETTERS AND SETTERS *************

    public String getGoogleAnalyticsKey() {
        return googleAnalyticsKey;
    }

    public void setGoogleAnalyticsKey(String googleAnalyticsKey) {
        this.googleAnalyticsKey = googleAnalyticsKey;
    }

    public String getAppCenterAppKey() {
        return hockeyAppKey;
    }

    public void setHockeyAppKey(String hockeyAppKey) {
        this.hockeyAppKey = hockeyAppKey;
    }

    /**
     * Parses on every call rather than caching, so a new value from setProduct is reflected at
     * once.
     */
    public ProductType getProduct() {
        return ProductType.fromString(product);
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public boolean isFavoriteArtistsEnabled() {
        return isFavoriteArtistsEnabled == 1;
    }

    public void setFavoriteArtistsEnabled(boolean favoriteArtistsEnabled) {
        // Writes only 0 or 1, so once a setter has run, the flag can never go back to the unset
        // state -1.
        isFavoriteArtistsEnabled = favoriteArtistsEnabled ? 1 : 0;
    }

    public boolean isCategoriesEnabled() {
        return isCategoriesEnabled == 1;
    }

    public void setCategoriesEnabled(boolean categoriesEnabled) {
        isCategoriesEnabled = categoriesEnabled ? 1 : 0;
    }

    public boolean isConsignmentEnabled() {
        return isConsignmentEnabled == 1;
    }

    public void setConsignmentEnabled(boolean consignmentEnabled) {
        isConsignmentEnabled = consignmentEnabled ? 1 : 0;
    }

    public boolean isBypassUserRegistration() {
        return bypassUserRegistration == 1;
    }

    public void setBypassUserRegistration(boolean bypassUserRegistration) {
        this.bypassUserRegistration = bypassUserRegistration ? 1 : 0;
    }

    public boolean isAllowingToLowerAbsenteeBid() {
        return isAllowingToLowerAbsenteeBid == 1;
    }

    public void setAllowingToLowerAbsenteeBid(boolean allowingToLowerAbsenteeBid) {
        isAllowingToLowerAbsenteeBid = allowingToLowerAbsenteeBid ? 1 : 0;
    }

    public boolean isAllowingToDeleteNormalAbsenteeBid() {
        return isAllowingToDeleteNormalAbsenteeBid == 1;
    }

    public void setAllowingToDeleteNormalAbsenteeBid(boolean allowingToDeleteNormalAbsenteeBid) {
        this.isAllowingToDeleteNormalAbsenteeBid = allowingToDeleteNormalAbsenteeBid ? 1 : 0;
    }

    public boolean isAllowingToDeleteProxyAbsenteeBid() {
        return isAllowingToDeleteProxyAbsenteeBid == 1;
    }

    public void setAllowingToDeleteProxyAbsenteeBid(boolean allowingToDeleteProxyAbsenteeBid) {
        this.isAllowingToDeleteProxyAbsenteeBid = allowingToDeleteProxyAbsenteeBid ? 1 : 0;
    }

    public boolean showSortByEstimates() {
        // True on a fresh instance because the field starts at 1, the only int flag with that
        // default; setShowSortByEstimates(false) is the only way to hide it.
        return showSortByEstimatesFilterOption == 1;
    }

    public void setShowSortByEstimates(boolean showSortByEstimatesFilterOption) {
        this.showSortByEstimatesFilterOption = showSortByEstimatesFilterOption ? 1 : 0;
    }

    public boolean showSortByMostRecentlyListed() {
        return showSortByMostRecentlyListedFilterOption == 1;
    }

    public void setShowSortByMostRecentlyListed(boolean showSortByMostRecentlyListedFilterOption) {
        this.showSortByMostRecentlyListedFilterOption = showSortByMostRecentlyListedFilterOption ? 1 : 0;
    }

    public boolean showSortByBids () { return showSortByBidsFilterOption == 1; }

    public void setShowSortByBids(boolean showSortByBidsFilterOption) {
        this.showSortByBidsFilterOption = showSortByBidsFilterOption ? 1 : 0;
    }

    public boolean showSortByVintage() { return showSortByVintageFilterOption == 1; }

    public void setShowSortByVintage(boolean showSortByVintageFilterOption) {
        this.showSortByVintageFilterOption = showSortByVintageFilterOption ? 1 : 0;
    }

    public boolean isUsingAccountCreationMessage() {
        return isUsingAccountCreationMessage == 1;
    }

    public boolean isPremiumEnabled() {
        // Exact, case-sensitive match: "core_premium_1" is premium but "CORE_PREMIUM_1" is not.
        // Since neither matches a ProductType value, getProduct reports CORE for both.
        return "core_premium_1".equals(product);
    }

    public boolean isUsingCreditCards() {
        return isUsingCreditCards == 1;
    }

    public boolean useUnifiedLogin() {
        return useUnifiedLoginV2 == 1;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }

    public BrandedString getTitleForArtist() {
        return titleForArtist;
    }

    public BrandedString getTitleForCategories() {
        return titleForCategories;
    }

    public String getTitleForAccountMenu() {
        return menuOptionAccountTitle;
    }

    public String getClientBaseUrlString() {
        return clientBaseUrlString;
    }

    public boolean isMenuItemIconVisible() {
        return menuItemsHaveIcons == 1;
    }

    public boolean isMenuLabelUppercase() {
        return menuLabelIsUppercase == 1;
    }

    public boolean isHidingAMBranding() {
        return hideAMBranding == 1;
    }

    public String getHomeAddressLabel() {
        return homeAddressLabel;
    }

    /**
     * Whether cropping of the auction image is disabled.
     *
     * @return true if images are not cropped. Otherwise, false.
     */
    public final boolean isCroppingForAuctionImageDisabled() {
        return disableCroppingForAuctionImage == 1;
    }

    /**
     * Sets whether cropping of the auction image is disabled.
     *
     * @param disableCroppingForAuctionImage 1 to disable cropping, any other value to keep it
     */
    public final void setDisableCroppingForAuctionImage(int disableCroppingForAuctionImage) {
        this.disableCroppingForAuctionImage = disableCroppingForAuctionImage;
    }

    public String getClientEmail() {
        return clientEmail;
    }

    public void setClientEmail(String clientEmail) {
        this.clientEmail = clientEmail;
    }

    public String getClientPhoneNumber() {
        return clientPhoneNumber;
    }

    public void setClientPhoneNumber(String clientPhoneNumber) {
        this.clientPhoneNumber = clientPhoneNumber;
    }

    public boolean showContactUsButtonsOnLotReview() {
        return showContactUsBottonsOnLotReview == 1;
    }

    public void setShowContactUsButtonsOnLotReview(int showContactUsBottonsOnLotReview) {
        this.showContactUsBottonsOnLotReview = showContactUsBottonsOnLotReview;
    }

    public boolean isUsingComments() { return isUsingComments == 1; }

    public void setIsCategoriesCustomSortOrderEnabled(boolean categoriesCustomSortOrderEnabled) {
        this.isCategoriesCustomSortOrderEnabled = categoriesCustomSortOrderEnabled ? 1 : 0;
    }

    public boolean isCategoriesCustomSortOrderEnabled() {return isCategoriesCustomSortOrderEnabled == 1; }

    public String getShareLotUrl() {
        return shareLotUrl;
    }

    public String getTitleForLogin() { return titleForLogin; }

    public String getBidPageAdditionalInfoText() { return bidPageAdditionalInfoText; }

    public String getBiddingRoomFooterText() { return biddingRoomFooterText; }

    public String getAuctionRegistrationMinAge() { return auctionRegistrationMinAge; }

    public boolean isFeatureDocumentRepository() {
        return featureDocumentRepository == 1;
    }

    // ************* INNER CLASSES *************

    public enum ProductType {
        /**
         * Each constant carries the lowercase string it is matched against, and declaration order
         * is the order in which fromString tries them.
         */
        CORE("core"),
        REAL_ESTATE_HYBRID("real_estate_hybrid"),
        REAL_ESTATE("real_estate");

        private String mValue;

        ProductType(String value) {
            mValue = value;
        }

        /**
         * Returns the first constant whose value equals the input, ignoring case. equalsIgnoreCase
         * returns false for null, so null, "" and unknown strings such as "core_premium_1" all
         * fall back to CORE.
         */
        public static ProductType fromString(String value) {
            for (ProductType type : ProductType.values()) {
                if (type.mValue.equalsIgnoreCase(value))
                    return type;
            }
            // Fallback
            return ProductType.CORE;
        }

        @Override
        public String toString() {
            return mValue;
        }
    }
}
