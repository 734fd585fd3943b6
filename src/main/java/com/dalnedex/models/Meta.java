/*
 * Holds the descriptive data that comes with a forecast: snow and wave-forecast flags, sunrise and
 * sunset as integers, the last update time, the water temperature and the time zone. The time zone
 * is kept both as an id string and as a TimeZone object, with the object built lazily from the id
 * by getTimeZone. Most fields are public, so they can be set directly as well as through the
 * setters.
 */
package com.dalnedex.models;

import java.util.Date;
import java.util.TimeZone;

public class Meta {

    public boolean hasSnow;
    public int sunrise;
    public int sunset;
    public Date updated;
    public boolean hasWaveForecast;
    private double waterTemp;
    private String timeZoneId;
    public TimeZone timeZone;

    public int getSunrise() {
        return sunrise;
    }

    public int getSunset() {
        return sunset;
    }

    /**
     * @return the time zone, resolved from the time zone id on first use if not set.
     */
    public TimeZone getTimeZone() {
        // The resolved zone is kept, so a later setTimeZoneId has no effect until
        // setTimeZone(null) clears it; an id Java does not recognise resolves to GMT.
        if (timeZone == null)
            timeZone = TimeZone.getTimeZone(timeZoneId);
        return timeZone;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public Date getUpdated() {
        return updated;
    }

    public double getWaterTemp() {
        return waterTemp;
    }

    public boolean hasSnow() {
        return hasSnow;
    }

    public boolean hasWaveForecast() {
        return hasWaveForecast;
    }

    public void setSnow(boolean snow) {
        this.hasSnow = snow;
    }

    public void setSunrise(int sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(int sunset) {
        this.sunset = sunset;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }
    public void setTimeZoneId(String tz){
        this.timeZoneId = tz;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void setWaterTemp(double waterTemp) {
        this.waterTemp = waterTemp;
    }

    public void setWaveForecast(boolean waveForecast) {
        this.hasWaveForecast = waveForecast;
    }
}
