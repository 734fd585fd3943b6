/*
 * Shows the spots near the device's position as a list, each row with its distance and a daily
 * forecast, and falls back to a placeholder explaining why no list is shown. createContentView
 * inflates the views and calls setupLocation, which builds the Google location client once
 * permission is granted and wires pull-to-refresh. Connection, preference, user and refresh events
 * all funnel into updateLocation, which picks a fix and decides whether to call loadNearbySpots. A
 * successful response installs a new NearbySpotAdapter, whose rows fetch forecasts through a
 * shared cache. lastLocation and lastFetchTime are the shared state that throttles refetches
 * between these calls.
 */
package com.dalnedex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import retrofit2.Callback;
import retrofit2.Response;

import com.dalnedex.R;
import com.dalnedex.activities.SpotActivity;
import com.dalnedex.activities.WeatherMapsActivity;
import com.dalnedex.cache.ForecastCache;
import com.dalnedex.events.PreferenceChangeNotifier;
import com.dalnedex.events.UserChangeNotifier;
import com.dalnedex.models.ForecastDailyAverage;
import com.dalnedex.models.Location;
import com.dalnedex.models.NearbySpot;
import com.dalnedex.models.User;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.services.ForecastService;
import com.dalnedex.services.NearbySpotService;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;
import com.dalnedex.util.LocationUtils;
import com.dalnedex.util.MessageUtils;
import com.dalnedex.util.NetworkUtils;
import com.dalnedex.util.NumberUtils;
import com.dalnedex.util.UnitConverter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.List;

/**
 * Nearby spots list tab fragment.
 */
public final class NearbySpotsFragment extends LocationPermissionFragment implements SharedPreferences.OnSharedPreferenceChangeListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        UserChangeNotifier.UserChangeListener, PreferenceChangeNotifier.PreferenceChangeListener {

    private static final String TAG = "NearbySpotsFragment";

    // Refetch interval when the position barely changed (half an hour)
    private static final long FETCH_INTERVAL = 30 * 60 * 1000;

    /**
     * Static, so the service is created once when the class is initialised and shared by every
     * instance of this fragment.
     */
    private static final NearbySpotService nearbySpotService = ApiClient.create(NearbySpotService.class);
    /**
     * Used by the adapter's rows to request each spot's forecast when the cache has none.
     */
    public static final ForecastService forecastService = ApiClient.create(ForecastService.class);

    /**
     * These view fields are assigned in createContentView; setupLocation returns early until all
     * of them exist.
     */
    public RecyclerView spotsList;
    public ScrollView locationUnavailableView;
    public RelativeLayout loadingView;
    public View rootView;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Holds one of the PermissionState constants, set in createContentView and onPermissionResult
     * and moved from denied to granted in onResume.
     */
    private int locationState;
    /**
     * Stays null until setupLocation runs with permission granted, which is why onStart and onStop
     * check it first.
     */
    private GoogleApiClient apiClient;

    /**
     * Position the current list was requested for, or null before the first fix; it is also the
     * origin for each row's distance.
     */
    public Location lastLocation;
    /**
     * SystemClock.elapsedRealtime() of the last successful list, 0 until then; the first load
     * never reads it because lastLocation is still null.
     */
    public long lastFetchTime;
    /**
     * Filled from PreferencesManager only when a list arrives; the adapter is created after that,
     * so its binds always see these set.
     */
    public String distanceUnit, tempUnit, windUnit;

