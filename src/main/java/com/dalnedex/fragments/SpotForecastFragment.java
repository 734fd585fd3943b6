/*
 * Shows one spot's forecast. It takes the spot identifier from the activity intent, loads the
 * forecast with one static Retrofit call, and fills the list, the optional column headers, the
 * upgrade block and an "updated" snackbar from the result. The same load runs on creation, on
 * pull-to-refresh, on resume after 30 minutes, and from three change listeners. lastRefreshTime is
 * shared between the success callback and onResume(). The column settings dialog stores the chosen
 * column indices under "additional_columns", a key that onSharedPreferenceChanged() also treats as
 * a reload trigger.
 */
package com.dalnedex.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import retrofit2.Callback;
import retrofit2.Response;

import com.dalnedex.R;
import com.dalnedex.activities.SpotActivity;
import com.dalnedex.adapter.ForecastAdapter;
import com.dalnedex.events.PreferenceChangeNotifier;
import com.dalnedex.events.UserChangeNotifier;
import com.dalnedex.models.Forecast;
import com.dalnedex.models.LiteSpot;
import com.dalnedex.models.Meta;
import com.dalnedex.models.MobileForecast;
import com.dalnedex.models.User;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.services.ForecastService;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;
import com.dalnedex.util.MessageUtils;
import com.dalnedex.util.UnitConverter;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * Listens to the shared preference store and to the app's user and preference notifiers, so
 * changes in units, login or the saved spot update this screen. Every registration happens in
 * onCreateView() and is undone in onDestroyView().
 */
