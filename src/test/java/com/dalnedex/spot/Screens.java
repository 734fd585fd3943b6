/*
 * Test helpers for reading screens and building forecast lists. shown and find walk a view tree
 * depth first in child order and skip views that are not shown. hour and bind build Forecast
 * objects and a RecyclerView backed by the app's ForecastAdapter, so that colour and text can read
 * a bound row's cells.
 */
package com.dalnedex.spot;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnedex.adapter.ForecastAdapter;
import com.dalnedex.models.Forecast;
import com.dalnedex.models.Meta;
import com.dalnedex.models.MobileForecast;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.robolectric.RuntimeEnvironment;

/** Reads what a screen shows. */
final class Screens {

    /** The texts of all shown views under the given one (snackbars and dialogs included), one a line. */
    static String shown(View view) {
        StringBuilder out = new StringBuilder();
        // isShown also checks the ancestors, so text inside a hidden group is left out even though
        // its children are still walked.
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The shown text view under the given one with exactly this text, or null. */
    static TextView find(View view, String text) {
        // Exact match, unlike the prefix match in WindWatchTest.find.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** An hour's forecast: UTC hours from the epoch, kelvin, m/s, cloud %, rain mm, snow cm. */
    static Forecast hour(int hour, double temp, double wind, double cloud, double rain, double snow) {
        Forecast forecast = new Forecast();
        // The long literal keeps the product in long. With int arithmetic, any hour above 596
        // would overflow, since 597 × 3,600,000 = 2,149,200,000 is more than 2,147,483,647.
        forecast.setDate(new Date(hour * 3600000L));
        forecast.setTemp(temp);
        forecast.setWind(wind);
        // Gust equals wind, so both cells fall in the same colour band.
        forecast.setWindGust(wind);
        forecast.setCloudCover(cloud);
        forecast.setPrecipitation(rain);
        forecast.setSnow(snow);
        forecast.setWaveCombinedHeight(2);
        return forecast;
    }

    /** The forecast list's rows as the app binds them, for a UTC spot with daylight 7 to 19 h, waves and snow. */
    static RecyclerView bind(List<Forecast> hours) {
        Meta meta = new Meta();
        // With UTC, a row's hour of day is the given epoch hour mod 24. For example, 36 becomes 12
        // h on the second day.
        meta.setTimeZone(TimeZone.getTimeZone("UTC"));
        meta.setSunrise(7);
        meta.setSunset(19);
        meta.setWaveForecast(true);
        meta.setSnow(true);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ForecastAdapter(RuntimeEnvironment.getApplication(), new MobileForecast(hours, meta)));
        return list;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static int colour(View row, int id) {
        // Throws ClassCastException if the cell's background is not a plain ColorDrawable.
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }
}
