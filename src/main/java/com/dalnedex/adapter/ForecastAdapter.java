/*
 * Turns a MobileForecast into a flat RecyclerView list of day headers and hourly data rows laid
 * out by a SuperSLiM LayoutManager. The constructor reads unit and display preferences once, drops
 * night hours when asked, then walks the forecasts and inserts a header whenever the day changes.
 * Each Row records the adapter position of its section's header. onBindViewHolder looks up the Row
 * and either fills the header text or converts one forecast's values into the chosen units with
 * colour bands. It then sets layout params from that header position so rows stay grouped by day.
 * Preference changes show only in a newly built adapter.
 */
package com.dalnedex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnedex.R;
import com.dalnedex.models.Forecast;
import com.dalnedex.models.Meta;
import com.dalnedex.models.MobileForecast;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.util.AppHelper;
import com.dalnedex.util.DateUtils2;
import com.dalnedex.util.FontManager;
import com.dalnedex.util.NumberUtils;
import com.dalnedex.util.UnitConverter;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LayoutManager;
import com.tonicartos.superslim.LinearSLM;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class ForecastAdapter extends RecyclerView.Adapter {

    /**
     * Typeface for the rotated wind and wave direction glyphs.
     */
    private final Typeface regularTypeface;
    /**
     * Typeface for the weather condition glyph returned by AppHelper.getWeatherIconCode.
     */
    private final Typeface iconTypeface;
    /**
     * Arrow glyph drawn in the wave direction view and rotated to the wave direction.
     */
    private final String arrowDownText;

    /**
     * Unit choices read once in the constructor; a later preference change needs a new adapter.
     */
    private final String windUnit;
    private final String temperatureUnit;
    private final String waveHeightUnit;
    private final String precipUnit;
    /**
     * When the preferences are unset, wind decimals default to off and the night forecast to
     * shown.
     */
    private final boolean showWindDecimals;
    private final boolean showNightForecast;

    /**
     * Source of the time zone, the sunrise and sunset hours, and the flags that decide whether
     * snow and wave columns appear.
     */
    private final Meta meta;
    /**
     * Rows index into this list, which may be the night-filtered copy rather than the list held by
     * the MobileForecast.
     */
    private final List<Forecast> forecasts;
    /**
     * Calendar in the forecast's time zone, used for day comparisons while building rows and for
     * hour lookups while binding.
     */
    private final Calendar calendar;

    /**
     * Flat adapter list in which each day header is followed by that day's data rows.
     */
    private final List<Row> items;

    private final boolean showPressure;
    private final boolean showHumidity;
    private final boolean showWaves;

    /**
     * One adapter position. section holds the position of the row's day header (its own position
     * for a header), forecastIndex is -1 for headers, and id is a hash used as the stable item id,
     * so rows with equal hashes share an id.
     */
    private static final class Row {
        String text;
        boolean isHeader;
        int section;
        int forecastIndex;
        int id;
        Row(String text, boolean isHeader, int section, int forecastIndex, int id) {
            this.isHeader = isHeader;
            this.text = text;
            this.section = section;
            this.forecastIndex = forecastIndex;
            this.id = id;
        }
    }

    public ForecastAdapter(Context context, MobileForecast forecast) {
        super();

        // Stable item ids
        setHasStableIds(true);

        regularTypeface = FontManager.getFontAwesomeTypeface(context.getAssets());
        iconTypeface = FontManager.getWeatherIconsTypeface(context.getAssets());
        arrowDownText = context.getString(R.string.fa_long_arrow_down);

        windUnit = PreferencesManager.getInstance(context).getWindSpeed();
        temperatureUnit = PreferencesManager.getInstance(context).getTemperature();
        waveHeightUnit = PreferencesManager.getInstance(context).getHeight();
        precipUnit = PreferencesManager.getInstance(context).getPrecipitation();
        PreferencesManager decimalsPrefs = PreferencesManager.getInstance(context);
        String decimalsKey = decimalsPrefs.context.getString(R.string.pref_wind_speed_decimals_key);
        showWindDecimals = decimalsPrefs.preferences.getBoolean(decimalsKey, false);
        PreferencesManager nightPrefs = PreferencesManager.getInstance(context);
        String nightKey = nightPrefs.context.getString(R.string.pref_night_forecast_key);
        showNightForecast = nightPrefs.preferences.getBoolean(nightKey, true);
        meta = forecast.meta;
        calendar = Calendar.getInstance(meta.getTimeZone());

        if (showNightForecast) {
            forecasts = forecast.forecast;
        } else {
            // Filter night hours
            int sunrise = meta.sunrise;
            // Hours from sunrise to sunset inclusive are kept, compared in the forecast time zone;
            // with sunrise 6 and sunset 20, 06h and 20h stay while 05h and 21h are dropped.
            int sunset = meta.sunset;

            List<Forecast> forecastOriginal = forecast.forecast;
            List<Forecast> forecastList = new ArrayList<>(forecastOriginal.size() / 2);
            // A clone, so the loop does not move the shared calendar.
            Calendar forecastCal = (Calendar) calendar.clone();
            for (Forecast listForecast : forecastOriginal) {
                forecastCal.setTime(listForecast.date);
                int dayHour = forecastCal.get(Calendar.HOUR_OF_DAY);
                if (dayHour>=sunrise && dayHour<=sunset) {
                    forecastList.add(listForecast);
                }
            }
            forecasts = forecastList;
        }

        // Index 0 toggles pressure, 1 humidity and 2 waves, so the array needs at least three
        // entries.
        boolean[] additionalColumns = PreferencesManager.getInstance(context).getAdditionalColumns();
        showPressure = additionalColumns[0];
        showHumidity = additionalColumns[1];
        showWaves = additionalColumns[2];

        // Room for every forecast plus about 20% for headers, e.g. 40 forecasts give capacity 48;
        // the list still grows if more headers are needed.
        items = new ArrayList<>((int) (forecasts.size() + forecasts.size() * 0.20));

        // Adapter position of the current section's header
        int sectionFirstPosition = 0;
        Date lastDate = null;
        // Number of headers inserted so far, which offsets forecast indices into adapter
        // positions.
        int spotNb = 0;
        for (int i=0; i<forecasts.size(); i++) {
            Forecast forecastDto = forecasts.get(i);
            Date forecastDate = forecastDto.date;
            boolean sameDay = false;
            // The first forecast always starts a header; later ones are compared by DAY_OF_WEEK in
            // the forecast time zone with the date of the last header.
            if ((lastDate != null) && (forecastDate != null)) {
                calendar.setTime(lastDate);
                int lastDay = calendar.get(Calendar.DAY_OF_WEEK);
                calendar.setTime(forecastDate);
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                sameDay = lastDay == day;
            }

            if (!sameDay) {
                String formattedDate = DateUtils2
                        .formatDate(forecastDate, meta.getTimeZone(), "EEEE, MMMM d");
                // Splits at the pattern's comma: "Monday, June 3" gives "Monday" and " June 3"
                // with its leading space, and the weekday is then wrapped in bold.
                String[] dayInfo = formattedDate.split(",");
                String day = "<b><font color=\"#f2f2f2\">" + dayInfo[0] + "</font></b>," +
                        "<font color=\"#f2f2f2\">" + dayInfo[1] + "</font>";

                // The header goes at adapter position i plus the headers already inserted: with
                // four forecasts on the first day, header one sits at 0 with rows 1 to 4, and at i
                // = 4 the second header lands at 4 + 1 = 5.
                sectionFirstPosition = i + spotNb;
                spotNb++;
                items.add(new Row(day, true, sectionFirstPosition, -1, day.hashCode()));
                // lastDate changes only at headers, so each forecast is compared with the date
                // that opened its section.
                lastDate = forecastDate;
            }
            // Data rows share their header's section and use the date's hash as id.
            items.add(new Row(null, false, sectionFirstPosition, i, forecastDate.hashCode()));
        }
    }

    @Override
    public final int getItemViewType(final int position) {
        // Headers report ForecastItemType.HEADER and data rows 0; onCreateViewHolder treats
        // anything other than HEADER as DATA.
        return items.get(position).isHeader ? ForecastItemType.HEADER : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v;
        if(viewType == ForecastItemType.HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.forecast_list_header_item,
                    parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.forecast_list_data_item,
                    parent, false);
        }

        return new ForecastViewHolder(v, viewType == ForecastItemType.HEADER ? ForecastItemType.HEADER : ForecastItemType.DATA);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ForecastViewHolder viewHolder = (ForecastViewHolder) holder;
        Row item = items.get(position);
        final View view = viewHolder.itemView;
        // Branches on the holder's own type, which matches the row because RecyclerView creates
        // holders from getItemViewType.
        if(viewHolder.viewType == ForecastItemType.HEADER) {
            final String day = item.text;
            viewHolder.headerText.setText(Html.fromHtml(day));
        } else {
            int forecastIndex = item.forecastIndex;
            Forecast forecastDto = forecasts.get(forecastIndex);

            int dayHour = DateUtils2.getHourOfDay(calendar, forecastDto.getDate());
            // Hour label in the forecast time zone, e.g. "14h".
            viewHolder.hourText.setText(String.valueOf(dayHour + "h"));

            String windSpeed = UnitConverter.formatSpeed(windUnit, forecastDto.getWind(),
                    showWindDecimals);
            viewHolder.windText.setText(windSpeed);
            // The colour comes from the raw wind value, not the converted one, so it does not
            // depend on the chosen unit.
            viewHolder.windText.setBackgroundColor(AppHelper.getWindSpeedColor(forecastDto.getWind()));

            String windGust = UnitConverter.formatSpeed(windUnit, forecastDto.getWindGust(),
                    showWindDecimals);
            viewHolder.windGustText.setText(windGust);
            viewHolder.windGustText.setBackgroundColor(AppHelper.getWindSpeedColor(forecastDto.getWindGust()));

            viewHolder.windDirectionView.setTypeface(regularTypeface);
            float windDirection = (float) forecastDto.getWindDirection();
            // The glyph is rotated by the wind direction in degrees.
            viewHolder.windDirectionView.setRotation(windDirection);

            String temperature = UnitConverter.formatTemperature(temperatureUnit, forecastDto.getTemp());
            viewHolder.tempText.setText(temperature);
            int bgColor = 0;
            // Temperature arrives in kelvin: 290.4 K becomes 17.25 °C, rounds to 17 and falls in
            // the (15, 20] band. The bands are in Celsius whatever unit is displayed, and together
            // they cover every integer, so bgColor always gets a band colour.
            int tempInt = NumberUtils.roundToInt(NumberUtils.roundToInt(forecastDto.getTemp() - 273.15d));
            if (tempInt <= -15) {
                bgColor = 0xFF47C9F4;
            } else if ((tempInt > -15) && (tempInt <= -5)) {
                bgColor = 0xFFAAE1F9;
            } else if ((tempInt > -5) && (tempInt < 0)) {
                bgColor = 0xFFE2F5FF;
            } else if ((tempInt >= 0) && (tempInt <= 5)) {
                bgColor = 0xFFFFFFFF;
            } else if ((tempInt > 5) && (tempInt <= 10)) {
                bgColor = 0xFFFFFFD9;
            } else if ((tempInt > 10) && (tempInt <= 15)) {
                bgColor = 0xFFFFFFBD;
            } else if ((tempInt > 15) && (tempInt <= 20)) {
                bgColor = 0xFFF7E94D;
            } else if ((tempInt > 20) && (tempInt <= 25)) {
                bgColor = 0xFFFBCD00;
            } else if ((tempInt > 25) && (tempInt <= 30)) {
                bgColor = 0xFFF7AC09;
            } else if ((tempInt > 30) && (tempInt <= 35)) {
                bgColor = 0xFFF1792A;
            } else if (tempInt > 35) {
                bgColor = 0xFFE72929;
            }
            viewHolder.tempText.setBackgroundColor(bgColor);

            viewHolder.weatherText.setTypeface(iconTypeface);

            final int hourOfDay = DateUtils2.getHourOfDay(calendar, forecastDto.getDate());
            // The icon depends on sunrise and sunset, cloud cover, precipitation, snow, the
            // thunderstorm flag and the row's hour.
            String weatherIcon = AppHelper.getWeatherIconCode(meta.getSunrise(), meta.getSunset(),
                    forecastDto.getCloudCover(), forecastDto.getPrecipitation(), forecastDto.getSnow(),
                    forecastDto.isTstorm(), hourOfDay);
            viewHolder.weatherText.setText(weatherIcon);

            double precipitation = forecastDto.getPrecipitation();
            double rain;
            if ("in".equals(precipUnit)) {
                // Converts millimetres to inches: 5 mm becomes 0.19685 and is shown as 0.2.
                rain = NumberUtils.round(0.0393700787 * precipitation, 2);
            } else {
                rain = NumberUtils.round(precipitation, 2);
            }
            // Anything that rounds to zero shows a dash instead of a number.
            if (rain == 0) {
                viewHolder.rainText.setText("-");
            } else {
                viewHolder.rainText.setText(String.valueOf(rain));
            }

            // The snow column appears only when meta reports snow; inches keep two decimals, other
            // units one.
            if (meta.hasSnow()) {
                double snowVolume = forecastDto.getSnow();
                double snow;
                if ("in".equals(precipUnit)) {
                    snow = NumberUtils.round(0.393700787 * snowVolume, 2);
                } else {
                    snow = NumberUtils.round(snowVolume, 1);
                }

                if (snow == 0) {
                    viewHolder.snowText.setText("-");
                } else {
                    viewHolder.snowText.setText(String.valueOf(snow));
                }
            } else {
                // meta and the column flags are the same for every row of this adapter, so each
                // data row takes the same branch and hidden views never need to be made visible
                // again.
                viewHolder.snowText.setVisibility(View.GONE);
            }

            if (showPressure) {
                int pressure = NumberUtils.roundToInt(forecastDto.getPressure());
                viewHolder.pressureText.setText(String.valueOf(pressure));
            } else {
                viewHolder.pressureText.setVisibility(View.GONE);
            }

            if (showHumidity) {
                int humidity = NumberUtils.roundToInt(forecastDto.getHumidity());
                viewHolder.humidityText.setText(String.valueOf(humidity));
            } else {
                viewHolder.humidityText.setVisibility(View.GONE);
            }

            if (meta.hasWaveForecast() && showWaves) {
                viewHolder.waveDirectionView.setTypeface(regularTypeface);
                double waveHeight = forecastDto.getWaveCombinedHeight();
                // -1 marks a missing wave height: both cells show a dash and the rotation is reset
                // to 0, since a recycled view may still carry an earlier row's angle.
                if (waveHeight == -1) {
                    viewHolder.waveDirectionView
                            .setText("-");
                    viewHolder.waveDirectionView.setRotation(0f);
                    viewHolder.waveHeightText.setText("-");
                } else {
                    viewHolder.waveDirectionView
                            .setText(arrowDownText);
                    float waveDirection = (float) forecastDto.getWaveDirection();
                    viewHolder.waveDirectionView.setRotation(waveDirection);
                    // Height converted to the unit chosen in preferences.
                    double waveHeightInUnit = UnitConverter
                            .convertHeight(waveHeightUnit, waveHeight);
                    viewHolder.waveHeightText
                            .setText(String.valueOf(waveHeightInUnit));
                }

            } else {
                // Hides the wave container along with its two child views.
                viewHolder.waveGroup.setVisibility(View.GONE);
                viewHolder.waveDirectionView.setVisibility(View.GONE);
                viewHolder.waveHeightText.setVisibility(View.GONE);
            }
        }

        // Headers and data rows alike get SuperSLiM linear-section params whose first position is
        // the header's adapter position, which is how the LayoutManager groups rows under their
        // day.
        final LayoutManager.LayoutParams lp = GridSLM.LayoutParams
                .from(view.getLayoutParams());
        lp.sectionManagerKind = LinearSLM.ID;
        lp.setFirstPosition(item.section);
        view.setLayoutParams(lp);
    }

    @Override
    public final long getItemId(final int position) {
        final Row item = items.get(position);
        return item.id;
    }

    @Override
    public final int getItemCount() {
        // Counts headers and data rows together.
        return items.size();
    }

}
