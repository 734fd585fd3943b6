/*
 * Shows the user's wind-watch spots. It reads the saved WindWatchSpot list through
 * AppHelper.select(), joins the spots' friendly URLs into a single request for daily wind
 * averages, and builds a row of day headers plus a list adapter from the reply. loadSpots() is the
 * only load path. Creation, pull-to-refresh, resume after an hour, preference changes and
 * updateSubscription() all call it, and updateSubscription() also changes Firebase topic
 * subscriptions. Listeners registered in onCreateView() are removed in onDestroyView().
 */
package com.dalnedex.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import retrofit2.Callback;
import retrofit2.Response;

import com.dalnedex.R;
import com.dalnedex.adapter.WindWatchAdapter;
import com.dalnedex.events.PreferenceChangeNotifier;
import com.dalnedex.events.WindWatchNotifier;
import com.dalnedex.models.WindDailyAverage;
import com.dalnedex.models.WindWatchSpot;
import com.dalnedex.models.WindWatchSpot_Table;
import com.dalnedex.services.ForecastService;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;
import com.dalnedex.util.DateUtils2;
import com.dalnedex.util.MessageUtils;
import com.dalnedex.util.TimeZones;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

/**
 * Reacts to temperature and wind speed preference changes and to the app's preference notifier. It
 * also registers with the wind-watch notifier.
 */
public class WindWatchFragment extends TypefaceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, PreferenceChangeNotifier.PreferenceChangeListener {

    private static final ForecastService forecastService =
            ApiClient.create(ForecastService.class);


    public View rootView;

    public RecyclerView watchList;

    public ScrollView emptyView;

    public RelativeLayout loadingView;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * Set at creation and after each response, but not after a failure, so a failed load lets
     * onResume() retry once the hour has passed.
     */
    public long lastRefreshTime;


