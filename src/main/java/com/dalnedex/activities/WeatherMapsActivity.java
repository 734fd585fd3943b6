/*
 * Shows a weather map drawn by a local HTML page in a WebView, passing the user's auth token and,
 * when known, coordinates as query parameters on each load. The coordinates come from a spot
 * handed in through the intent or, when fine location is granted, from the device's last known
 * location once the Play services client connects; without that permission the page is loaded at
 * once from onCreate. The connection, suspension, failure and user-change callbacks can each
 * reload the page, and lastLoadTime together with updateProfileItems limits how often a connection
 * reloads it. The page reports errors back through a JavaScript bridge, and non-premium users may
 * see a delayed upgrade prompt.
 */
package com.dalnedex.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.internal.SnackbarContentLayout;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnedex.DalnedexApplication;
import com.dalnedex.R;
import com.dalnedex.events.UserChangeNotifier;
import com.dalnedex.models.LiteSpot;
import com.dalnedex.models.Location;
import com.dalnedex.models.User;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.util.AppHelper;
import com.dalnedex.util.FontManager;
import com.dalnedex.util.LocationUtils;
import com.dalnedex.util.MessageUtils;
import com.dalnedex.util.NetworkUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.Random;

/**
 * Map which shows weather conditions.
 */
public class WeatherMapsActivity extends BaseDrawerActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, UserChangeNotifier.UserChangeListener {

    /**
     * Sent to the page as authToken; holds an empty string when no user is signed in, and is
     * replaced whenever onUserChanged runs.
     */
    public String authToken;
    public WebView webView;
    public ImageButton myLocationButton;

