/*
 * Holds the weather and sea values for one forecast entry: temperature, pressure, humidity, wind
 * speed, gust and direction, precipitation, snow, a thunderstorm flag, cloud cover, and wave and
 * swell height, period and direction, plus its date and an integer resolution. Values are set one
 * at a time through setters and read through getters. Two entries count as the same when their
 * date and resolution match, whatever the other values, so a HashSet keeps only one of two entries
 * for the same slot.
 */
package com.dalnedex.models;

import java.util.Date;

public class Forecast {

    private double temp;
    private double pressure;
    private double humidity;
    private double wind;
    private double windDirection;
    private double windGust;
    private double precipitation;
    private double snow;
    /**
     * The only boolean value, read through isTstorm rather than a get-prefixed getter.
     */
    private boolean tstorm;
    private double cloudCover;
    /**
     * Public as well as reachable through getDate and setDate; equals and hashCode both call
     * methods on it, so it must be set before an entry is compared or hashed.
     */
    public Date date;
    private int resolution;
    private double waveHeight;
    private double wavePeriod;
    private double waveCombinedHeight;
    private double waveDirection;
    private double swellHeight;
    private double swellPeriod;
    private double swellDirection;

    public double getCloudCover() {
        return cloudCover;
    }

    public Date getDate() {
        return this.date;
    }

    public double getHumidity() {
        return humidity;
    }

    public double getPrecipitation() {
        return precipitation;
    }

    public double getPressure() {
        return pressure;
    }

    public int getResolution() {
        return resolution;
    }

    public double getSnow() {
        return snow;
    }

    public double getSwellDirection() {
        return swellDirection;
    }

    public double getSwellHeight() {
        return swellHeight;
    }

    public double getSwellPeriod() {
        return swellPeriod;
    }

    public double getTemp() {
        return temp;
    }

    public double getWaveCombinedHeight() {
        return waveCombinedHeight;
    }

    public double getWaveDirection() {
        return waveDirection;
    }

    public double getWaveHeight() {
        return waveHeight;
    }

    public double getWavePeriod() {
        return wavePeriod;
    }

    public double getWind() {
        return wind;
    }

    public double getWindDirection() {
        return windDirection;
    }

    public double getWindGust() {
        return windGust;
    }

    public boolean isTstorm() {
        return tstorm;
    }

    public void setCloudCover(double cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public void setPrecipitation(double precipitation) {
        this.precipitation = precipitation;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setSnow(double snow) {
        this.snow = snow;
    }

    public void setSwellDirection(double swellDirection) {
        this.swellDirection = swellDirection;
    }

    public void setSwellHeight(double swellHeight) {
        this.swellHeight = swellHeight;
    }

    public void setSwellPeriod(double swellPeriod) {
        this.swellPeriod = swellPeriod;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public void setTstorm(boolean tstorm) {
        this.tstorm = tstorm;
    }

    public void setWaveCombinedHeight(double waveCombinedHeight) {
        this.waveCombinedHeight = waveCombinedHeight;
    }

    public void setWaveDirection(double waveDirection) {
        this.waveDirection = waveDirection;
    }

    public void setWaveHeight(double waveHeight) {
        this.waveHeight = waveHeight;
    }

    public void setWavePeriod(double wavePeriod) {
        this.wavePeriod = wavePeriod;
    }

    public void setWind(double wind) {
        this.wind = wind;
    }

    public void setWindDirection(double windDirection) {
        this.windDirection = windDirection;
    }

    public void setWindGust(double windGust) {
        this.windGust = windGust;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Forecast forecast = (Forecast) o;

        // For example, two entries for the same Date with resolution 1 are equal even if their
        // temperatures differ, while the same Date with resolutions 1 and 3 is not.
        return resolution == forecast.resolution && (date.equals(forecast.date));
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses, so equal entries share a hash: a date
        // hash of 10 and a resolution of 3 give 31 * 10 + 3 = 313.
        int result = date.hashCode();
        result = 31 * result + resolution;
        return result;
    }

}
