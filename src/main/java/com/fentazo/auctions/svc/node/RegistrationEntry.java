/*
 * Holds the user's paddle and registration state; being Serializable lets it ride inside
 * AuctionSummaryEntry's Parcel.
 */
package com.fentazo.auctions.svc.node;

import java.io.Serializable;

/**
 * The user's registration to bid in an auction.
 */
public class RegistrationEntry implements Serializable {

    private String paddle;
    private PendingRegistrationState state;

    public String getPaddle() {
        return paddle;
    }

    public PendingRegistrationState getState() {
        return state;
    }

    public enum PendingRegistrationState {
        APPROVED, PENDING, DECLINED, NONE
    }
}
