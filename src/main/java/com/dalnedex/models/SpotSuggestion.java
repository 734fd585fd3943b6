package com.dalnedex.models;

import android.os.Parcel;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.dalnedex.util.SpotFormatter;

/**
 * One spot the server found for a search query, and an entry of the search history. Identity is
 * friendlyUrl alone, so a server result equal to a history entry is recognised as one.
 */
public class SpotSuggestion implements LiteSpot, SearchSuggestion {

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
    private SpotSuggestion(Parcel in) {
        this.name = in.readString();
        this.subregion = in.readString();
        this.region = in.readString();
        this.country = in.readString();
        this.friendlyUrl = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Creator<SpotSuggestion> CREATOR = new Creator<SpotSuggestion>() {
        @Override
        public SpotSuggestion createFromParcel(Parcel in) {
            return new SpotSuggestion(in);
        }

        @Override
        public SpotSuggestion[] newArray(int size) {
            return new SpotSuggestion[size];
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

    /**
     * The suggestion's text: the name, then the location when there is one, e.g.
     * "Name, Subregion, Region (Country)".
     */
    @Override
    public String getBody() {
        String location = SpotFormatter.formatLocation(this).trim();
        return location.isEmpty() ? name : name + ", " + location;
    }

    @Override
    public String getSubregion() {
        return subregion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpotSuggestion that = (SpotSuggestion) o;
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
