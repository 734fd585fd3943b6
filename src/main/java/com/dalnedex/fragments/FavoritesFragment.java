/*
 * Shows the user's favorite spots in a swipe-to-refresh list, or an empty-state view when there
 * are none. loadSpots reads the stored spots and either hands them straight to SpotsCallback or,
 * for a logged-in user asking for a refresh, starts a server request whose SpotsFetchCallback is
 * given that same callback. SpotsCallback keeps the list in spots and swaps the visible view.
 * Preference, user and refresh() calls all lead back into loadSpots. Each row shows the spot's
 * name and a daily forecast summary, in units the fragment reads in showSpots, taken from
 * ForecastCache or fetched and cached.
 */
package com.dalnedex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import retrofit2.Callback;
import retrofit2.Response;

import com.dalnedex.R;
import com.dalnedex.activities.SpotActivity;
import com.dalnedex.activities.WeatherMapsActivity;
import com.dalnedex.cache.ForecastCache;
import com.dalnedex.events.PreferenceChangeNotifier;
import com.dalnedex.events.RefreshBus;
import com.dalnedex.events.UserChangeNotifier;
import com.dalnedex.models.FavoriteSpot;
import com.dalnedex.models.FavoriteSpot_Table;
import com.dalnedex.models.ForecastDailyAverage;
import com.dalnedex.models.User;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.services.ForecastService;
import com.dalnedex.services.favorites.FavoriteSpotRepository;
import com.dalnedex.services.favorites.SpotsFetchCallback;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;
import com.dalnedex.util.UnitConverter;

import java.util.List;

