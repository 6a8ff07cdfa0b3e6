/*
 * Extends the summary auction with its description, location description and images, and carries
 * them through a Parcel after the summary's fields. writeToParcel and the Parcel constructor each
 * call the parent first and then handle the three fields in the same order, and that matching
 * order is what lets CREATOR rebuild the object.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;

import java.util.ArrayList;

/**
 * An auction with the full details the auction's own page returns.
 */
public class AuctionDetailEntry extends AuctionSummaryEntry {

    private String description;
    private String locationDescription;
    private ArrayList<AuctionImageRecord> images;

    public AuctionDetailEntry() {
    }

    @SuppressWarnings("unchecked")
    protected AuctionDetailEntry(Parcel in) {
        super(in);
        description = in.readString();
        locationDescription = in.readString();
        // Works because ArrayList and AuctionImageRecord are both Serializable; the cast is
        // unchecked.
        images = (ArrayList<AuctionImageRecord>) in.readSerializable();
    }

    public String getDescription() {
        return description;
    }

    public String getLocationDescription() {
        return locationDescription;
    }

    public ArrayList<AuctionImageRecord> getImages() {
        return images;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(description);
        dest.writeString(locationDescription);
        dest.writeSerializable(images);
    }

    /**
     * Lets a parcelled detail entry come back as AuctionDetailEntry rather than the parent type.
     */
    public static final Creator<AuctionDetailEntry> CREATOR = new Creator<AuctionDetailEntry>() {
        @Override
        public AuctionDetailEntry createFromParcel(Parcel in) {
            return new AuctionDetailEntry(in);
        }

        @Override
        public AuctionDetailEntry[] newArray(int size) {
            return new AuctionDetailEntry[size];
        }
    };
}
