/*
 * Shows one spot's screen: it takes the spot from the launching intent or builds a stub from a
 * view link's last path segment, then replaces that stub with server data and refreshes the custom
 * action bar title. A location client runs between onStart and onStop and stores the device's last
 * location, which showForecast uses for a distance line. showForecast fills the summary strip and
 * tints the action bar from the wind speed. The options menu toggles favorites, shares a link and
 * opens maps. A nested click listener opens a details dialog that loads the spot again and fills
 * its rows when the response arrives.
 */
package com.dalnedex.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Callback;
import retrofit2.Response;

import com.dalnedex.DalnedexApplication;
import com.dalnedex.R;
import com.dalnedex.models.FavoriteSpot;
import com.dalnedex.models.Forecast;
import com.dalnedex.models.LiteSpot;
import com.dalnedex.models.Location;
import com.dalnedex.models.Meta;
import com.dalnedex.models.Spot;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.services.SpotService;
import com.dalnedex.services.favorites.FavoriteSpotRepository;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;
import com.dalnedex.util.DateUtils2;
import com.dalnedex.util.FontManager;
import com.dalnedex.util.LocationUtils;
import com.dalnedex.util.MessageUtils;
import com.dalnedex.util.NumberUtils;
import com.dalnedex.util.SpotFormatter;
import com.dalnedex.util.StringUtils;
import com.dalnedex.util.UnitConverter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SpotActivity extends BaseDrawerActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Current spot; onCreate sets it from the intent extra or a slug-built stub and the fetch
     * callback may replace it, so later reads must tolerate a stub with NaN coordinates.
     */
    public LiteSpot spot;

    /**
     * Temperature unit preference, assigned in showForecast and also read by the details dialog,
     * so the dialog formats with whatever showForecast last stored.
     */
    public String units;

    /**
     * Icon fonts loaded once in onCreate; the icon TextViews need them set before their glyph
     * codes render as icons.
     */
    protected Typeface weatherIconTypeface;

    protected Typeface iconTypeface;

    protected Typeface seaTempIconTypeface;

    private MoreInfoClickListener moreInfoListener;

    private GoogleApiClient apiClient;

    private ActionBar actionBar;

    /**
     * True when no spot extra arrived, so onCreate must fetch the full spot from the server.
     */
    private boolean needsFetch;

    private Tracker tracker;

    /**
     * Semi-transparent primary colour used as the upper stops of the wind gradient in
     * showForecast.
     */
    private int overlayColor;

    /**
     * Last known device position, set only in onConnected when permission is granted and a fix
     * exists; stays null otherwise, which hides the distance line.
     */
    private Location userLocation;

    /**
     * Stores the support action bar into the activity's field and writes the HTML-decoded name and
     * formatted location into the custom view. showForecast later uses that field, so this must
     * run first, as onCreate does. The custom view is assumed to contain both TextViews.
     */
    public static void updateActionBarTitle(SpotActivity activity) {
        activity.actionBar = activity.getDelegate().getSupportActionBar();
        if (activity.actionBar != null) {
            activity.actionBar.setDisplayShowTitleEnabled(false);
            activity.actionBar.setDisplayShowCustomEnabled(true);
            View view = activity.actionBar.getCustomView();
            TextView view1 = (TextView) view.findViewById(R.id.spot_name);
            TextView view2 = (TextView) view.findViewById(R.id.spot_region_country);
            view1.setText(Html.fromHtml(activity.spot.getName()));
            view2.setText(Html.fromHtml(SpotFormatter.formatLocation(activity.spot)));
        }
    }

    /**
     * Runs once the location client connects; reads the cached fused location without requesting
     * updates.
     */
    @Override
    public final void onConnected(Bundle bundle) {
        // 0 is the granted result, so the lookup only happens with fine location permission.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                == 0) {
            android.location.Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (location != null) {
                userLocation = new Location(location.getLatitude(), location.getLongitude());
            }
        }

    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public final void onConnectionSuspended(int i) {

    }

    /**
     * Records the click time before opening the upgrade screen; also called from the dialog's
     * upgrade link.
     */
    public void loadActivatePremiumActivity(View view) {
        PreferencesManager.getInstance(this).saveLastUpgradeClickTime();
        startActivity(new Intent(this, ActivatePremiumActivity.class));
    }

    /**
     * Fills the summary strip from one forecast entry and its metadata, using the wind,
     * temperature and distance preferences. Needs the views of activity_spot and an action bar
     * already set by updateActionBarTitle.
     */
    public final void showForecast(Forecast forecast, Meta meta) {
        String windSpeedUnit = PreferencesManager.getInstance(this).getWindSpeed();
        units = PreferencesManager.getInstance(this).getTemperature();

        double waterTemp = meta.getWaterTemp();
        // The distance line appears only when a device location exists and the water temperature
        // is exactly 0; a positive temperature shows the sea line instead, and a negative one
        // shows neither.
        if (userLocation != null && waterTemp == 0) {
            TextView locationIcon = (TextView) findViewById(R.id.spot_summary_location_icon);
            locationIcon.setTypeface(iconTypeface);
            locationIcon.setVisibility(View.VISIBLE);

            TextView locationText = (TextView) findViewById(R.id.spot_summary_location_text);
            locationText.setVisibility(View.VISIBLE);
            // Arguments go as latitude, latitude, longitude, longitude, matching this helper's
            // parameter order.
            final double distanceKm = LocationUtils.distanceKm(
                    userLocation.getLatitude(),
                    spot.getLatitude(),
                    userLocation.getLongitude(),
                    spot.getLongitude()
            );
            String distanceUnit = PreferencesManager.getInstance(this).getDistance();
            // Distance is converted from km to the preferred unit and rounded to one decimal
            // before the unit symbol is appended.
            double converted = UnitConverter.convertDistance(distanceUnit, distanceKm);
            locationText.setText(
                    NumberUtils.round(converted, 1) + " " +
                    UnitConverter.getDistanceUnitSymbol(distanceUnit)
            );
        }

        if (waterTemp > 0) {
            TextView seaTempIcon = (TextView) findViewById(R.id.spot_summary_sea_temp_icon);
            seaTempIcon.setTypeface(seaTempIconTypeface);
            TextView seaTempText = (TextView) findViewById(R.id.spot_summary_sea_temp_text);

            seaTempIcon.setVisibility(View.VISIBLE);
            seaTempText.setVisibility(View.VISIBLE);
            seaTempText.setText(
                    UnitConverter.formatTemperature(units, waterTemp) +
                    UnitConverter.getTemperatureUnitSymbol(units)
            );
        }

        TextView weatherIcon = (TextView) findViewById(R.id.spot_summary_weather_icon);

        // The hour is taken in the spot's time zone so the day or night icon choice matches local
        // sunrise and sunset.
        int hourOfDay = DateUtils2.getHourOfDay(
                Calendar.getInstance(meta.getTimeZone()),
                forecast.getDate()
        );

        weatherIcon.setText(
                AppHelper.getWeatherIconCode(
                        meta.getSunrise(),
                        meta.getSunset(),
                        forecast.getCloudCover(),
                        forecast.getPrecipitation(),
                        forecast.getSnow(),
                        forecast.isTstorm(),
                        hourOfDay
                )
        );
        weatherIcon.setTypeface(weatherIconTypeface);

        TextView weatherIconText = (TextView) findViewById(R.id.spot_summary_weather_text);
        weatherIconText.setText(
                UnitConverter.formatTemperature(units, forecast.getTemp()) +
                UnitConverter.getTemperatureUnitSymbol(units)
        );

        TextView windIconTextView = (TextView) findViewById(R.id.spot_summary_wind_icon);
        windIconTextView.setTypeface(weatherIconTypeface);
        // The glyph is rotated by the direction plus 180 degrees; for example a direction of 90
        // gives a rotation of 270.
        windIconTextView.setRotation((float) (forecast.getWindDirection() + 180));
        TextView windIconTextText = (TextView) findViewById(R.id.spot_summary_wind_text);
        windIconTextText.setText(
                UnitConverter.formatSpeed(windSpeedUnit, forecast.getWind(), false) + " " +
                UnitConverter.normalizeSpeedUnit(windSpeedUnit)
        );

        // When the helper returns -1 the action bar background is left as it is; otherwise a
        // vertical gradient is built whose first two stops use the overlay colour and whose bottom
        // stop is the wind colour.
        int windSpeedColor = AppHelper.getWindSpeedColor(forecast.getWind());
        if (windSpeedColor != -1) {
            int[] colors = new int[] { overlayColor, overlayColor, windSpeedColor };
            GradientDrawable background = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, colors
            );
            background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            actionBar.setBackgroundDrawable(background);
        }

        // The strip stays hidden until this point, so it is only revealed once every field above
        // has been filled.
        ViewGroup spotSummaryWrapper = (ViewGroup) findViewById(R.id.spot_summary);
        spotSummaryWrapper.setVisibility(View.VISIBLE);

        // The "more" icon opens the details dialog through the shared listener.
        TextView icon = (TextView) findViewById(R.id.spot_summary_more);
        icon.setTypeface(iconTypeface);
        icon.setOnClickListener(moreInfoListener);
    }

    /**
     * Order matters: the spot must be resolved before setupDrawer and updateActionBarTitle, and
     * the fetch below reads the friendly URL from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot);

        overlayColor = ContextCompat.getColor(this, R.color.colorPrimarySemiTransparent);

        Intent intent = getIntent();
        // With no extra and no view link, spot stays null and later calls that read it will fail.
        spot = intent.getParcelableExtra("com.dalnedex.SPOT");
        if (spot == null) {

            needsFetch = true;

            Uri data = intent.getData();
            String action = intent.getAction();
            // Builds a stub from the link's last path segment, split on '-': the first piece is
            // the country, the last is the name, and the middle piece is the region when there are
            // three or more. For "france-brittany-quiberon" that gives name Quiberon, country
            // France, region Brittany. With a single segment the name and country are the same
            // word. Each piece used must be non-empty, since substring(0, 1) needs a character.
            if (Intent.ACTION_VIEW.equals(action) && data != null) {
                String lastPathSegment = data.getLastPathSegment();

                Spot spot = new Spot();
                spot.setFriendlyUrl(lastPathSegment);
                // NaN marks coordinates as unknown; the map menu items check for it.
                spot.setLatitude(Double.NaN);
                spot.setLongitude(Double.NaN);
                String[] slugSegments = lastPathSegment.split("-");
                String spotName = slugSegments[slugSegments.length - 1];
                spot.setName(spotName.substring(0, 1).toUpperCase() + spotName.substring(1));
                String spotCountry = slugSegments[0];
                spot.setCountry(spotCountry.substring(0, 1).toUpperCase() + spotCountry.substring(1));
                if (slugSegments.length >= 3) {
                    String spotRegion = slugSegments[1];
                    spot.setRegion(spotRegion.substring(0, 1).toUpperCase() + spotRegion.substring(1));
                }

                this.spot = spot;
            }
        }

        weatherIconTypeface = FontManager.getWeatherIconsTypeface(getAssets());
        iconTypeface = FontManager.getMaterialIconsTypeface(getAssets());
        seaTempIconTypeface = FontManager.getFontAwesomeTypeface(getAssets());

        moreInfoListener = new MoreInfoClickListener();

        super.setupDrawer();

        updateActionBarTitle(this);

        // The client is built and connected once here; onStart connects again and onStop
        // disconnects it.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            apiClient.connect();
        }

        // Replaces the stub with server data. A failure is ignored, leaving the slug-derived name
        // and NaN coordinates in place.
        if (needsFetch) {
            String friendlyUrl = spot.getFriendlyUrl();
            ApiClient.create(SpotService.class)
                    .getSpot(AppHelper.getAuthToken(), friendlyUrl)
                    .enqueue(new Callback<Spot>() {
                        @Override
                        public final void onResponse(Response<Spot> spotResponse) {
                            Spot spot = spotResponse.body;
                            if (spot != null) {
                                // Only these seven fields are copied into a fresh Spot before it
                                // replaces the current one and the title is refreshed.
                                Spot spot2 = new Spot();
                                spot2.setFriendlyUrl(spot.getFriendlyUrl());
                                spot2.setName(spot.getName());
                                spot2.setSubregion(spot.getSubregion());
                                spot2.setRegion(spot.getRegion());
                                spot2.setCountry(spot.getCountry());
                                spot2.setLatitude(spot.getLatitude());
                                spot2.setLongitude(spot.getLongitude());

                                SpotActivity.this.spot = spot2;
                                updateActionBarTitle(SpotActivity.this);
                            }
                        }

                        @Override
                        public final void onFailure(Throwable throwable) {}
            });
        }

        // The tracker must be set before onResume, which sends a screen view with it.
        tracker = ((DalnedexApplication) getApplication()).getGoogleApiClient();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.spot_options_menu, menu);

        // A filled star marks a spot already saved as a favorite; otherwise the menu keeps its
        // default icon.
        FavoriteSpot localFavorite = new FavoriteSpot(spot);

        if (localFavorite.exists()) {
            MenuItem addFavoriteMenuItem = menu.findItem(R.id.spot_options_menu_add_favorite);
            addFavoriteMenuItem.setIcon(
                    ResourcesCompat.getDrawable(
                            getResources(), R.drawable.ic_star_white_24dp, null
                    )
            );
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses any open details dialog so it does not outlive the activity.
        if (moreInfoListener != null) {
            moreInfoListener.dismissDialog();
        }
    }

    /**
     * Share, favorite and both map items report handled; anything else goes to the drawer base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean itemHandled;
        switch (item.getItemId()) {
            case R.id.spot_options_menu_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is the site path plus the spot's friendly URL.
                sendIntent.putExtra(
                        Intent.EXTRA_TEXT, "https://www.spot-forecasts.example/spots/" + spot.getFriendlyUrl()
                );
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with)));
                itemHandled = true;
                break;
            case R.id.spot_options_menu_add_favorite:
                // Toggles the favorite: an existing entry is removed and the star emptied,
                // otherwise it is saved and the star filled, each with a toast naming the spot.
                FavoriteSpot localFavorite = new FavoriteSpot(this.spot);
                if (localFavorite.exists()) {
                    FavoriteSpotRepository.INSTANCE.removeSpot(localFavorite);

                    item.setIcon(ResourcesCompat.getDrawable(
                            getResources(), R.drawable.ic_star_border_white_24dp, null
                    ));

                    String removedFromFavorites = getString(R.string.removed_from_favorites);

                    Toast.makeText(this, Html.fromHtml(spot.getName()) + " " + removedFromFavorites, Toast.LENGTH_SHORT).show();
                } else {
                    FavoriteSpotRepository.INSTANCE.saveSpot(localFavorite);

                    item.setIcon(ResourcesCompat.getDrawable(
                            getResources(), R.drawable.ic_star_white_24dp, null
                    ));

                    String addedToFavorites = getString(R.string.added_as_favorite);

                    Toast.makeText(this, Html.fromHtml(spot.getName()) + " " + addedToFavorites, Toast.LENGTH_SHORT).show();
                }
                itemHandled = true;
                break;
            case R.id.spot_options_menu_map:
                Intent mapIntent = new Intent(this, WeatherMapsActivity.class);
                // The spot is passed only when its latitude is known, so an unfetched stub opens
                // the map without a spot.
                if(!Double.isNaN(spot.getLatitude())) {
                    mapIntent.putExtra("com.dalnedex.SPOT", spot);
                }
                startActivity(mapIntent);
                itemHandled = true;
                break;
            case R.id.spot_options_menu_google_maps:
                Intent viewIntent;

                double latitude = spot.getLatitude();
                double longitude = spot.getLongitude();
                // Builds a geo URI that centres at zoom 10 and drops a labelled pin; for latitude
                // 47.5, longitude -3.1 and name Quiberon the result is
                // "geo:47.5,-3.1?z=10&q=47.5,-3.1(Quiberon)". The name is HTML-decoded and then
                // URI-encoded.
                String urlString =
                        "geo:" + latitude +
                        "," + longitude +
                        "?z=10&q=" + latitude + "," + longitude + "(" +
                        Uri.encode(Html.fromHtml(spot.getName()).toString()) +
                        ")";
                Uri uri = Uri.parse(urlString);
                viewIntent = new Intent("android.intent.action.VIEW", uri);

                // With unknown coordinates the URI is dropped and a plain view intent is used
                // instead.
                if (Double.isNaN(longitude)) {
                    viewIntent = new Intent("android.intent.action.VIEW");
                }
                viewIntent.setPackage("com.google.android.apps.maps");
                // Started only when the maps app can handle the intent; otherwise nothing happens,
                // and the item still counts as handled.
                if (viewIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(viewIntent);
                }

                itemHandled = true;
                break;
            default:
                itemHandled = super.onOptionsItemSelected(item);
        }
        return itemHandled;
    }

    @Override
    public void onStart() {
        // Reconnects on each start to pair with the disconnect in onStop.
        if (apiClient != null) {
            apiClient.connect();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen name is "Spot~" plus the friendly URL, so spot must be non-null here.
        String screenName = "Spot~" + spot.getFriendlyUrl();
        tracker.set("&cd", screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStop() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Opens the details dialog and fills it from a fresh server call. The dialog shows a loading
     * view first and its content appears only when the response arrives.
     */
    final class MoreInfoClickListener implements View.OnClickListener {

        private SpotService spotService;

        public View dialogView;

        /**
         * Holds only the latest dialog; each click replaces it, so dismissDialog closes the newest
         * one.
         */
        private AlertDialog infoDialog;

        public MoreInfoClickListener() {
        }

        final void dismissDialog() {
            if (infoDialog != null) {
                infoDialog.dismiss();
            }
        }

        @Override
        public final void onClick(final View v) {
            // Each click creates a new service and inflates a new view; the callbacks below write
            // into this click's view.
            spotService = ApiClient.create(SpotService.class);

            dialogView = View.inflate(SpotActivity.this, R.layout.spot_info_dialog, null);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SpotActivity.this);
            // Title and custom view are set directly on the builder's params, with no layout
            // resource and no view spacing.
            dialogBuilder.params.mTitle = dialogBuilder.params.mContext.getText(R.string.spot_more_info_title);

            final View dialogContent = dialogView;
            dialogBuilder.params.mView = dialogContent;
            dialogBuilder.params.mViewLayoutResId = 0;
            dialogBuilder.params.mViewSpacingSpecified = false;

            infoDialog = dialogBuilder
                    .setNegativeButton(R.string.close)
                    .create();

            // Shown before the data request so the loading view is visible while it runs.
            infoDialog.show();

            final ViewGroup seaTempContainer = (ViewGroup)
                    dialogView.findViewById(R.id.sea_surface_temp_container);
            final TextView seaTempValue = (TextView)
                    dialogView.findViewById(R.id.sea_surface_temp_value);
            final TextView seaTempText = (TextView)
                    dialogView.findViewById(R.id.sea_surface_temp_text);
            final TextView lakeTempUpgrade = (TextView)
                    dialogView.findViewById(R.id.lake_temp_upgrade);
            final TextView locationText = (TextView)
                    dialogView.findViewById(R.id.location_text);
            final TextView nativeNameValue = (TextView)
                    dialogView.findViewById(R.id.native_name_value);
            final TextView latlonText = (TextView)
                    dialogView.findViewById(R.id.latlon_text);
            final TextView altitudeValue = (TextView)
                    dialogView.findViewById(R.id.altitude_value);
            final TextView sunriseSunsetValue = (TextView)
                    dialogView.findViewById(R.id.sunrise_sunset_value);
            final TextView timezoneValue = (TextView)
                    dialogView.findViewById(R.id.timezone_value);
            final TextView typeValue = (TextView)
                    dialogView.findViewById(R.id.type_value);
            final TextView categoryValue = (TextView)
                    dialogView.findViewById(R.id.category_value);
            final TextView bestWindsValue = (TextView)
                    dialogView.findViewById(R.id.best_winds_value);

            spotService.getSpot(AppHelper.getAuthToken(), spot.getFriendlyUrl())
                    .enqueue(new Callback<Spot>() {
                        @Override
                        public final void onResponse(Response<Spot> spotResponse) {
                            Spot loadedSpot = spotResponse.body;
                            if (loadedSpot != null) {
                                // Sea temperature takes precedence; a lake temperature is used
                                // only when sea is null, and with neither the whole row is hidden.
                                if (loadedSpot.getSeaTemp() == null && loadedSpot.getLakeTemp() == null) {
                                    seaTempContainer.setVisibility(View.GONE);
                                } else if (loadedSpot.getSeaTemp() != null) {
                                    seaTempContainer.setVisibility(View.VISIBLE);
                                    double seaTemp = loadedSpot.getSeaTemp().data;
                                    String seaTempString = UnitConverter.formatTemperature(units, seaTemp);
                                    seaTempValue.setText(seaTempString + UnitConverter.getTemperatureUnitSymbol(units));
                                } else if (loadedSpot.getLakeTemp() != null) {
                                    seaTempContainer.setVisibility(View.VISIBLE);
                                    seaTempText.setText(getString(R.string.lake_surface_temperature));

                                    double lakeTemp = loadedSpot.getLakeTemp().data;

                                    // A lake value of exactly -99 hides the number and shows an
                                    // upgrade link that opens the upgrade screen and closes the
                                    // dialog.
                                    if (lakeTemp == -99) {
                                        seaTempValue.setVisibility(View.GONE);
                                        lakeTempUpgrade.setVisibility(View.VISIBLE);
                                        lakeTempUpgrade.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                loadActivatePremiumActivity(v);
                                                dismissDialog();
                                            }
                                        });
                                    } else {
                                        String lakeTempString = UnitConverter.formatTemperature(units, lakeTemp);
                                        seaTempValue.setText(lakeTempString + UnitConverter.getTemperatureUnitSymbol(units));
                                    }
                                }

                                // Joins the non-blank parts in region, subregion, post code order,
                                // each after its label, with commas only between present parts;
                                // region Brittany plus post code 56170 gives "<region> Brittany,
                                // <post code> 56170".
                                StringBuilder locationBuilder = new StringBuilder();
                                String region = loadedSpot.getRegion();
                                String subregion = loadedSpot.getSubregion();
                                String postCode = loadedSpot.getPostCode();
                                boolean regionBlank = StringUtils.isBlank(region);
                                boolean subRegionBlank = StringUtils.isBlank(subregion);
                                boolean postCodeBlank = StringUtils.isBlank(postCode);
                                if (!regionBlank) {
                                    locationBuilder.append(getString(R.string.region) + " ")
                                            .append(region);
                                    if (!subRegionBlank || !postCodeBlank) {
                                        locationBuilder.append(", ");
                                    }
                                }
                                if (!subRegionBlank) {
                                    locationBuilder.append(getString(R.string.subregion) + " ")
                                            .append(subregion);
                                    if (!postCodeBlank) {
                                        locationBuilder.append(", ");
                                    }
                                }
                                if (!postCodeBlank) {
                                    locationBuilder.append(getString(R.string.post_code) + " ")
                                            .append(postCode);
                                }
                                locationText.setText(locationBuilder.toString());

                                if (StringUtils.isBlank(loadedSpot.getNativeName())) {
                                    dialogView.findViewById(R.id.native_name_container)
                                            .setVisibility(View.GONE);
                                } else {
                                    nativeNameValue.setText(loadedSpot.getNativeName());
                                }

                                double latitude = loadedSpot.getLatitude();
                                double longitude = loadedSpot.getLongitude();
                                latlonText.setText(
                                        getString(R.string.latitude) + " " + latitude +
                                        ", " +
                                        getString(R.string.longitude) + " " + longitude);

                                // Altitude is converted to the height preference and followed by
                                // that preference string as stored; no rounding happens here.
                                String height = PreferencesManager.getInstance(SpotActivity.this).getHeight();
                                double altitude = loadedSpot.getAltitude();
                                altitude = UnitConverter.convertHeight(height, altitude);
                                altitudeValue.setText(altitude + " " + height);

                                // Sunrise and sunset are formatted as HH:mm in the spot's own time
                                // zone.
                                String sunrise = DateUtils2.formatDate(
                                        loadedSpot.getSunrise(), loadedSpot.getTimeZone(), "HH:mm"
                                );
                                String sunset = DateUtils2.formatDate(
                                        loadedSpot.getSunset(), loadedSpot.getTimeZone(), "HH:mm"
                                );
                                sunriseSunsetValue.setText(
                                        getString(R.string.sunrise) + " " + sunrise + "   " +
                                        getString(R.string.sunset) + " " + sunset);

                                // Shows the zone ID followed by the current offset, formatted with
                                // the "ZZ" pattern for the present moment.
                                TimeZone tz = loadedSpot.getTimeZone();
                                StringBuilder tzString = new StringBuilder();
                                tzString.append(tz.getID());
                                String offset = DateUtils2.formatDate(new Date(), tz, "ZZ");
                                tzString.append(" (UTC").append(offset).append(")");
                                timezoneValue.setText(tzString.toString());

                                // Types, categories and best winds each hide their container when
                                // the list is null or empty.
                                List<String> types = loadedSpot.getTypes();
                                if (types == null || types.isEmpty()) {
                                    dialogView.findViewById(R.id.type_container)
                                            .setVisibility(View.GONE);
                                } else {
                                    typeValue.setText(SpotFormatter.formatSpotTypes(types, SpotActivity.this));
                                }

                                List<String> categories = loadedSpot.getCategories();
                                if (categories == null || categories.isEmpty()) {
                                    dialogView.findViewById(R.id.category_container)
                                            .setVisibility(View.GONE);
                                } else {
                                    categoryValue.setText(SpotFormatter.formatSpotCategories(categories, SpotActivity.this));
                                }

                                List<String> windDirections = loadedSpot.getWindDirections();
                                if (windDirections == null || windDirections.isEmpty()) {
                                    dialogView.findViewById(R.id.best_winds_container)
                                            .setVisibility(View.GONE);
                                } else {
                                    bestWindsValue.setText(SpotFormatter.formatWindDirections(windDirections, SpotActivity.this));
                                }
                            }
                            (dialogView.findViewById(R.id.loading_view))
                                    .setVisibility(View.GONE);
                            (dialogView.findViewById(R.id.spot_more_info_container))
                                    .setVisibility(View.VISIBLE);
                        }

                        // Logs the error, hides the loading view and shows a connection snackbar
                        // in the dialog; the content container stays hidden.
                        @Override
                        public final void onFailure(Throwable throwable) {
                            Log.e("SpotActivity",
                                    "Error loading spot: " + throwable.getMessage(),
                                    throwable);
                            (dialogView.findViewById(R.id.loading_view))
                                    .setVisibility(View.GONE);
                            MessageUtils.showConnectionErrorSnackbar(
                                    SpotActivity.this,
                                    dialogView, null);
                        }
                    });

        }
    }

}