    /**
     * Replaced by a fresh database read on every loadSpots() call.
     */
    private List<WindWatchSpot> spots;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wind_watch, container, false);

        watchList = rootView.findViewById(R.id.wind_watch_view);
        final LayoutManager lm = new LayoutManager(getActivity());
        watchList.setLayoutManager(lm);
        emptyView = rootView.findViewById(R.id.empty_wind_watch);
        loadingView = rootView.findViewById(R.id.loading_view);

        // Same as the spot screen: stamping the time before loading stops onResume() from reloading
        // immediately after creation.
        lastRefreshTime = SystemClock.elapsedRealtime();
        loadSpots();

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSpots();
            }
        });

        PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
        PreferenceChangeNotifier.getInstance().addListener(this);
        // The listeners collection is cast to a WeakHashMap and this fragment becomes a key, with
        // WindWatchNotifier.lock as the value. The put runs under the notifier's monitor, as the
        // removal does.
        WindWatchNotifier windWatchNotifier = WindWatchNotifier.getInstance();
        synchronized (windWatchNotifier) {
            ((WeakHashMap) windWatchNotifier.listeners).put(this, WindWatchNotifier.lock);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Everything registered with the view is removed with it, so the notifiers stop calling
        // into a fragment whose view is gone.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
        PreferenceChangeNotifier.instance.removeListener(this);
        // Uses the same monitor as the registration, so adding and removing do not interleave.
        synchronized (WindWatchNotifier.instance) {
            WindWatchNotifier.instance.listeners.remove(this);
        }
    }

    /**
     * The content of the notice is not inspected. Every notice triggers a full reload.
     */
    @Override
    public void onPreferenceChanged(final PreferenceChangeNotifier.PreferenceChange preferenceChange) {
        if (getActivity() == null) {
            return;
        }

        loadSpots();
    }

    /**
     * Always reloads first. "ADD" then subscribes to the spot's Firebase topic and "DELETE"
     * unsubscribes from it. Any other status only reloads.
     */
    public void updateSubscription(final String spotUrl, final String status) {
        if (getActivity() == null) {
            return;
        }

        loadSpots();

        if ("ADD".equals(status)) {
            FirebaseMessaging.getInstance().subscribeToTopic(spotUrl);
        } else if ("DELETE".equals(status)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(spotUrl);
        }
    }

    public void loadSpots() {
        this.spots =
                AppHelper.select().a(WindWatchSpot.class)
                        .f()
                        .a(WindWatchSpot_Table.name)
                        .b();

        // With no saved spots the empty view shows and no request is sent. The swipe indicator is
        // stopped here because no callback will do it.
        if (spots.isEmpty()) {
            loadingView.setVisibility(View.GONE);
            watchList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            if (swipeRefresh != null && swipeRefresh.mRefreshing) {
                swipeRefresh.setRefreshing(false);
            }

            return;
        }

        final List<WindWatchSpot> l = spots;
        // The initial capacity grows with the number of spots so the join rarely has to resize the
        // buffer.
        final StringBuilder sb = new StringBuilder(spots.size() * 35);
        for (int j = 0, sz = l.size(); j < sz; j++) {
            sb.append(l.get(j).getFriendlyUrl());
            // Separators go only between entries: spots a, b and c give "a,b,c", with no trailing
            // comma.
            if (j < sz - 1) {
                sb.append(",");
            }
        }

        final String spotsUrls = sb.toString();

        forecastService.getWindDailyAverage(spotsUrls).enqueue(new Callback<List<WindDailyAverage>>() {
            @Override
            public void onResponse(final Response<List<WindDailyAverage>> response) {
                // A detached fragment ignores the reply because getContext() and getString() need
                // an attached host.
                if (getActivity() == null) {
                    return;
                }

                final List<WindDailyAverage> averages = response.body;
                // Several averages can share a date. The TreeSet removes duplicates and sorts the
                // dates ascending, so 3 spots with 5 days each (15 entries) give 5 header cells,
                // and that count goes to the adapter.
                if (averages != null && !averages.isEmpty()) {
                    final LinearLayout header = rootView.findViewById(R.id.wind_watch_header);
                    header.removeAllViews();
                    final Set<Date> dates = new TreeSet<Date>();
                    for (WindDailyAverage wda : averages) {
                        dates.add(wda.date);
                    }

                    final List<Date> sortedDates = new ArrayList<>(dates);
                    Context context = getContext();

                    int color = ContextCompat.getColor(context, R.color.colorWhitish);

                    for (int i = 0; i < sortedDates.size(); i++) {
                        TextView day = new TextView(context);
                        // Zero width with weight 1 gives each day cell an equal share of the
                        // header row.
                        day.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                        day.setGravity(Gravity.CENTER);
                        day.setTextColor(color);
                        day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        day.setTypeface(null, Typeface.BOLD);
                        // The pattern puts the abbreviated weekday above the day of the month,
                        // formatted in UTC so the day does not shift with the device's time zone.
                        day.setText(DateUtils2.formatDate(sortedDates.get(i), TimeZones.UTC, "EE\nd"));

                        header.addView(day);
                    }

                    final int days = sortedDates.size();
                    final WindWatchAdapter adapter = new WindWatchAdapter(rootView.getContext(), averages, days);
                    watchList.setAdapter(adapter);
                    watchList.setVisibility(View.VISIBLE);
                }

                // These lines run for every response, including an empty or error body. The list
                // then keeps its previous adapter and only the "no forecast yet" snackbar below
                // reports it.
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                lastRefreshTime = SystemClock.elapsedRealtime();

                if (swipeRefresh != null && swipeRefresh.mRefreshing) {
                    swipeRefresh.setRefreshing(false);
                }

                if (averages == null || averages.isEmpty()) {
                    MessageUtils.showSnackbar(rootView, WindWatchFragment.this.getString(R.string.wind_watch_no_forecast_yet));
                }
            }

            @Override
            public void onFailure(final Throwable t) {
                // All three content views are hidden, so only the connection error snackbar
                // remains.
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                watchList.setVisibility(View.GONE);

                final String message = "Error loading wind daily average: " + t.getMessage();
                Log.e("WindWatchFragment", message, t);

                MessageUtils.showConnectionErrorSnackbar(getActivity(), rootView, swipeRefresh);
            }
        });
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        if (getActivity() == null) {
            return;
        }

        // Only the temperature and wind speed keys reload the list. Any other key is ignored.
        boolean reloadSpots =
                getString(R.string.pref_temp_key).equals(key) ||
                        getString(R.string.pref_wind_speed_key).equals(key);
        if (reloadSpots) {
            loadSpots();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 60 minutes is 3,600,000 ms, twice the spot screen's window. Returning after 90 minutes
        // reloads, but returning after 30 minutes does not.
        if ((SystemClock.elapsedRealtime() - lastRefreshTime > DateUtils.MINUTE_IN_MILLIS * 60)) {
            loadSpots();
        }
    }
}
