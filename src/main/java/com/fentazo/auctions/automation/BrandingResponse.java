package com.fentazo.auctions.automation;

/**
 * The tenant's branding as the branding JSON gives it, read by Gson.
 */
public class BrandingResponse {

    private String primaryColor;
    /**
     * Either field is null when the JSON leaves out its key.
     */
    private Configurations configurations;

    public String getPrimaryColor() {
        return primaryColor;
    }

    public Configurations getConfigurations() {
        return configurations;
    }
}
