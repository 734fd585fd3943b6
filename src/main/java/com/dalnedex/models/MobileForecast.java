/*
 * Pairs a list of Forecast entries with the Meta that describes them; the constructor and setters
 * store the given references as they are.
 */
package com.dalnedex.models;

import java.util.List;

public class MobileForecast {

    public List<Forecast> forecast;
    public Meta meta;

    public MobileForecast(List<Forecast> forecast, Meta meta) {
        this.forecast = forecast;
        this.meta = meta;
    }

    public List<Forecast> getForecast() {
        return forecast;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setForecast(List<Forecast> forecast) {
        this.forecast = forecast;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