    /**
     * Ends the pull-to-refresh spinner if it is running, by reading mRefreshing directly; before
     * setupLocation has found swipeRefresh it does nothing.
     */
    public static void stopRefreshing(final NearbySpotsFragment fragment) {
        if (fragment.swipeRefresh != null && fragment.swipeRefresh.mRefreshing) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * The four view fields are assigned before setupLocation because setupLocation returns early
     * while any is null. The three listeners registered here are removed in onDestroyView, so they
     * stay paired with each created view.
     */
    @Override
    protected View createContentView(final LayoutInflater inflater,
                                     final ViewGroup container,
                                     final int locationState) {

        rootView = inflater.inflate(R.layout.fragment_tab_nearby, container, false);

        loadingView = (RelativeLayout) rootView.findViewById(R.id.loading_view);

        spotsList = (RecyclerView) rootView.findViewById(R.id.nearby_spots_view);
        spotsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        locationUnavailableView = (ScrollView) rootView.findViewById(R.id.location_not_available);
        TextView iconView = (TextView) locationUnavailableView.findViewById(R.id.location_off_icon);
        iconView.setTypeface(iconTypeface);

        this.locationState = locationState;

        setupLocation();

        PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
        UserChangeNotifier.instance.addListener(this);
        PreferenceChangeNotifier.instance.addListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Everything registered with the view is removed with it, so the notifiers stop calling
        // into a fragment whose view is gone.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
        UserChangeNotifier.instance.removeListener(this);
        PreferenceChangeNotifier.instance.removeListener(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        Activity activity = getActivity();

        // A state stored as denied becomes granted once the fine location check returns 0, and the
        // location client is then set up, so the list is fetched once it connects.
        if (locationState == PermissionState.STATE_DENIED &&
                ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0) {

            locationState = PermissionState.STATE_GRANTED;
            setupLocation();
        }
    }

    /**
     * The client is connected before super; a client created later by setupLocation is connected
     * there instead. Reconnecting after onStop leads to onConnected, so updateLocation(false) runs
     * again under its throttle.
     */
    @Override
    public void onStart() {
        if (apiClient != null) {
            apiClient.connect();
        }

        super.onStart();
    }

    /**
     * Disconnecting here pairs with the connect in onStart, so no location callbacks arrive while
     * the fragment is stopped.
     */
    @Override
    public void onStop() {
        if (apiClient != null) {
            apiClient.disconnect();
        }

        super.onStop();
    }

    /**
     * The activity check covers a connection completing after the fragment was detached. Passing
     * false lets the distance and time throttle skip an unneeded reload.
     */
    @Override
    public void onConnected(final Bundle connectionHint) {
        if (getActivity() != null) {
            updateLocation(false);
        }
    }

    /**
     * Nothing is done on suspension; the list already shown stays until a later connection or
     * refresh.
     */
    @Override
    public void onConnectionSuspended(final int cause) {
    }

    /**
     * With no location client the placeholder is shown, its message chosen by updateEmptyState.
     */
    @Override
    public void onConnectionFailed(final ConnectionResult result) {
        updateEmptyState();
    }

    /**
     * Only the distance, temperature and wind speed keys force a reload, so onResponse reads the
     * new units; any other key is ignored. getString needs an attached fragment, hence the
     * activity check.
     */
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        if (getActivity() != null) {
            boolean refresh = getString(R.string.pref_distance_key).equals(key) ||
                    getString(R.string.pref_temp_key).equals(key) ||
                    getString(R.string.pref_wind_speed_key).equals(key);

            if (refresh) {
                updateLocation(true);
            }
        }
    }

    /**
     * The request carries AppHelper.getAuthToken(), so a user change forces a reload past the
     * throttle.
     */
    @Override
    public void onUserChanged(final User user) {
        if (getActivity() != null) {
            updateLocation(true);
        }
    }

    /**
     * Every notified preference change forces a reload, with no filtering by key.
     */
    @Override
    public void onPreferenceChanged(final PreferenceChangeNotifier.PreferenceChange change) {
        if (getActivity() != null) {
            updateLocation(true);
        }
    }

    /**
     * setupLocation builds the client only if the new state is granted and none exists yet, and
     * shows the placeholder if still denied.
     */
    @Override
    protected void onPermissionResult(final int locationState) {
        this.locationState = locationState;
        setupLocation();
    }

    /**
     * Takes the fused provider's last fix, falls back to LocationUtils with the root view's
     * context, and stops the spinner without changing the view when neither has one. Without
     * granted permission it only stops the spinner.
     */
    public void updateLocation(final boolean forceRefresh) {
        if (locationState == PermissionState.STATE_GRANTED) {
            android.location.Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);

            if (location == null) {
                location = LocationUtils.getBestLastKnownLocation(rootView.getContext());

                if (location == null) {
                    stopRefreshing(this);
                    return;
                }
            }

            // A first fix or a forced refresh always reloads, whatever the distance or elapsed
            // time.
            if (lastLocation == null || forceRefresh) {
                lastLocation = new Location(location.getLatitude(), location.getLongitude());
                loadNearbySpots();
            } else {
                // distanceKm takes both latitudes first and then both longitudes, the same order
                // as in the adapter. For example, a fix 0.25 km away ten minutes after the last
                // fetch only stops the spinner, while the same fix 31 minutes after it reloads.
                double distance = LocationUtils.distanceKm(lastLocation.latitude, location.getLatitude(),
                        lastLocation.longitude, location.getLongitude());

                // lastLocation moves only when the list is fetched again, so small steps add up.
                // Reloads when the new fix is more than 0.3 km (300 m) from where spots were last
                // fetched, or when more than FETCH_INTERVAL (1,800,000 ms) has passed since the
                // last successful fetch. Elapsed realtime is used so that changing the wall clock
                // does not affect the interval.
                if (distance > 0.3 || SystemClock.elapsedRealtime() - lastFetchTime > FETCH_INTERVAL) {
                    lastLocation = new Location(location.getLatitude(), location.getLongitude());
                    loadNearbySpots();
                } else {
                    stopRefreshing(this);
                }
            }
        } else {
            stopRefreshing(this);
        }
    }

