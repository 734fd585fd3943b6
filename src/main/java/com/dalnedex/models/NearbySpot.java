/*
 * Holds the name, place names and coordinates of one spot from a nearby list, and carries it
 * between screens as a Parcelable. The Parcel constructor and writeToParcel share one fixed field
 * order, and CREATOR rebuilds instances through that constructor. equals and hashCode look only at
 * friendlyUrl, so two copies of the same spot with different names count as one in sets and maps.
 */
package com.dalnedex.models;

import android.os.Parcel;

import com.dalnedex.util.SpotFormatter;

/**
 * A spot in the server's list of spots near a location. Identity is friendlyUrl alone.
 */
public class NearbySpot implements LiteSpot {

    private String friendlyUrl; /* unique identifier */
    private String name;
    private String subregion;
    private String region;
    private String country;
    private double latitude;
    private double longitude;

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected NearbySpot(Parcel in) {
        // A field added to writeToParcel has to be read at the same position here, or every later
        // field is read from the wrong bytes.
        this.name = in.readString();
        this.subregion = in.readString();
        this.region = in.readString();
        this.country = in.readString();
        this.friendlyUrl = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    /**
     * Android looks up this public static field to rebuild a NearbySpot from a parcel;
     * SpotSuggestion declares its own, so its parcels come back as SpotSuggestion.
     */
    public static final Creator<NearbySpot> CREATOR = new Creator<NearbySpot>() {
        @Override
        public NearbySpot createFromParcel(Parcel in) {
            return new NearbySpot(in);
        }

        @Override
        public NearbySpot[] newArray(int size) {
            return new NearbySpot[size];
        }
    };

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public String getFriendlyUrl() {
        return friendlyUrl;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getRegion() {
        return region;
    }

    public String getRegionCountry() {
        // Passes this spot as a LiteSpot to the shared formatter, so NearbySpot and SpotSuggestion
        // format their location the same way.
        return SpotFormatter.formatLocation(this);
    }

    @Override
    public String getSubregion() {
        return subregion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a SpotSuggestion is never equal to a NearbySpot, even with the
        // same friendlyUrl.
        if (o == null || getClass() != o.getClass()) return false;

        NearbySpot that = (NearbySpot) o;
        // Two spots that both have a null friendlyUrl count as equal; hashCode gives them both 0
        // to match.
        return friendlyUrl != null ? friendlyUrl.equals(that.friendlyUrl) : that.friendlyUrl == null;
    }

    @Override
    public int hashCode() {
        return friendlyUrl != null ? friendlyUrl.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must stay in step with the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(this.name);
        parcel.writeString(this.subregion);
        parcel.writeString(this.region);
        parcel.writeString(this.country);
        parcel.writeString(this.friendlyUrl);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
    }
}
