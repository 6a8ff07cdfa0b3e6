package com.fentazo.auctions.automation;

/**
 * The tenant's wording for a thing, singular and plural.
 */
public class BrandedString {

    /**
     * Declares no accessors, so nothing here reads these values.
     */
    private String singular;
    private String plural;
}
