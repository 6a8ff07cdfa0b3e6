/*
 * One shared instance answering the tenant's build rules: live sales and cluster number come from
 * resources, the contact email and phone from the branding's configuration manager. Every method
 * goes through BaseApplication.getAppInstance(), so none works before the application's onCreate
 * has run.
 */
package com.fentazo.auctions.util;

import com.fentazo.auctions.R;
import com.fentazo.auctions.automation.ConfigurationManager;

/**
 * The rules a tenant's build sets: its resources and its branding configuration.
 */
public class TenantBuildRules {

    private static final TenantBuildRules sInstance = new TenantBuildRules();

    public static TenantBuildRules getInstance() {
        return sInstance;
    }

    public boolean isLiveSalesEnabled() {
        return BaseApplication.getAppInstance().getResources().getBoolean(R.bool.live_sales_enabled);
    }

    public int getClusterNumber() {
        return BaseApplication.getAppInstance().getResources().getInteger(R.integer.cluster_number);
    }

    public String getContactEmailAddress() {
        return getConfigurationManager().getClientEmail();
    }

    public String getContactPhoneNumber() {
        return getConfigurationManager().getClientPhoneNumber();
    }

    private ConfigurationManager getConfigurationManager() {
        return BaseApplication.getAppInstance().getBrandingController().getConfigurationManager();
    }
}