public class SpotForecastFragment extends TypefaceFragment implements SharedPreferences.OnSharedPreferenceChangeListener,
        UserChangeNotifier.UserChangeListener, PreferenceChangeNotifier.PreferenceChangeListener {

    private final static String LOG_TAG = "SpotForecastFragment";

    /**
     * A single static service serves all instances, so loadForecast() can stay static and needs
     * only the fragment passed to it.
     */
    private static final ForecastService forecastService =
            ApiClient.create(ForecastService.class);


    /**
     * Milliseconds of SystemClock.elapsedRealtime(). It is not wall-clock time, so device clock
     * changes do not affect the 30-minute reload window.
     */
    public long lastRefreshTime;


    /**
     * Set in onCreateView() and cleared in onDestroyView(). The load callbacks use it to tell
     * whether the view still exists.
     */
    public View rootView;

    public RecyclerView forecastList;

    public RelativeLayout loadingView;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * The most recently shown column settings dialog. It is null until the settings icon is first
     * tapped.
     */
    public AlertDialog dialog;

    /**
     * Comes from the parcelled spot's friendly URL or from the last path segment of the intent
     * data. It stays null if the intent carries neither.
     */
    private String spotUrl;


    /**
     * Static and given the fragment so the same load serves creation, pull-to-refresh and every
     * listener. Callbacks can arrive before rootView is set or after onDestroyView() clears it, so each view
     * update is guarded by a check on rootView.
     */
    public static void loadForecast(final SpotForecastFragment fragment) {
        // The user's auth token travels with every request, which is why onUserChanged() reloads.
        forecastService.getForecast(AppHelper.getAuthToken(), fragment.spotUrl).enqueue(new Callback<MobileForecast>() {
            @Override
            public void onResponse(final Response<MobileForecast> response) {
                // The spinner and swipe indicator are stopped before the success check, so they
                // clear for both good and failed HTTP responses.
                if (fragment.rootView != null) {
                    fragment.loadingView.setVisibility(View.GONE);
                    if (fragment.swipeRefresh != null && fragment.swipeRefresh.mRefreshing) {
                        fragment.swipeRefresh.setRefreshing(false);
                    }
                }

                // A 404 maps to spot_not_found and any other non-success status, for example 500,
                // maps to spot_loading_error. Returning here keeps an error body from reaching the
                // parsing below.
                if (!response.rawResponse.isSuccessful()) {

                    if (fragment.rootView != null) {
                        final String msg = response.rawResponse.code == HttpsURLConnection.HTTP_NOT_FOUND ?
                                fragment.getString(R.string.spot_not_found) :
                                fragment.getString(R.string.spot_loading_error);
                        MessageUtils.showSnackbar(fragment.rootView, msg);
                    }

                    return;
                }

                final MobileForecast mobileForecast = response.body;
                // A successful response with no body or no meta returns silently. The loading view
                // is already hidden and the previous list stays in place.
                if (mobileForecast == null || mobileForecast.meta == null) {
                    return;
                }

                if (fragment.rootView != null) {
                    // The refresh time only advances on success or at view creation, so onResume() bases
                    // its 30-minute check on the last good load.
                    fragment.lastRefreshTime = SystemClock.elapsedRealtime();

                    final Meta meta = mobileForecast.meta;

                    SpotActivity spotActivity = (SpotActivity) fragment.getActivity();
                    List<Forecast> forecastList = mobileForecast.forecast;
                    // Only the first forecast entry goes to the host activity, together with meta.
                    // The host is cast to SpotActivity.
                    if (spotActivity != null && forecastList != null && !forecastList.isEmpty()) {
                        Forecast forecast = forecastList.get(0);
                        spotActivity.showForecast(forecast, meta);
                    }

                    // The indices match the dialog's items: 0 is pressure, 1 is humidity and 2 is
                    // waves. The dialog stores exactly these positions.
                    final boolean[] additionalColumns = PreferencesManager.getInstance(fragment.getActivity()).getAdditionalColumns();
                    boolean hasPressure = additionalColumns[0];
                    boolean hasHumidity = additionalColumns[1];
                    boolean hasWaves = additionalColumns[2];
                    // The wave header needs both server wave data and the user's choice. Humidity
                    // and pressure follow only the preference, and snow follows only the server's
                    // hasSnow flag.
                    if (meta != null) {
                        if (meta.hasWaveForecast && hasWaves) {
                            fragment.rootView.findViewById(R.id.spot_forecast_header_wave).setVisibility(View.VISIBLE);
                        } else {
                            fragment.rootView.findViewById(R.id.spot_forecast_header_wave).setVisibility(View.GONE);
                        }

                        if (hasHumidity) {
                            fragment.rootView.findViewById(R.id.spot_forecast_header_humidity).setVisibility(View.VISIBLE);
                        } else {
                            fragment.rootView.findViewById(R.id.spot_forecast_header_humidity).setVisibility(View.GONE);
                        }

                        if (hasPressure) {
                            fragment.rootView.findViewById(R.id.spot_forecast_header_pressure).setVisibility(View.VISIBLE);
                        } else {
                            fragment.rootView.findViewById(R.id.spot_forecast_header_pressure).setVisibility(View.GONE);
                        }

                        if (meta.hasSnow) {
                            fragment.rootView.findViewById(R.id.spot_forecast_header_snow).setVisibility(View.VISIBLE);
                        } else {
                            fragment.rootView.findViewById(R.id.spot_forecast_header_snow).setVisibility(View.GONE);
                        }

                        // The outer header becomes visible only after each optional column has
                        // been set, so it never appears with stale columns.
                        fragment.rootView.findViewById(R.id.spot_forecast_header).setVisibility(View.VISIBLE);
                    }

                    if (fragment.getActivity() != null) {
                        View upgradeBlock = fragment.getActivity().findViewById(R.id.upgrade_block);
                        if (upgradeBlock != null) {
                            // Non-premium users see the upgrade block once two days have passed since the stored time
                            boolean showUpgrade = false;
                            if (!AppHelper.isPremium()) {
                                final long lastCloseTimestamp = PreferencesManager.getInstance(fragment.getActivity()).getLastUpgradeClickTime();
                                // Example: if the stored time is three days ago, the difference of
                                // 259,200,000 ms exceeds 172,800,000 ms (two days), so the block
                                // shows. Premium users skip this check and always get GONE.
                                showUpgrade = System.currentTimeMillis() - lastCloseTimestamp > DateUtils.DAY_IN_MILLIS * 2;
                            }
                            upgradeBlock.setVisibility(showUpgrade ? View.VISIBLE : View.GONE);
                        }
                    }

                    // Each successful load builds a new adapter, which replaces the old one rather
                    // than updating it.
                    final ForecastAdapter adapter = new ForecastAdapter(fragment.rootView.getContext(), mobileForecast);
                    fragment.forecastList.setAdapter(adapter);
                    fragment.forecastList.setVisibility(View.VISIBLE);

                    if (fragment.getActivity() != null && meta != null && meta.updated != null) {
                        // The relative span, for example "5 minutes ago", follows a bold
                        // "Updated:" label rendered through Html.fromHtml.
                        CharSequence time = DateUtils.getRelativeTimeSpanString(meta.updated.getTime());
                        String message = "<b>" + fragment.getString(R.string.updated) + ":</b> " + time;

                        BaseTransientBottomBar s = Snackbar.make(fragment.rootView, Html.fromHtml(message));

                        // The snackbar's view gets the forecast colour so it stands apart from
                        // error snackbars.
                        View snackbarView = s.mView;
                        snackbarView.setBackgroundResource(R.color.colorSnackbarForecast);

                        s.show();
                    }
                }
            }

            @Override
            public void onFailure(final Throwable t) {
                // Called for network or conversion failures, where there is no HTTP response. The
                // error is logged with its stack trace, and MessageUtils receives swipeRefresh
                // together with the activity and root view.
                final String message = "Error loading forecast: " + t.getMessage();
                Log.e(LOG_TAG, message, t);
                fragment.loadingView.setVisibility(View.GONE);

                MessageUtils.showConnectionErrorSnackbar(fragment.getActivity(), fragment.rootView, fragment.swipeRefresh);
            }
        });
    }

    /**
     * Copies the unit preferences into the header labels and requires rootView to be set. Wind and
     * gust share one normalised speed unit, temperature shows a unit symbol, rain shows the
     * precipitation setting unchanged, and waves show the height setting.
     */
    private void updateMetrics() {
        Activity context = getActivity();

        String windSpeed = PreferencesManager.getInstance(context).getWindSpeed();
        String temperature = PreferencesManager.getInstance(context).getTemperature();
        String height = PreferencesManager.getInstance(context).getHeight();
        String distance = PreferencesManager.getInstance(context).getPrecipitation();

        String speedStr = UnitConverter.normalizeSpeedUnit(windSpeed);

        String str;

        str = speedStr;
        final TextView windMetricsTxt = rootView.findViewById(R.id.spot_forecast_wind_metrics);
        windMetricsTxt.setText(str);

        str = speedStr;
        final TextView windGustMetricsTxt = rootView.findViewById(R.id.spot_forecast_wind_gust_metrics);
        windGustMetricsTxt.setText(str);


        str = UnitConverter.getTemperatureUnitSymbol(temperature);
        final TextView tempMetricsTxt = rootView.findViewById(R.id.spot_forecast_temp_metrics);
        tempMetricsTxt.setText(str);

        str = distance;
        final TextView rainMetricsTxt = rootView.findViewById(R.id.spot_forecast_rain_metrics);
        rainMetricsTxt.setText(str);

        // Snow is labelled one size up when precipitation is metric: "mm" becomes "cm". Any other
        // value is copied as is, for example "in" stays "in".
        str = "mm".equals(distance) ? "cm" : distance;
        final TextView snowMetricsTxt = rootView.findViewById(R.id.spot_forecast_snow_metrics);
        snowMetricsTxt.setText(str);

        str = height;
        final TextView waveMetricsTxt = rootView.findViewById(R.id.spot_forecast_wave_metrics);
        waveMetricsTxt.setText(str);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_spot_forecast, container, false);

        loadingView = rootView.findViewById(R.id.loading_view);
        forecastList = rootView.findViewById(R.id.spot_forecast_view);
        LayoutManager lm = new LayoutManager(getActivity());
        forecastList.setLayoutManager(lm);

        // A parcelled spot takes priority. Otherwise a link such as ".../spot/foo" gives "foo" as
        // the identifier.
        final Intent intent = getActivity().getIntent();
        LiteSpot spot = intent.getParcelableExtra("com.dalnedex.SPOT");
        if (spot == null) {
            final Uri uri = intent.getData();
            if (uri != null) {
                spotUrl = uri.getLastPathSegment();
            }
        } else {
            spotUrl = spot.getFriendlyUrl();
        }

        // Setting the time before the first load stops onResume() from starting a second load right after
        // creation.
        lastRefreshTime = SystemClock.elapsedRealtime();
        loadForecast(this);

        final TextView settings = rootView.findViewById(R.id.spot_forecast_header_column_settings);
        settings.setTypeface(iconTypeface);

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // This boolean array also serves as the dialog's checked states, so the boxes open
                // matching the saved columns.
                boolean additionalColumns[] = PreferencesManager.getInstance(getActivity()).getAdditionalColumns();

                // Holds the checked column indices in click order. The checkbox listener edits it
                // and the OK button writes it out.
                final List<Integer> list = new ArrayList<>(additionalColumns.length);

                for (int i = 0; i < additionalColumns.length; i++) {
                    if (additionalColumns[i]) {
                        list.add(i);
                    }
                }

                AlertDialog.Builder titledBuilder =
                        builder.setTitle(getActivity().getResources().getString(R.string.column_settings_dialog_title));
                // The dialog parameters are filled in directly: the items come from
                // R.array.choices and the initial checks from the saved columns.
                titledBuilder.params.mItems = titledBuilder.params.mContext.getResources().getTextArray(R.array.choices);
                titledBuilder.params.mOnCheckboxClickListener = new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            list.add(which);
                        } else {
                            // Integer.valueOf makes remove() match the element. remove(int) would
                            // treat which as a list position and drop the wrong entry.
                            list.remove(Integer.valueOf(which));
                        }
                    }
                };
                titledBuilder.params.mCheckedItems = additionalColumns;
                titledBuilder.params.mIsMultiChoice = true;
                titledBuilder.params.mPositiveButtonText = "OK";
                titledBuilder.params.mPositiveButtonListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        // Each index is followed by a comma, in click order. Checking 0 and then 2
                        // gives "0,2,". Unchecking and rechecking 0 gives "2,0,", which compares
                        // as changed.
                        String columns = "";

                        for (int i : list) {
                            columns = columns + i + ",";
                        }

                        PreferencesManager preferencesManager = PreferencesManager.getInstance(getActivity());

                        // Saving the same columns again reports no change, so nothing reloads then.
                        final boolean changed = !columns.equals(preferencesManager.preferences.getString("additional_columns", null));
                        SharedPreferences.Editor editor = preferencesManager.preferences.edit();
                        editor.putString("additional_columns", columns);
                        editor.apply();

                        dialog.dismiss();

                        // This branch only swaps the list for the spinner and starts no load
                        // itself. The list returns when a later load succeeds, for example the one
                        // onSharedPreferenceChanged() starts for "additional_columns" when it
                        // fires.
                        if (changed) {
                            forecastList.setVisibility(View.GONE);
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    }
                };
                titledBuilder.params.mNegativeButtonText = "Cancel";
                titledBuilder.params.mNegativeButtonListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                titledBuilder.create();

                // Kept so onDestroyView() can dismiss the dialog if the view goes away while it is open.
                dialog = builder.show();
            }
        });

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // A pull-to-refresh runs the same load. Its callback turns the indicator off.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadForecast(SpotForecastFragment.this);
            }
        });

        // Called after inflation because it looks up the unit labels inside rootView.
        updateMetrics();

        // Everything registered here is removed again in onDestroyView(). Otherwise the notifiers would keep
        // calling into a fragment whose view is gone.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
        UserChangeNotifier.instance.addListener(this);
        PreferenceChangeNotifier.instance.addListener(this);

        return rootView;
    }

    /**
     * A change that is flagged as changed and whose key equals this spot's identifier closes the
     * activity. Any other notice, including a null one, reloads the forecast.
     */
    @Override
    public void onPreferenceChanged(final PreferenceChangeNotifier.PreferenceChange preferenceChange) {
        if (getActivity() == null) {
            return;
        }

        if (preferenceChange != null && preferenceChange.changed && spotUrl != null && spotUrl.equals(preferenceChange.key)) {
            getActivity().finish();
        } else {
            loadForecast(this);
        }
    }

    /**
     * The user object is not read. Only the auth token that the reload sends with the request
     * changes.
     */
    @Override
    public void onUserChanged(User user) {
        if (getActivity() == null) {
            return;
        }

        loadForecast(this);
    }

    /**
     * Only the unit keys, the night forecast key and "additional_columns" refresh the header
     * labels and reload. Any other key is ignored, and nothing runs while spotUrl is null.
     */
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        if (getActivity() == null || spotUrl == null) {
            return;
        }

        boolean refreshForecast =
                getString(R.string.pref_distance_key).equals(key) ||
                        getString(R.string.pref_temp_key).equals(key) ||
                        getString(R.string.pref_wind_speed_key).equals(key) ||
                        getString(R.string.pref_wind_speed_decimals_key).equals(key) ||
                        getString(R.string.pref_height_key).equals(key) ||
                        getString(R.string.pref_precipitation_key).equals(key) ||
                        getString(R.string.pref_night_forecast_key).equals(key) ||
                        "additional_columns".equals(key);
        if (refreshForecast) {
            updateMetrics();
            loadForecast(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 30 minutes is 1,800,000 ms. Returning after 45 minutes reloads, but returning after 10
        // minutes does not.
        if ((SystemClock.elapsedRealtime() - lastRefreshTime > DateUtils.MINUTE_IN_MILLIS * 30)) {
            loadForecast(this);
        }
    }

    /**
     * Tears down in this order: the open dialog, the preference listener, rootView, and then the
     * two notifiers.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (dialog != null) {
            dialog.dismiss();
        }

        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
        // A forecast that arrives after this finds no view and touches nothing.
        rootView = null;
        // The notifier's listener list is edited while holding the notifier's monitor.
        UserChangeNotifier userChangeNotifier = UserChangeNotifier.getInstance();
        synchronized (userChangeNotifier) {
            userChangeNotifier.listeners.remove(this);
        }
        PreferenceChangeNotifier preferenceChangeNotifier = PreferenceChangeNotifier.getInstance();
        synchronized (preferenceChangeNotifier) {
            preferenceChangeNotifier.listeners.remove(this);
        }
    }
}
