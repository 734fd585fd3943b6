/*
 * Holds everything the server sends about one spot and carries it between screens as a Parcelable.
 * The Parcel constructor reads exactly the sequence that writeToParcel writes: first the LiteSpot
 * fields in the same order NearbySpot uses, then the detail fields, the two optional water
 * temperatures and the three string lists. The water temperatures travel as boxed Double values
 * that may be null, and Temperature.of wraps them back. The public no-argument constructor and the
 * LiteSpot setters let a caller fill only the basic fields, and the rest stay zero or null. Spot
 * does not override equals, so two Spots are equal only when they are the same object.
 */
package com.dalnedex.models;

import android.os.Parcel;

import java.util.List;
import java.util.TimeZone;

/**
 * The full spot record the server sends for one spot. The LiteSpot fields can also be set, for a
 * placeholder built from a link before the record arrives.
 */
public class Spot implements LiteSpot {

    private String friendlyUrl; /* unique identifier */
    private String name;
    private String subregion;
    private String region;
    private String country;
    private double latitude;
    private double longitude;
    private String nativeName;
    private String postCode;
    private double altitude; /* metres */
    private long sunrise;
    private long sunset;
    private String timeZoneId;
    private Temperature seaTemp;
    private Temperature lakeTemp;
    private List<String> types;
    private List<String> categories;
    private List<String> windDirections;

    /**
     * A water temperature reading, in Kelvin.
     */
    public static class Temperature {
        public double data;

        /**
         * Returns null for null, so a missing reading stays missing instead of becoming 0 K;
         * unboxing a null Double would throw instead.
         */
        static Temperature of(Double data) {
            if (data == null) {
                return null;
            }
            Temperature temperature = new Temperature();
            temperature.data = data;
            return temperature;
        }
    }

    public Spot() {
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    private Spot(Parcel in) {
        this.name = in.readString();
        this.subregion = in.readString();
        this.region = in.readString();
        this.country = in.readString();
        this.friendlyUrl = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.nativeName = in.readString();
        this.postCode = in.readString();
        this.altitude = in.readDouble();
        this.sunrise = in.readLong();
        this.sunset = in.readLong();
        this.timeZoneId = in.readString();
        // readValue returns the Double that writeValue wrote, or null. The cast holds only because
        // writeToParcel never writes anything else into this slot.
        this.seaTemp = Temperature.of((Double) in.readValue(null));
        this.lakeTemp = Temperature.of((Double) in.readValue(null));
        // writeStringList records a null list as null and createStringArrayList turns it back into
        // null, so a missing list stays null rather than becoming empty.
        this.types = in.createStringArrayList();
        this.categories = in.createStringArrayList();
        this.windDirections = in.createStringArrayList();
    }

    public static final Creator<Spot> CREATOR = new Creator<Spot>() {
        @Override
        public Spot createFromParcel(Parcel in) {
            return new Spot(in);
        }

        @Override
        public Spot[] newArray(int size) {
            return new Spot[size];
        }
    };

    public double getAltitude() {
        return altitude;
    }

    public List<String> getCategories() {
        return categories;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public String getFriendlyUrl() {
        return friendlyUrl;
    }

    public Temperature getLakeTemp() {
        return lakeTemp;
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

    public String getNativeName() {
        return nativeName;
    }

    public String getPostCode() {
        return postCode;
    }

    @Override
    public String getRegion() {
        return region;
    }

    public Temperature getSeaTemp() {
        return seaTemp;
    }

    @Override
    public String getSubregion() {
        return subregion;
    }

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }

    /**
     * An id that TimeZone does not recognise resolves to GMT.
     */
    public TimeZone getTimeZone() {
        // A null id, for example in a Spot filled only through the setters, gives GMT instead of
        // reaching TimeZone.getTimeZone as null.
        return TimeZone.getTimeZone(timeZoneId == null ? "GMT" : timeZoneId);
    }

    public List<String> getTypes() {
        return types;
    }

    public List<String> getWindDirections() {
        return windDirections;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFriendlyUrl(String friendlyUrl) {
        this.friendlyUrl = friendlyUrl;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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
        parcel.writeString(this.nativeName);
        parcel.writeString(this.postCode);
        parcel.writeDouble(this.altitude);
        parcel.writeLong(this.sunrise);
        parcel.writeLong(this.sunset);
        parcel.writeString(this.timeZoneId);
        // data is boxed to a Double here, which the constructor can cast back; a null Temperature
        // is written as null.
        parcel.writeValue(seaTemp == null ? null : seaTemp.data);
        parcel.writeValue(lakeTemp == null ? null : lakeTemp.data);
        parcel.writeStringList(this.types);
        parcel.writeStringList(this.categories);
        parcel.writeStringList(this.windDirections);
    }
}
