package com.fentazo.auctions.svc.node;

import java.io.Serializable;

/**
 * One image of an auction.
 */
public class AuctionImageRecord implements Serializable {

    /**
     * Serializable so the image list can travel in a parcel through writeSerializable.
     */
    private String detailUrl;

    public String getDetailUrl() {
        return detailUrl;
    }
}
