/*
 * Looks up the child views of one wind-watch list item once, chosen by ForecastItemType. A header
 * keeps only its title TextView; a data item keeps its four cell containers and the clickable row
 * container, and the other fields stay null.
 */
package com.dalnedex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnedex.R;

final class WindWatchViewHolder extends RecyclerView.ViewHolder {
    TextView textView;
    ViewGroup windContainer;
    ViewGroup windDirContainer;
    ViewGroup weatherContainer;
    ViewGroup tempContainer;
    ViewGroup rowContainer;
    /**
     * Holds the ForecastItemType value, so the adapter reads only the fields that were set.
     */
    int viewType;

    WindWatchViewHolder(View v, int viewType) {
        super(v);
        this.viewType = viewType;
        if (viewType == ForecastItemType.HEADER) {
            this.textView = (TextView) v.findViewById(R.id.text);
        } else {
            this.windContainer = (ViewGroup) v.findViewById(R.id.wind_watch_wind_view);
            this.windDirContainer = (ViewGroup) v.findViewById(R.id.wind_watch_winddir_view);
            this.tempContainer = (ViewGroup) v.findViewById(R.id.wind_watch_temp_view);
            this.weatherContainer = (ViewGroup) v.findViewById(R.id.wind_watch_weather_view);
            this.rowContainer = (ViewGroup) v.findViewById(R.id.wind_watch_container);
        }
    }
}
