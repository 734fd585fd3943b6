/*
 * A plain holder of one day's averaged forecast for a watched spot, tagged with the spot's
 * friendlyUrl, its name and the day's date; only rain and snow have getters, and the other fields
 * are read directly.
 */
package com.dalnedex.models;

import java.util.Date;

/**
 * One watched spot's forecast averaged over one day: mean wind speed (m/s) and direction
 * (degrees), mean temperature (Kelvin), cloud cover, rain and snow.
 */
public class WindDailyAverage {

    public String spotFriendlyUrl;
    public String spotName;
    public Date date;
    public double wind;
    public float windDir;
    public double meanTemp;
    public double cloudCover;
    public double rain;
    public double snow;

    public double getRain() {
        return rain;
    }

    public double getSnow() {
        return snow;
    }
}