    /**
     * Called from createContentView, onResume and onPermissionResult; the guard makes calls before
     * the views exist do nothing. The client and the refresh listener are each created only once.
     */
    private void setupLocation() {
        if (rootView == null || spotsList == null || locationUnavailableView == null || loadingView == null) {
            return;
        }

        if (locationState == PermissionState.STATE_GRANTED && apiClient == null) {
            apiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi((Api) LocationServices.API)
                    .build();
            // Connected at once because onStart skipped a client that did not exist yet when it
            // ran.
            apiClient.connect();
        }

        if (swipeRefresh == null) {
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
            swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // A pull always forces a reload, bypassing the 0.3 km and FETCH_INTERVAL
                    // checks.
                    updateLocation(true);
                }
            });
        }

        // With a location and permission not denied, the list already shown is left in place.
        if (lastLocation == null || locationState == PermissionState.STATE_DENIED) {
            updateEmptyState();
        }
    }

    /**
     * The caller moves lastLocation before this runs, so after a failed request later unforced
     * calls measure distance from the new point. Each call sends the auth token with the
     * coordinates and handles the reply asynchronously.
     */
    private void loadNearbySpots() {
        if (lastLocation == null) {
            updateEmptyState();
        } else {
            nearbySpotService.getSpots(AppHelper.getAuthToken(), lastLocation.latitude, lastLocation.longitude)
                    .enqueue(new Callback<List<NearbySpot>>() {

                        @Override
                        public void onResponse(final Response<List<NearbySpot>> response) {
                            final List<NearbySpot> spots = response.body;

                            // A null body, as an error status gives, hides the loading view and
                            // shows the connection error, as a failure does.
                            if (spots != null) {
                                // Units are read for each new list. The adapter's bind methods use
                                // these fields, not the preferences.
                                Activity activity = getActivity();
                                windUnit = PreferencesManager.getInstance(activity).getWindSpeed();
                                tempUnit = PreferencesManager.getInstance(activity).getTemperature();
                                distanceUnit = PreferencesManager.getInstance(activity).getDistance();

                                // Each reload replaces the adapter, so forecasts survive a reload
                                // only through the shared ForecastCache.
                                final NearbySpotAdapter adapter = new NearbySpotAdapter(spots, lastLocation);

                                spotsList.setAdapter(adapter);
                                loadingView.setVisibility(View.GONE);
                                locationUnavailableView.setVisibility(View.GONE);
                                spotsList.setVisibility(View.VISIBLE);
                                // Set only on success, so failed requests never delay a later
                                // time-based reload.
                                lastFetchTime = SystemClock.elapsedRealtime();
                                stopRefreshing(NearbySpotsFragment.this);
                            } else {
                                loadingView.setVisibility(View.GONE);
                                // The previous list, if any, stays visible beneath the error
                                // snackbar.
                                MessageUtils.showConnectionErrorSnackbar(getActivity(), rootView, swipeRefresh);
                            }
                        }

                        @Override
                        public void onFailure(final Throwable t) {
                            // A network failure is logged and then handled like an empty body.
                            Log.e(TAG, "Error loading nearby spots: " + t.getMessage(), t);
                            loadingView.setVisibility(View.GONE);
                            MessageUtils.showConnectionErrorSnackbar(getActivity(), rootView, swipeRefresh);
                        }
                    });
        }
    }

    /**
     * Hides the list and loading view, shows the placeholder, stops the spinner, then picks a
     * message in order: no network, then denied or location services off, then granted while
     * awaiting a fix, then unknown state. For the unknown state only the text changes; the icon
     * and title keep what they last showed.
     */
    private void updateEmptyState() {
        spotsList.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        locationUnavailableView.setVisibility(View.VISIBLE);

        if (swipeRefresh != null && swipeRefresh.mRefreshing) {
            swipeRefresh.setRefreshing(false);
        }

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            TextView icon = (TextView) rootView.findViewById(R.id.location_off_icon);
            icon.setText(getString(R.string.location_disabled));

            TextView title = (TextView) rootView.findViewById(R.id.location_off_title);
            title.setText(getString(R.string.no_network_title));

            TextView text = (TextView) rootView.findViewById(R.id.location_off_text);
            text.setText(getString(R.string.no_network_message));
        } else if (locationState == PermissionState.STATE_DENIED || !LocationUtils.isLocationEnabled(getActivity())) {
            TextView icon = (TextView) rootView.findViewById(R.id.location_off_icon);
            icon.setText(getString(R.string.location_disabled));

            TextView title = (TextView) rootView.findViewById(R.id.location_off_title);
            title.setText(getString(R.string.location_off_title));

            TextView text = (TextView) rootView.findViewById(R.id.location_off_text);
            text.setText(getString(R.string.location_off_text));
        } else if (locationState == PermissionState.STATE_GRANTED) {
            TextView icon = (TextView) rootView.findViewById(R.id.location_off_icon);
            icon.setText(getString(R.string.location_searching));

            TextView title = (TextView) rootView.findViewById(R.id.location_off_title);
            title.setText(getString(R.string.location_not_ready_title));

            TextView text = (TextView) rootView.findViewById(R.id.location_off_text);
            text.setText(getString(R.string.location_not_ready_text));
        } else if (locationState == PermissionState.STATE_UNKNOWN) {
            TextView text = (TextView) rootView.findViewById(R.id.location_off_text);
            text.setText(getString(R.string.location_failed));
        }
    }

    /**
     * Binds one card per spot, measuring distance from the location the list was requested for.
     * Stable ids are enabled, so getItemId decides which rows RecyclerView treats as the same
     * item.
     */
    final class NearbySpotAdapter extends RecyclerView.Adapter {

        private final List<NearbySpot> spots;
        private final Location location;
        /**
         * The shared ForecastCache instance, so forecasts fetched under one adapter are reused by
         * the next.
         */
        ForecastCache forecastCache;

        NearbySpotAdapter(final List<NearbySpot> spots, final Location location) {
            setHasStableIds(true);
            this.spots = spots;
            this.location = location;
            this.forecastCache = ForecastCache.getInstance();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.card_nearby_list_item, parent, false);

            return new SpotViewHolder(view);
        }

        /**
         * Names and regions are parsed as HTML. The distance is converted into distanceUnit,
         * passed through NumberUtils.round with 1, and shown with the unit symbol. A click opens
         * SpotActivity and a long press offers WeatherMapsActivity, both with the spot under the
         * extra key com.dalnedex.SPOT.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final SpotViewHolder holder = (SpotViewHolder) viewHolder;
            final NearbySpot spot = spots.get(position);
            holder.spotName.setText(Html.fromHtml(spot.getName()));
            holder.regionCountry.setText(Html.fromHtml(spot.getRegionCountry()));
            holder.markerIcon.setTypeface(iconTypeface);

            double distance = LocationUtils.distanceKm(location.latitude, spot.getLatitude(), location.longitude, spot.getLongitude());
            distance = NumberUtils.round(UnitConverter.convertDistance(distanceUnit, distance), 1);
            holder.distanceText.setText(String.valueOf(distance + " " + UnitConverter.getDistanceUnitSymbol(distanceUnit)));
            holder.windDirectionIcon.setTypeface(regularTypeface);

            holder.weatherIcon.setTypeface(regularTypeface);

            holder.itemView.setOnClickListener(new SpotClickListener(spot));
            holder.itemView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    menu.add(R.string.open_in_weather_maps).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            Intent intent = new Intent(getActivity(), WeatherMapsActivity.class);
                            intent.putExtra("com.dalnedex.SPOT", spot);
                            NearbySpotsFragment.this.startActivity(intent);
                            return true;
                        }
                    });
                }
            });

            // Forecasts are keyed by the spot's friendly URL; a cached one is bound at once,
            // otherwise a request is sent and a non-null result is cached before binding.
            ForecastDailyAverage forecast = forecastCache.getForecast(spot.getFriendlyUrl());
            if (forecast != null) {
                bindForecast(forecast, holder);
            } else {
                forecastService.getForecastDailyAverage(spot.getFriendlyUrl()).enqueue(new Callback<ForecastDailyAverage>() {
                    @Override
                    public void onResponse(Response<ForecastDailyAverage> response) {
                        ForecastDailyAverage forecast = response.body;
                        if (forecast != null) {
                            forecastCache.putForecast(spot.getFriendlyUrl(), forecast);
                        }
                        // A holder recycled for another row meanwhile keeps that row's forecast.
                        if (holder.mPosition == position) {
                            bindForecast(forecast, holder);
                        }
                    }

                    // Nothing is cached on failure, so the next bind of this spot requests its
                    // forecast again.
                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            }
        }

        /**
         * Does nothing for a null forecast or a detached fragment, since getString needs an
         * attached one. The minimum gets only the degree sign and the maximum the unit symbol. The
         * arrow is rotated by windDir plus 180, so a windDir of 90 gives 270. The weather icon
         * comes from cloud cover, rain and snow.
         */
        final void bindForecast(final ForecastDailyAverage forecast, final SpotViewHolder holder) {
            if (forecast != null && getActivity() != null) {
                String averageWindSpeed = UnitConverter.formatSpeed(windUnit, forecast.wind, false);
                averageWindSpeed += " " + UnitConverter.normalizeSpeedUnit(windUnit);
                holder.windSpeedText.setText(averageWindSpeed);

                String minTemperature = UnitConverter.formatTemperature(tempUnit, forecast.minTemp);
                minTemperature += getString(R.string.degree);
                holder.minTempText.setText(minTemperature);

                String maxTemperature = UnitConverter.formatTemperature(tempUnit, forecast.maxTemp);
                maxTemperature += UnitConverter.getTemperatureUnitSymbol(tempUnit);
                holder.maxTempText.setText(maxTemperature);

                // The arrow is turned half a circle from the wind direction
                holder.windDirectionIcon.setRotation(forecast.windDir + 180);
                holder.windDirectionIcon.setVisibility(View.VISIBLE);

                holder.divider.setVisibility(View.VISIBLE);

                String iconCode = AppHelper.getWeatherIconCode(6, 18, forecast.cloudCover, forecast.rain, forecast.snow, false, 16);
                holder.weatherIcon.setText(iconCode);
            }
        }

        @Override
        public int getItemCount() {
            return spots.size();
        }

        /**
         * Ids come from NearbySpot.hashCode, so two spots with equal hash codes share an id.
         */
        @Override
        public long getItemId(final int position) {
            return spots.get(position).hashCode();
        }

        /**
         * Looks up the card's views once per inflated card so binds only set content.
         */
        final class SpotViewHolder extends RecyclerView.ViewHolder {

            final TextView spotName;
            final TextView regionCountry;
            final TextView markerIcon;
            final TextView distanceText;
            final TextView windDirectionIcon;
            final TextView windSpeedText;
            final TextView weatherIcon;
            final TextView minTempText;
            final TextView maxTempText;
            final TextView divider;

            SpotViewHolder(final View view) {
                super(view);

                spotName = (TextView) view.findViewById(R.id.list_spot_name);
                regionCountry = (TextView) view.findViewById(R.id.list_spot_region_country_name);
                markerIcon = (TextView) view.findViewById(R.id.list_marker_icon);
                distanceText = (TextView) view.findViewById(R.id.list_marker_distance);
                windDirectionIcon = (TextView) view.findViewById(R.id.list_spot_wind_direction_icon);
                windSpeedText = (TextView) view.findViewById(R.id.list_spot_wind_speed);
                weatherIcon = (TextView) view.findViewById(R.id.list_spot_weather_icon);
                minTempText = (TextView) view.findViewById(R.id.list_spot_min_temperature);
                maxTempText = (TextView) view.findViewById(R.id.list_spot_max_temperature);
                divider = (TextView) view.findViewById(R.id.divider);
            }
        }

        /**
         * A new listener is set on each bind, so a recycled card opens the spot it currently
         * shows.
         */
        private final class SpotClickListener implements View.OnClickListener {

            private NearbySpot spot;

            SpotClickListener(NearbySpot spot) {
                this.spot = spot;
            }

            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(getActivity(), SpotActivity.class);
                intent.putExtra("com.dalnedex.SPOT", spot);
                getActivity().startActivity(intent);
            }
        }
    }
}
