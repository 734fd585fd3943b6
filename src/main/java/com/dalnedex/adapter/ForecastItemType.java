package com.dalnedex.adapter;

/**
 * The view type constants used by ForecastAdapter. Data rows report 0 as their type, and the
 * adapter maps that to DATA.
 */
final class ForecastItemType {

    /**
     * Day header item type.
     */
    public static final int HEADER = 1;

    /**
     * Forecast data row item type.
     */
    public static final int DATA = 2;

    /**
     * All type values.
     */
    @SuppressWarnings("unused")
    private static final int[] VALUES = new int[]{HEADER, DATA};

    /**
     * Type is not instantiable.
     */
    protected ForecastItemType() {
        // Empty implementation
    }

}
