/*
 * A saved favourite spot that stores a LiteSpot's name, location names and coordinates so it can
 * live in the FavoriteSpot table and travel between components in a Parcel. FavoriteSpot_Adapter
 * fills instances from the database through the package-private constructor and the setters, while
 * app code builds one by copying any LiteSpot. Identity is the friendlyUrl alone, matching the
 * table's primary key, and sorting is by name.
 */
package com.dalnedex.models;

import android.os.Parcel;

import com.raizlabs.android.dbflow.f.b_2;
import com.dalnedex.util.SpotFormatter;

public class FavoriteSpot extends b_2 implements LiteSpot, Comparable {

    private String friendlyUrl; /* unique identifier */
    private String name;
    private String subregion;
    private String region;
    private String country;
    private double lat;
    private double lon;

    /**
     * Only DBFlow allowed instantiate this class.
     */
    FavoriteSpot() {
    }

    /**
     * Copies every LiteSpot field, so the new favourite keeps the source's friendlyUrl and is
     * therefore equal to any other favourite made from the same spot.
     */
    public FavoriteSpot(LiteSpot spot) {
        this.name = spot.getName();
        this.friendlyUrl = spot.getFriendlyUrl();
        this.subregion = spot.getSubregion();
        this.region = spot.getRegion();
        this.country = spot.getCountry();
        this.lat = spot.getLatitude();
        this.lon = spot.getLongitude();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: name, subregion, region,
     * country, friendlyUrl, lat, lon; changing one side without the other shifts every value into
     * the wrong field.
     */
    private FavoriteSpot(Parcel in) {
        this.name = in.readString();
        this.subregion = in.readString();
        this.region = in.readString();
        this.country = in.readString();
        this.friendlyUrl = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
    }

    public static final Creator<FavoriteSpot> CREATOR = new Creator<FavoriteSpot>() {
        @Override
        public FavoriteSpot createFromParcel(Parcel in) {
            return new FavoriteSpot(in);
        }

        @Override
        public FavoriteSpot[] newArray(int size) {
            return new FavoriteSpot[size];
        }
    };

    @Override
    public int compareTo(Object another) {
        // The argument must be a FavoriteSpot or the cast throws ClassCastException. Names compare
        // with String.compareTo, which is case-sensitive, so "Zeta" sorts before "alpha" because
        // 'Z' (90) is below 'a' (97).
        FavoriteSpot otherFavoriteSpot = (FavoriteSpot)another;
        return this.getName().compareTo(otherFavoriteSpot.getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FavoriteSpot that = (FavoriteSpot) o;

        // Equal when both friendlyUrls are null or both are equal strings; names and coordinates
        // are ignored, so two copies of one spot with different names still count as equal.
        return !(friendlyUrl != null ? !friendlyUrl.equals(that.friendlyUrl) : that.friendlyUrl != null);
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public String getFriendlyUrl() {
        return friendlyUrl;
    }

    /**
     * getLat and getLatitude return the same field; the getLat and setLat pair is what
     * FavoriteSpot_Adapter uses when binding and loading.
     */
    public double getLat() {
        return lat;
    }

    @Override
    public double getLatitude() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    @Override
    public double getLongitude() {
        return lon;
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
        // Formatting is handed to SpotFormatter.formatLocation with this spot as its argument.
        return SpotFormatter.formatLocation(this);
    }

    @Override
    public String getSubregion() {
        return subregion;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, with 0 for a null friendlyUrl, so
        // equal favourites always share a hash.
        return friendlyUrl != null ? friendlyUrl.hashCode() : 0;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFriendlyUrl(String friendlyUrl) {
        this.friendlyUrl = friendlyUrl;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSubregion(String subregion) {
        this.subregion = subregion;
    }

    @Override
    public String toString() {
        return "FavoriteSpot{" +
                "friendlyUrl='" + friendlyUrl + '\'' +
                ", name='" + name + '\'' +
                ", subregion='" + subregion + '\'' +
                ", region='" + region + '\'' +
                ", country='" + country + '\'' +
                ", lat=" + lat +
                ", lon=" + lon +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(this.name);
        parcel.writeString(this.subregion);
        parcel.writeString(this.region);
        parcel.writeString(this.country);
        parcel.writeString(this.friendlyUrl);
        parcel.writeDouble(this.lat);
        parcel.writeDouble(this.lon);
    }
}
