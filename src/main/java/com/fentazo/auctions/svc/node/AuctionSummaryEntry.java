/*
 * Holds one auction and moves it between components as a Parcelable. writeToParcel and the Parcel
 * constructor mirror each other field by field in declaration order, with the start time as epoch
 * milliseconds, the timed flag as 1 or 0 and the registration as a Serializable; subclasses append
 * their own fields after these. isTheSameDay derives the end from start plus duration in the
 * device's default time zone.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

/**
 * An auction as the auction list returns it. The fields carry the names of the service's JSON keys
 * and are filled by Gson.
 */
public class AuctionSummaryEntry implements Parcelable {

    private String id;
    private String title;
    /**
     * writeToParcel calls getTime on it, so it has to be set before the entry is parcelled.
     */
    private Date startTime;
    /**
     * Length in milliseconds; the end is startTime plus this value.
     */
    private long durationInMillis;
    private String locationName;
    private String truncatedDescription;
    private String viewingInformation;
    private boolean timedAuction;
    private String realtimeServerUrl;
    private RegistrationEntry registration;

    public AuctionSummaryEntry() {
    }

    /**
     * Protected so a subclass can read these fields first and then its own.
     */
    protected AuctionSummaryEntry(Parcel in) {
        id = in.readString();
        title = in.readString();
        // Rebuilt from epoch milliseconds, so after unparcelling the start time is never null.
        startTime = new Date(in.readLong());
        durationInMillis = in.readLong();
        locationName = in.readString();
        truncatedDescription = in.readString();
        viewingInformation = in.readString();
        // Any value other than 1 reads as false; writeToParcel writes only 1 or 0.
        timedAuction = in.readInt() == 1;
        realtimeServerUrl = in.readString();
        // A null registration survives the round trip; the cast needs the stored object to be a
        // RegistrationEntry.
        registration = (RegistrationEntry) in.readSerializable();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Date getStartTime() {
        return startTime;
    }

    public long getDurationInMillis() {
        return durationInMillis;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getTruncatedDescription() {
        return truncatedDescription;
    }

    public String getViewingInformation() {
        return viewingInformation;
    }

    public boolean isTimedAuction() {
        return timedAuction;
    }

    public String getRealtimeServerUrl() {
        return realtimeServerUrl;
    }

    public RegistrationEntry getRegistration() {
        return registration;
    }

    /**
     * @return true when the auction starts and ends on the same calendar day.
     */
    public boolean isTheSameDay() {
        // Example: a start of 23:00 with a duration of 7,200,000 ms ends at 01:00 the next day, so
        // the day of year differs and the result is false.
        Calendar start = Calendar.getInstance();
        start.setTime(startTime);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(startTime.getTime() + durationInMillis);
        // The year is compared too, since the day of year alone matches the same day in different
        // years.
        return start.get(Calendar.YEAR) == end.get(Calendar.YEAR)
                && start.get(Calendar.DAY_OF_YEAR) == end.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeLong(startTime.getTime());
        dest.writeLong(durationInMillis);
        dest.writeString(locationName);
        dest.writeString(truncatedDescription);
        dest.writeString(viewingInformation);
        dest.writeInt(timedAuction ? 1 : 0);
        dest.writeString(realtimeServerUrl);
        dest.writeSerializable(registration);
    }

    public static final Creator<AuctionSummaryEntry> CREATOR = new Creator<AuctionSummaryEntry>() {
        @Override
        public AuctionSummaryEntry createFromParcel(Parcel in) {
            return new AuctionSummaryEntry(in);
        }

        @Override
        public AuctionSummaryEntry[] newArray(int size) {
            return new AuctionSummaryEntry[size];
        }
    };
}
