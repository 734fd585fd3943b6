/*
 * Holds one spot's name, its subregion, region and country, a friendlyUrl and its coordinates, and
 * can be copied from any LiteSpot. Equality and hashing use friendlyUrl alone, which matches the
 * primary key that WindWatchSpot_Adapter builds for the stored row. The Parcel constructor and
 * writeToParcel must read and write the same five strings and two doubles in the same order.
 */
package com.dalnedex.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.f.b_2;
import com.dalnedex.util.SpotFormatter;

public class WindWatchSpot extends b_2 implements LiteSpot {

    private String name;

    private String subregion;

    private String region;

    private String country;

    private String friendlyUrl;

    private double latitude;

    private double longitude;

    /**
     * WindWatchSpot_Adapter.newInstance calls this package-private constructor, then
     * loadFromCursor fills every field through the setters.
     */
    WindWatchSpot() {
    }

    /**
     * Copies all seven values from the given spot, which must not be null.
     */
    public WindWatchSpot(LiteSpot spot) {
        this.name = spot.getName();
        this.friendlyUrl = spot.getFriendlyUrl();
        this.subregion = spot.getSubregion();
        this.region = spot.getRegion();
        this.country = spot.getCountry();
        this.latitude = spot.getLatitude();
        this.longitude = spot.getLongitude();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Only friendlyUrl decides equality, so two spots with the same friendlyUrl but different
        // names or coordinates are equal, and two spots whose friendlyUrl is null are also equal.
        WindWatchSpot that = (WindWatchSpot) o;
        return friendlyUrl != null ? friendlyUrl.equals(that.friendlyUrl) : that.friendlyUrl == null;
    }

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
     * The text comes entirely from SpotFormatter.formatLocation applied to this spot.
     */
    public String getRegionCountry() {
        return SpotFormatter.formatLocation(this);
    }

    @Override
    public String getSubregion() {
        return subregion;
    }

    @Override
    public int hashCode() {
        // Hashes friendlyUrl alone, so it stays consistent with equals; a null friendlyUrl gives
        // 0.
        return friendlyUrl != null ? friendlyUrl.hashCode() : 0;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setFriendlyUrl(String friendlyUrl) {
        this.friendlyUrl = friendlyUrl;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubregion(String subregion) {
        this.subregion = subregion;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String toString() {
        return "WindWatchSpot{"
            + "name='" + name + '\''
            + ", subregion='" + subregion + '\''
            + ", region='" + region + '\''
            + ", country='" + country + '\''
            + ", friendlyUrl='" + friendlyUrl + '\''
            + ", latitude=" + latitude
            + ", longitude=" + longitude
            + '}';
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, subregion, region, country,
     * friendlyUrl, latitude, longitude. Reordering either side would shift values into the wrong
     * fields.
     */
    private WindWatchSpot(Parcel in) {
        this.name = in.readString();
        this.subregion = in.readString();
        this.region = in.readString();
        this.country = in.readString();
        this.friendlyUrl = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.subregion);
        dest.writeString(this.region);
        dest.writeString(this.country);
        dest.writeString(this.friendlyUrl);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances; it calls the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<WindWatchSpot> CREATOR = new Parcelable.Creator<WindWatchSpot>() {
        @Override
        public WindWatchSpot createFromParcel(Parcel source) {
            return new WindWatchSpot(source);
        }

        @Override
        public WindWatchSpot[] newArray(int size) {
            return new WindWatchSpot[size];
        }
    };
}
