/*
 * Holds the views of one forecast list row, looked up once when the holder is made. viewType
 * decides which set is filled: header holders get only headerText and data holders get every other
 * field. Fields of the other kind therefore stay null, and onBindViewHolder must check viewType
 * before touching them.
 */
package com.dalnedex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnedex.R;

final class ForecastViewHolder extends RecyclerView.ViewHolder {

    /**
     * Either ForecastItemType.HEADER or DATA, as passed by ForecastAdapter.onCreateViewHolder.
     */
    int viewType;
    TextView headerText;
    TextView hourText;
    TextView windText;
    TextView windGustText;
    TextView windDirectionView;
    TextView tempText;
    TextView weatherText;
    TextView rainText;
    TextView snowText;
    TextView pressureText;
    TextView humidityText;
    ViewGroup waveGroup;
    TextView waveDirectionView;
    TextView waveHeightText;

    ForecastViewHolder(View view, int viewType) {
        super(view);

        this.viewType = viewType;

        if (viewType == ForecastItemType.HEADER) {
            headerText = (TextView) view.findViewById(R.id.text);
        } else {
            hourText = (TextView) view.findViewById(R.id.spot_forecast_hour);
            windText = (TextView) view.findViewById(R.id.spot_forecast_wind);
            windGustText = (TextView) view.findViewById(R.id.spot_forecast_wind_gust);
            windDirectionView = (TextView) view.findViewById(R.id.spot_forecast_wind_direction);
            tempText = (TextView) view.findViewById(R.id.spot_forecast_temp);
            weatherText = (TextView) view.findViewById(R.id.spot_forecast_weather);
            rainText = (TextView) view.findViewById(R.id.spot_forecast_rain);
            snowText = (TextView) view.findViewById(R.id.spot_forecast_snow);
            pressureText = (TextView) view.findViewById(R.id.spot_forecast_pressure);
            humidityText = (TextView) view.findViewById(R.id.spot_forecast_humidity);
            // Container of the wave cells, hidden along with its two children when waves are off.
            waveGroup = (ViewGroup) view.findViewById(R.id.spot_forecast_wave);
            waveDirectionView = (TextView) view
                    .findViewById(R.id.spot_forecast_wave_direction);
            waveHeightText = (TextView) view.findViewById(R.id.spot_forecast_wave_height);
        }
    }

}