public final class FavoritesFragment extends TypefaceFragment implements SharedPreferences.OnSharedPreferenceChangeListener,
                                                                         UserChangeNotifier.UserChangeListener, PreferenceChangeNotifier.PreferenceChangeListener {

  /**
   * Shared by every instance; each bound row that has no cached forecast enqueues one request
   * through it.
   */
  public static final ForecastService forecastService = ApiClient.create(ForecastService.class);

  private static final FavoriteSpotRepository spotRepository = FavoriteSpotRepository.INSTANCE;
  private ScrollView emptyView;
  private RecyclerView spotsView;

  private FavoritesAdapter adapter;
  /**
   * Set by SpotsCallback each time a load finishes, to the same list showSpots gives the new
   * adapter, so the adapter's contextPosition indexes the right spot here.
   */
  public List<FavoriteSpot> spots;

  /**
   * Unit preferences are read only in showSpots; bindForecast formats every row with them, so a
   * changed unit shows only after the next load builds a new adapter.
   */
  public String windUnit;
  public String tempUnit;

  /**
   * Assigned in onCreateView; SpotsCallback stops its spinner once a load ends.
   */
  public SwipeRefreshLayout swipeRefresh;

  /**
   * Stores the list on the fragment before showing it, because onContextItemSelected(MenuItem) looks spots up by
   * position in fragment.spots.
   */
  public static final class SpotsCallback {

    public final FavoritesFragment fragment;

    SpotsCallback(FavoritesFragment fragment) {
      this.fragment = fragment;
    }

    /**
     * An empty list shows the empty-state view and leaves the previous adapter in place, while a
     * non-empty list gets a fresh adapter; either way a running spinner is stopped, so a swipe
     * that finds nothing still ends.
     */
    public void onSpotsLoaded(List<FavoriteSpot> spots) {
      fragment.spots = spots;
      if (spots.isEmpty()) {
        FavoritesFragment.showEmptyState(fragment);
      } else {
        FavoritesFragment.showSpots(fragment, spots);
      }
      if (fragment.swipeRefresh != null && fragment.swipeRefresh.mRefreshing) {
        fragment.swipeRefresh.setRefreshing(false);
      }
    }
  }

  /**
   * Applies iconTypeface to the empty-state icon, then hides the list and shows the empty view.
   */
  public static void showEmptyState(FavoritesFragment fragment) {
    ((TextView) fragment.emptyView.findViewById(R.id.empty_icon)).setTypeface(fragment.iconTypeface);
    fragment.spotsView.setVisibility(View.GONE);
    fragment.emptyView.setVisibility(View.VISIBLE);
  }

  /**
   * Reads both unit preferences before building the adapter, because its bindForecast formats with
   * windUnit and tempUnit; getActivity() must be non-null here.
   */
  public static void showSpots(FavoritesFragment fragment, List<FavoriteSpot> spots) {
    Activity context = fragment.getActivity();
    fragment.windUnit = PreferencesManager.getInstance(context).getWindSpeed();
    fragment.tempUnit = PreferencesManager.getInstance(context).getTemperature();
    fragment.adapter = fragment.new FavoritesAdapter(spots);
    fragment.spotsView.setAdapter(fragment.adapter);
    fragment.emptyView.setVisibility(View.GONE);
    fragment.spotsView.setVisibility(View.VISIBLE);
  }

  /**
   * calledFromListener is true for a swipe, refresh(), user changes and preference-notifier
   * events, and false for the first load and for shared-preference unit changes; the stored list
   * is read on both paths.
   */
  private void loadSpots(boolean calledFromListener) {
    SpotsCallback callback = new SpotsCallback(this);
    List<FavoriteSpot> storedSpots = AppHelper.select().a(FavoriteSpot.class).f()
        .a(FavoriteSpot_Table.name).b();
    // The stored spots are shown directly unless a logged-in user asked for a refresh from the server
    if (AppHelper.isLoggedIn() && calledFromListener) {
      // The request is asynchronous, so this call shows nothing itself; what follows depends on
      // SpotsFetchCallback, which holds the repository, the stored spots and the callback.
      FavoriteSpotRepository.favoriteSpotService.getSpots(AppHelper.getAuthToken())
          .enqueue(new SpotsFetchCallback(spotRepository, storedSpots, callback));
    } else {
      callback.onSpotsLoaded(storedSpots);
    }
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tab_favorites, container, false);
    emptyView = (ScrollView) view.findViewById(R.id.empty_favorites_view);
    spotsView = (RecyclerView) view.findViewById(R.id.favorite_spots_view);
    spotsView.setLayoutManager(new LinearLayoutManager(getActivity()));
    swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
    swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A swipe always asks for the server path; for a logged-out user loadSpots falls back to
        // the stored spots.
        loadSpots(true);
      }
    });
    // Shows the stored spots at once, with no server request, before the listeners below are
    // registered.
    loadSpots(false);
    // Each of the four registrations made here is removed again in onDestroyView.
    PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
    UserChangeNotifier.getInstance().addListener(this);
    PreferenceChangeNotifier.getInstance().addListener(this);
    RefreshBus refreshBus = RefreshBus.getInstance();
    // The bus keeps its listeners weakly
    synchronized (refreshBus) {
      // Synchronizes on the bus, as onDestroyView does, before touching its listeners map; the
      // fragment is the key and RefreshBus.lock the value.
      refreshBus.listeners.put(this, RefreshBus.lock);
    }
    return view;
  }

  @Override public void onPreferenceChanged(PreferenceChangeNotifier.PreferenceChange key) {
    // Returns early while getActivity() is null, because loadSpots and showSpots both use it.
    if (getActivity() == null) {
      return;
    }
    loadSpots(true);
  }

  @Override
  public void onUserChanged(User user) {
    // Same guard as onPreferenceChanged; a user change reloads through the server path, which for
    // a logged-out user shows only the stored spots.
    if (getActivity() == null) {
      return;
    }
    loadSpots(true);
  }

  /**
   * Looks up the spot from the position the row's long-press listener stored, then acts on the
   * chosen item; other item ids fall through to the superclass.
   */
  @Override public boolean onContextItemSelected(MenuItem item) {
    int position;
    try {
      // Reading contextPosition throws while adapter is still null, for instance when only the
      // empty state has been shown so far, and the menu then goes to the superclass.
      position = adapter.contextPosition;
    } catch (Exception e) {
      return super.onContextItemSelected(item);
    }
    // A position of -1, from a holder whose layout positions were both -1, is not looked up.
    if (position == -1) {
      return super.onContextItemSelected(item);
    }
    FavoriteSpot spot = spots.get(position);
    switch (item.getItemId()) {
      case R.id.favorite_options_menu_remove:
        // This method neither edits spots nor reloads after the removal.
        FavoriteSpotRepository.getInstance().removeSpot(spot);
        break;
      case R.id.favorite_options_menu_open_weather_maps:
        Intent intent = new Intent(getActivity(), WeatherMapsActivity.class);
        // Passes the spot under the same extra key the row click uses for SpotActivity.
        intent.putExtra("com.dalnedex.SPOT", spot);
        startActivity(intent);
        break;
    }
    return super.onContextItemSelected(item);
  }

  /**
   * Reloads through the server path, and does nothing while the fragment has no activity.
   */
  public void refresh() {
    if (getActivity() == null) {
      return;
    }
    loadSpots(true);
  }

  /** Removes what the view registered, so the notifiers stop calling into a fragment without it. */
  @Override public void onDestroyView() {
    super.onDestroyView();
    PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
    UserChangeNotifier.instance.removeListener(this);
    PreferenceChangeNotifier.instance.removeListener(this);
    synchronized (RefreshBus.instance) {
      RefreshBus.instance.listeners.remove(this);
    }
  }

  @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
    // Makes the fragment a context-menu listener for the list; each row holder also registers
    // itself, and its onCreateContextMenu inflates the menu.
    spotsView.setOnCreateContextMenuListener(this);
  }

  /**
   * Reacts only to the distance, temperature and wind-speed keys, reloading the stored spots
   * without a server request so showSpots rebuilds the adapter with the new units.
   */
  @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if (getActivity() == null) {
      return;
    }
    boolean changed = getString(R.string.pref_distance_key).equals(key)
        || getString(R.string.pref_temp_key).equals(key)
        || getString(R.string.pref_wind_speed_key).equals(key);
    if (changed) {
      loadSpots(false);
    }
  }

  /**
   * Binds one fixed list of spots; the fragment builds a new adapter for each non-empty load
   * instead of updating this one.
   */
  final class FavoritesAdapter extends RecyclerView.Adapter {

    /**
     * Adapter position of the last long-pressed row, read by the fragment's onContextItemSelected;
     * it starts at 0 and keeps its value until the next long press.
     */
    int contextPosition;

    private final List<FavoriteSpot> spots;
    ForecastCache forecastCache;

    FavoritesAdapter(List<FavoriteSpot> spots) {
      // Stable ids come from getItemId, which returns each spot's hashCode.
      setHasStableIds(true);
      this.spots = spots;
      forecastCache = ForecastCache.getInstance();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_favorite_list_item, parent, false);
      return new FavoriteViewHolder(view);
    }

    @Override public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
      FavoriteViewHolder holder = (FavoriteViewHolder) viewHolder;
      // Drops the long-click listener that writes contextPosition for the old holder;
      // onBindViewHolder sets a new one when the holder is bound again.
      holder.itemView.setOnLongClickListener(null);
      super.onViewRecycled(holder);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      final FavoriteViewHolder holder = (FavoriteViewHolder) viewHolder;
      final FavoriteSpot spot = spots.get(position);
      holder.spotName.setText(Html.fromHtml(spot.getName()));
      holder.regionCountryName.setText(Html.fromHtml(spot.getRegionCountry()));
      holder.favoriteIcon.setTypeface(iconTypeface);
      holder.windDirectionIcon.setTypeface(regularTypeface);
      holder.weatherIcon.setTypeface(regularTypeface);
      // The listener captures the spot bound now, so the click opens SpotActivity for that spot.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          Intent intent = new Intent(FavoritesFragment.this.getActivity(), SpotActivity.class);
          intent.putExtra("com.dalnedex.SPOT", spot);
          FavoritesFragment.this.getActivity().startActivity(intent);
        }
      });
      holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override public boolean onLongClick(View view) {
          // Remembers the layout position of the pressed item for the context menu
          contextPosition = holder.mPreLayoutPosition == -1 ? holder.mPosition : holder.mPreLayoutPosition;
          return false;
        }
      });
      // A cached forecast is bound at once with no request; otherwise one request is enqueued for
      // this bind, keyed by the spot's friendly URL.
      ForecastDailyAverage forecastDailyAverage = forecastCache.getForecast(spot.getFriendlyUrl());
      if (forecastDailyAverage != null) {
        bindForecast(forecastDailyAverage, FavoritesFragment.this.getActivity(), holder);
        return;
      }
      forecastService.getForecastDailyAverage(spot.getFriendlyUrl())
          .enqueue(new Callback<ForecastDailyAverage>() {
            @Override public void onResponse(Response<ForecastDailyAverage> response) {
              // Only a non-null body is cached, but bindForecast is still reached with a null one
              // and then returns without change.
              ForecastDailyAverage forecast = response.body;
              if (forecast != null) {
                forecastCache.putForecast(spot.getFriendlyUrl(), forecast);
              }
              // A holder recycled for another row meanwhile keeps that row's forecast.
              if (holder.mPosition == position) {
                bindForecast(forecast, FavoritesFragment.this.getActivity(), holder);
              }
            }

            @Override
            public void onFailure(Throwable t) {
              // Failures leave the forecast fields empty
            }
          });
    }

    /**
     * Leaves the row untouched when the forecast is missing or the fragment has no activity; the
     * wind-direction icon and divider are made visible only here.
     */
    void bindForecast(ForecastDailyAverage forecast, Activity activity, FavoriteViewHolder holder) {
      if (forecast == null || activity == null) {
        return;
      }
      String speed = UnitConverter.formatSpeed(windUnit, forecast.wind, false);
      // Speed gets a space and the normalized unit name; below, the minimum gets only the degree
      // string and the maximum the full unit symbol.
      holder.windSpeedText.setText(speed + " " + UnitConverter.normalizeSpeedUnit(windUnit));
      String minTemp = UnitConverter.formatTemperature(tempUnit, forecast.getMinTemp());
      holder.minTempText.setText(minTemp + FavoritesFragment.this.getString(R.string.degree));
      String maxTemp = UnitConverter.formatTemperature(tempUnit, forecast.getMaxTemp());
      holder.maxTempText.setText(maxTemp + UnitConverter.getTemperatureUnitSymbol(tempUnit));
      // Turns the icon half a turn from the forecast direction: a windDir of 90 gives a rotation
      // of 270 degrees.
      holder.windDirectionIcon.setRotation(forecast.windDir + 180);
      holder.windDirectionIcon.setVisibility(View.VISIBLE);
      holder.divider.setVisibility(View.VISIBLE);
      holder.weatherIcon.setText(AppHelper.getWeatherIconCode(6, 18, forecast.cloudCover, forecast.getRain(), forecast.getSnow(), false, 16));
    }

    @Override public long getItemId(int position) {
      return spots.get(position).hashCode();
    }

    @Override public int getItemCount() {
      return spots.size();
    }

    /**
     * Long-pressing a row inflates favorites_options_menu. The chosen item is handled in the
     * fragment's onContextItemSelected(MenuItem), using contextPosition.
     */
    final class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {

      final TextView spotName;
      final TextView regionCountryName;
      final TextView favoriteIcon;
      final TextView windDirectionIcon;
      final TextView windSpeedText;
      final TextView weatherIcon;
      final TextView minTempText;
      final TextView maxTempText;
      final TextView divider;

      FavoriteViewHolder(View view) {
        super(view);
        spotName = (TextView) view.findViewById(R.id.list_spot_name);
        regionCountryName = (TextView) view.findViewById(R.id.list_spot_region_country_name);
        favoriteIcon = (TextView) view.findViewById(R.id.list_favorite_icon);
        windDirectionIcon = (TextView) view.findViewById(R.id.list_spot_wind_direction_icon);
        windSpeedText = (TextView) view.findViewById(R.id.list_spot_wind_speed);
        weatherIcon = (TextView) view.findViewById(R.id.list_spot_weather_icon);
        minTempText = (TextView) view.findViewById(R.id.list_spot_min_temperature);
        maxTempText = (TextView) view.findViewById(R.id.list_spot_max_temperature);
        divider = (TextView) view.findViewById(R.id.divider);
        // Each row view gets its holder as context-menu listener, which is what inflates
        // favorites_options_menu on a long press.
        view.setOnCreateContextMenuListener(this);
      }

      @Override
      public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        FavoritesFragment.this.getActivity().getMenuInflater().inflate(R.menu.favorites_options_menu, menu);
      }
    }
  }
}
