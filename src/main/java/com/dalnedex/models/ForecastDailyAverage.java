/*
 * A plain holder of one day's forecast averages with public fields; only the temperature bounds,
 * rain and snow have getters, while wind, direction and cloud cover are read from the fields
 * directly.
 */
package com.dalnedex.models;

/**
 * One spot's forecast averaged over a day: mean wind speed (m/s) and direction (degrees), cloud
 * cover, the day's lowest and highest temperature (Kelvin), rain and snow.
 */
public class ForecastDailyAverage {

    public double wind;
    public float windDir;
    public double cloudCover;
    public double minTemp;
    public double maxTemp;
    public double rain;
    public double snow;

    public double getMaxTemp() {
        return maxTemp;
    }

    public double getMinTemp() {
        return minTemp;
    }

    public double getRain() {
        return rain;
    }

    public double getSnow() {
        return snow;
    }
}
