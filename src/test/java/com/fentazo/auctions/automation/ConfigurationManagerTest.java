/*
 * Checks how ConfigurationManager reads branding flags, product type, home address labels and
 * keys, both for the sample tenant branding the application loads and for managers built from
 * hand-written JSON through configured. It also covers the constructor with no response, where
 * built-in defaults apply, and ColorManager's fallback to the app's primary colour.
 */
package com.fentazo.auctions.automation;

import android.graphics.Color;

import com.fentazo.auctions.R;
import com.fentazo.auctions.util.BaseApplication;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationManagerTest {

    /** Builds the manager from branding JSON the way BrandingController does. */
    private static ConfigurationManager configured(String configurations) {
        // configurations holds the members of the inner "configurations" object without braces, so
        // "" gives an empty configuration.
        BrandingResponse response = new Gson().fromJson("{\"configurations\": {" + configurations + "}}", BrandingResponse.class);
        return new ConfigurationManager(BaseApplication.getAppInstance(), response);
    }

    @Test
    public void theSampleTenantsBrandingAnswersThroughTheApplication() {
        BrandingController controller = BaseApplication.getAppInstance().getBrandingController();
        ConfigurationManager manager = controller.getConfigurationManager();

        assertTrue(controller.isBrandingAutomationEnabled());
        assertTrue(manager.hasPremiumLayout());
        assertEquals("info@exampletenant.example", manager.getClientEmail());
        assertEquals("+1 312 555 0100", manager.getClientPhoneNumber());
        assertFalse(manager.bypassUserRegistration());
        assertEquals(Color.parseColor("#1F4E79"), controller.getColorManager().getPrimaryColor());
    }

    @Test
    public void onlyAFlagOfOneReadsTrueAndSortingByEstimatesIsOnUnlessTurnedOff() {
        // Flags are numbers: 1 reads true, while 0 and an absent flag read false; sort by
        // estimates is the exception, true when absent and false only when set to 0.
        ConfigurationManager manager = configured("\"bypassUserRegistration\": 1, \"isUsingCreditCards\": 0");
        assertTrue(manager.bypassUserRegistration());
        assertFalse(manager.isCreditCardEnabled());
        assertFalse(manager.isCategoriesEnabled());
        assertTrue(manager.showsSortByEstimates());
        assertFalse(configured("\"showSortByEstimatesFilterOption\": 0").showsSortByEstimates());
    }

    // ---- product and home address rules, fallbacks

    @Test
    public void productDecidesHybridAndPremium() {
        // Both spellings of real estate count as hybrid, CORE_PREMIUM_1 gives no premium layout,
        // and an unknown product maps to CORE.
        assertTrue(configured("\"product\": \"real_estate\"").isHybrid());
        assertTrue(configured("\"product\": \"REAL_ESTATE_HYBRID\"").isHybrid());
        assertFalse(configured("\"product\": \"CORE_PREMIUM_1\"").hasPremiumLayout());
        ConfigurationManager unknown = configured("\"product\": \"antiques\"");
        assertEquals(Configurations.ProductType.CORE, unknown.getConfigurations().getProduct());
        assertFalse(unknown.isHybrid());
    }

    @Test
    public void homeAddressLabelsMapToTheirStrings() {
        assertEquals(R.string.home_address_label_shipping, configured("\"homeAddressLabel\": \"Shipping Address\"").getHomeAddressLabel());
        assertEquals(R.string.home_address_label_primary, configured("\"homeAddressLabel\": \"Primary Address\"").getHomeAddressLabel());
        assertEquals(R.string.home_address_label_billing, configured("\"homeAddressLabel\": \"Billing Address\"").getHomeAddressLabel());
        // Label matching is exact, case included, so the lowercase label gives -1, meaning no
        // label.
        assertEquals(-1, configured("\"homeAddressLabel\": \"billing address\"").getHomeAddressLabel());
    }

    @Test
    public void keysFallBackAndTokensReadEmptyUntilSet() {
        // An empty hockeyAppKey falls back to the built-in placeholder, while a non-empty one is
        // returned as is; with a response present the GCM sender id reads null and both tokens
        // read empty.
        ConfigurationManager manager = configured("\"hockeyAppKey\": \"\"");
        assertEquals("YOUR_APP_CENTER_APP_KEY", manager.getAppCenterAppKey());
        assertEquals("tenant-key", configured("\"hockeyAppKey\": \"tenant-key\"").getAppCenterAppKey());
        assertNull(manager.getGcmSenderId());
        assertEquals("", manager.getStripeToken());
        assertEquals("", manager.getNMIToken());
    }

    @Test
    public void withoutConfigurationEveryFlagIsOffAndTheBuiltInKeysApply() {
        // Without a response sort by estimates is off, unlike an empty response, and the GCM
        // sender id takes the built-in placeholder; a ColorManager given null uses
        // R.color.primary.
        ConfigurationManager manager = new ConfigurationManager(BaseApplication.getAppInstance());
        assertFalse(manager.showsSortByEstimates());
        assertFalse(manager.hasPremiumLayout());
        assertEquals("", manager.getGoogleAnalyticsKey());
        assertEquals("YOUR_GCM_SENDER_ID", manager.getGcmSenderId());
        assertEquals(-1, manager.getHomeAddressLabel());
        assertEquals(BaseApplication.getAppInstance().getColor(R.color.primary),
                new ColorManager(BaseApplication.getAppInstance(), null).getPrimaryColor());
    }
}