    protected static Typeface typeface2;
    private GoogleApiClient googleApiClient;
    private LiteSpot spot;
    /**
     * True only when the intent carried a spot; every use of spot in this class is guarded by this
     * flag.
     */
    private boolean hasSpot;
    private Tracker tracker;
    /**
     * Uptime in milliseconds from SystemClock.elapsedRealtime when a page load last finished;
     * stays 0 until the first load completes.
     */
    public long lastLoadTime;
    /**
     * Last device position read in onConnected; null until one is found, and while null the
     * location button shows a snackbar instead of moving the map.
     */
    Location location;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_maps);
        Intent intent = getIntent();
        if (intent != null) {
            spot = intent.getParcelableExtra("com.dalnedex.SPOT");
            if (spot != null) {
                hasSpot = true;
            }
        }
        typeface2 = FontManager.getMaterialIconsTypeface(getAssets());
        myLocationButton = (ImageButton) findViewById(R.id.my_location);
        myLocationButton.setColorFilter(ContextCompat.getColor(this, R.color.colorGray));
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Exposes JavascriptBridge to the page as the global object app, so page script can call
        // app.showError().
        webView.addJavascriptInterface(new JavascriptBridge(this), "app");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                ((ProgressBar) findViewById(R.id.progress_bar)).setVisibility(View.GONE);
                myLocationButton.setVisibility(View.VISIBLE);
                lastLoadTime = SystemClock.elapsedRealtime();
            }
        });
        User currentUser = DalnedexApplication.currentUser;
        if (currentUser == null) {
            authToken = "";
        } else {
            authToken = currentUser.getAuthToken();
        }
        // With the permission, the first load is left to the client callbacks (onConnected,
        // onConnectionFailed or onConnectionSuspended); without it, the page loads here, with the
        // spot's coordinates if there is a spot.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
                googleApiClient.connect();
            }
        } else {
            // Loads the map even without the location permission
            if (hasSpot) {
                String postfix = "?authToken=" + authToken + "&lat=" + spot.getLatitude() + "&lon=" + spot.getLongitude();
                webView.loadUrl("file:///android_asset/index.html" + postfix);
            } else {
                webView.loadUrl("file:///android_asset/index.html" + "?authToken=" + authToken);
            }
        }
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ContextCompat.checkSelfPermission(WeatherMapsActivity.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                        && location != null) {
                    double lat = location.latitude;
                    double lon = location.longitude;
                    // Moves the already loaded map by calling the page's positionMap function
                    // instead of reloading it; a location of 12.5, -3.25 becomes
                    // javascript:positionMap(12.5,-3.25).
                    webView.loadUrl("javascript:positionMap(" + lat + "," + lon + ")");
                } else {
                    String errorMsg = getString(R.string.enable_location_services);
                    MessageUtils.showSnackbar(webView, errorMsg);
                }
            }
        });
        super.setupDrawer();
        TextView menuBtn = (TextView) findViewById(R.id.drawer_menu);
        menuBtn.setTypeface(typeface2);
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        // Registered here and removed in onDestroy, so token changes reach this screen for its
        // whole lifetime.
        UserChangeNotifier.instance.addListener(this);
        tracker = ((DalnedexApplication) getApplication()).getGoogleApiClient();
        if (!AppHelper.isPremium()) {
            PreferencesManager prefs = PreferencesManager.getInstance(this);
            long lastUpgradeClickTime = prefs.getLastUpgradeClickTime();
            // The prompt is offered only to non-premium users whose last upgrade click is more
            // than two days old (2 × 86,400,000 = 172,800,000 ms); a stored time of 0 always
            // passes.
            if (System.currentTimeMillis() - lastUpgradeClickTime > 2 * 86400000L) {
                // The delay is 5000 ms plus 0 to 4999 ms, so the prompt appears between 5 and just
                // under 10 seconds after creation, on the WebView's next animation frame after
                // that.
                int delay = 5000 + new Random().nextInt(5000);
                webView.postOnAnimationDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        System.currentTimeMillis();
                        //Snackbar lifetime = 8 seconds
                        final float duration = 8000;
                        Snackbar snackbar = Snackbar.make(webView);
                        snackbar.mDuration = (int) duration;
                        int color = ContextCompat.getColor(WeatherMapsActivity.this, R.color.colorYellow);
                        ((SnackbarContentLayout) snackbar.mView.getChildAt(0)).getActionView().setTextColor(color);
                        TextView tv = snackbar.mView.findViewById(R.id.snackbar_action);
                        if (tv != null) {
                            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                        }
                        snackbar.mView.setPadding(0, 0, 0, 0);
                        snackbar.mView.setBackgroundResource(R.color.colorSnackbarForecast);
                        UpgradeClickListener listener = new UpgradeClickListener();
                        CharSequence message = snackbar.mContext.getText(R.string.upgrade);
                        TextView mActionView = ((SnackbarContentLayout) snackbar.mView.getChildAt(0)).getActionView();
                        // If the upgrade text is empty the action is hidden and loses its
                        // listener, so the snackbar shows no tappable action.
                        if (TextUtils.isEmpty(message)) {
                            mActionView.setVisibility(View.GONE);
                            mActionView.setOnClickListener(null);
                        } else {
                            mActionView.setVisibility(View.VISIBLE);
                            mActionView.setText(message);
                            mActionView.setOnClickListener(new Snackbar.ActionClickListener(snackbar, listener));
                        }

                        snackbar.show();
                    }
                }, delay);
            }
        }
    }

    /**
     * Tells whether a reconnect should reload the page: true while device uptime is at most 30
     * minutes (1,800,000 ms), or once 30 minutes have passed since the last finished load. With
     * uptime at 2 hours and a load 10 minutes ago it returns false; with lastLoadTime still 0 and
     * uptime at 40 minutes, 40 − 0 ≥ 30 gives true.
     */
    private boolean updateProfileItems() {
        return SystemClock.elapsedRealtime() <= 1800000L ||
                SystemClock.elapsedRealtime() - lastLoadTime >= 1800000L;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The notifier holds listeners until they are collected, so a closed screen is removed
        // here and stops reacting to user changes.
        UserChangeNotifier.instance.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasSpot) {
            // The analytics screen name carries the spot's friendly URL when there is a spot, as
            // WeatherMaps~ followed by that URL, and a hit is sent on every resume.
            tracker.set("&cd", "WeatherMaps~" + spot.getFriendlyUrl());
        } else {
            tracker.set("&cd", "WeatherMaps");
        }
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MessageUtils.showConnectionErrorSnackbar(this, webView, null);
        }
    }

    @Override
    public void onStart() {
        // The client exists only when the permission was granted in onCreate; connecting on each
        // start leads to onConnected again, which is where reloads after returning to the screen
        // come from.
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Disconnecting here pairs with the connect in onStart, so the client is connected only
        // between start and stop.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Without Play services the map still loads, with the token alone when there is no spot.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // A passed-in spot is still shown at its own coordinates.
        webView.loadUrl("file:///android_asset/index.html" + "?authToken=" + authToken
                + (hasSpot ? "&lat=" + spot.getLatitude() + "&lon=" + spot.getLongitude() : ""));
    }

    @Override
    public final void onUserChanged(User user) {
        if (user != null) {
            authToken = user.getAuthToken();
            // The reload is posted to the WebView rather than run directly, so it runs on the
            // thread that owns the view. Only the token is passed; spot and device coordinates are
            // not.
            webView.post(new Runnable() {
                @Override
                public final void run() {
                    webView.loadUrl("file:///android_asset/index.html" + "?authToken=" + authToken);
                }
            });
        } else {
            // Signing out clears the token and loads the page with no query string at all.
            authToken = "";
            webView.post(new Runnable() {
                @Override
                public final void run() {
                    webView.loadUrl("file:///android_asset/index.html");
                }
            });
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // A spot's map is reloaded only when updateProfileItems allows it; the device location
        // below is still read so the location button can use it.
        if (hasSpot) {
            if (updateProfileItems()) {
                webView.loadUrl("file:///android_asset/index.html" + "?authToken=" + authToken +
                        "&lat=" + spot.getLatitude() + "&lon=" + spot.getLongitude());
            }
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            android.location.Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (lastLocation == null) {
                lastLocation = LocationUtils.getBestLastKnownLocation(this);
                // With no fix from either source, a spot map keeps whatever is loaded, while a map
                // without a spot loads with the token only.
                if (lastLocation == null) {
                    if (hasSpot) {
                        return;
                    }
                    webView.loadUrl("file:///android_asset/index.html" + "?authToken=" + authToken);
                    return;
                }
            }
            Location newLocation = new Location(lastLocation.getLatitude(), lastLocation.getLongitude());
            Location prevLocation = location;
            // Only a change from an earlier known position counts as a move: the first fix has no
            // previous location, so its reload depends on updateProfileItems alone.
            boolean newLocationIsDiff = prevLocation != null && !prevLocation.equals(newLocation);
            boolean updateWeatherConditions = updateProfileItems() || newLocationIsDiff;
            location = newLocation;
            // With a spot the map stays at the spot; the new position is only stored for the
            // location button.
            if (!hasSpot) {
                if (updateWeatherConditions) {
                    webView.loadUrl("file:///android_asset/index.html" + "?authToken=" + authToken +
                            "&lat=" + location.latitude + "&lon=" + location.longitude);
                }
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
        // Reloads with the token alone, so a spot's coordinates are not passed on this path.
        webView.loadUrl("file:///android_asset/index.html" + "?authToken=" + authToken);
    }

    private final class JavascriptBridge {
        private Context context;

        public JavascriptBridge(Context c) {
            context = c;
        }

        @JavascriptInterface
        public final void showError() {
            String text = context.getString(R.string.maps_error_loading);
            // The string resource is parsed as HTML before it is shown, so markup in it renders as
            // formatting.
            BaseTransientBottomBar snackbar = Snackbar.make(webView, Html.fromHtml(text));
            snackbar.mView.setBackgroundResource(R.color.colorSnackbarForecast);
            snackbar.show();
        }
    }

    /**
     * Saving the click time restarts the two-day wait checked in onCreate, then the premium screen
     * opens.
     */
    private final class UpgradeClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            PreferencesManager prefs = PreferencesManager.getInstance(WeatherMapsActivity.this);
            prefs.saveLastUpgradeClickTime();
            final Intent qIntent = new Intent(WeatherMapsActivity.this, ActivatePremiumActivity.class);
            startActivity(qIntent);
        }
    }
}
