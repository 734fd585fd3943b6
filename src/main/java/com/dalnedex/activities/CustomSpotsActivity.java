/*
 * Hosts the page at spotsListUrl in a drawer screen and keeps it in step with the logged-in user
 * and the unit preferences. The WebView runs JavaScript without caching and exposes a bridge
 * object named app, through which the page can open the login, profile or premium screens. Units
 * reach the page as cookies written by updateProfileItems, and the auth token as an x-auth-token
 * header on each load. Reloads from onCreate, user changes and unit preference changes all go
 * through onUserChanged, which on logout first wipes the cache, history and cookies. onResume
 * sends an analytics screen view.
 */
package com.dalnedex.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalnedex.DalnedexApplication;
import com.dalnedex.R;
import com.dalnedex.events.UserChangeNotifier;
import com.dalnedex.models.User;
import com.dalnedex.prefs.PreferencesManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class CustomSpotsActivity extends BaseDrawerActivity implements SharedPreferences.OnSharedPreferenceChangeListener, UserChangeNotifier.UserChangeListener {

    /**
     * The URL used to invoke the JS app.
     */
    private static final String spotsListUrl = "https://www.forecast-app.example/spots/custom-mobile";
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Token sent with every page load; it is set to an empty string when no user is logged in.
     */
    private String authToken;
    /**
     * Last user seen, kept so that a preference change can reload for the same user through
     * onUserChanged.
     */
    private User user2;
    /**
     * Analytics tracker taken from the application in onCreate and used only in onResume.
     */
    private Tracker tracker;

    /**
     * Passes the temperature and wind unit preferences to the web app as cookies.
     */
    private void updateProfileItems() {
        final String windSpeed = PreferencesManager.getInstance(this).getWindSpeed();
        final String temperature = PreferencesManager.getInstance(this).getTemperature();
        final CookieManager cookieManager = CookieManager.getInstance();
        // Both cookies are set at the site root with path=/, so every page on that host, including
        // spotsListUrl, receives both units.
        cookieManager.setCookie("https://www.forecast-app.example/", "tempUnits=" + temperature + "; path=/");
        cookieManager.setCookie("https://www.forecast-app.example/", "windUnits=" + windSpeed + "; path=/");
    }

    /**
     * The common interface exposed to the JS app.
     */
    private final class JsInterface {
        /**
         * JavaScript calls these methods as app.login() and so on, after the name given in
         * addJavascriptInterface; each one only starts a native screen.
         */
        public JsInterface() {
        }

        @JavascriptInterface
        public final void login() {
            final Intent intent = new Intent(CustomSpotsActivity.this, LoginActivity.class);
            intent.putExtra("signInFirst", true);
            startActivity(intent);
        }

        @JavascriptInterface
        public final void openProfile() {
            final Intent intent = new Intent(CustomSpotsActivity.this, ProfileActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public final void tryPremium() {
            final Intent intent = new Intent(CustomSpotsActivity.this, ActivatePremiumActivity.class);
            startActivity(intent);
        }

    }


    @Override
    public final void onUserChanged(final User user) {
        if (user != null) {
            // A logged-in user is remembered together with its token before the reload is posted,
            // and the posted task reads authToken when it runs.
            this.user2 = user;
            authToken = user.getAuthToken();

            // Reload to update the temperature and wind units
            webView.post(new Runnable() {
                @Override
                public final void run() {
                    // Set when the reload runs, after any listener that cleared cookies.
                    updateProfileItems();
                    // The map holds the single header; loadUrl sends it only with this top-level
                    // request, not with requests the page makes later.
                    final Map<String, String> extraHeaders = new HashMap<String, String>(1);
                    extraHeaders.put("x-auth-token", authToken);
                    webView.loadUrl(spotsListUrl, extraHeaders);
                }
            });
        } else {
            // user logged out
            user2 = null;
            // The logged-out reload below sends an empty x-auth-token header.
            authToken = "";
            // clear the WebView's cache, history and cookies
            webView.clearCache(true);
            // Clearing history leaves no pages loaded for the previous user in the WebView's back
            // list.
            webView.clearHistory();
            final int sdk = Build.VERSION.SDK_INT;
            // From API 22, the asynchronous removeAllCookies (no callback) is used, followed by
            // flush to persist. Older releases use CookieSyncManager, whose createInstance must
            // run before the sync calls.
            if (sdk >= 22) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
                cookieSyncManager.startSync();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncManager.stopSync();
                cookieSyncManager.sync();
            }
            // The page is reloaded on logout too, and the posted task puts the unit cookies back
            // after the wipe above.
            webView.post(new Runnable() {
                @Override
                public final void run() {
                    // Set when the reload runs, after any listener that cleared cookies.
                    updateProfileItems();
                    final Map<String, String> extraHeaders = new HashMap<String, String>(1);
                    extraHeaders.put("x-auth-token", authToken);
                    webView.loadUrl(spotsListUrl, extraHeaders);
                }
            });
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_spots);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The current user is read once here; later changes arrive through onUserChanged after
        // registration below.
        user2 = DalnedexApplication.currentUser;
        authToken = (user2 == null) ? "" : user2.getAuthToken();
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        updateProfileItems();
        webView = (WebView) findViewById(R.id.webview);
        final WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, every load goes to the network, so a changed token or unit cookie
        // reaches the server on the next reload.
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The bridge is visible to any page shown in this WebView, the bundled error page
        // included.
        webView.addJavascriptInterface(new JsInterface(), "app");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload exists only on API 23 and later; older releases keep the default
                // error page. A failed image or other subresource leaves the page as it is.
                if (request.isForMainFrame()) {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });

        // First page load: with a null user this also wipes the cookies set above, and the posted
        // task sets them again. It runs before the listeners are registered, so startup triggers
        // no second reload.
        onUserChanged(user2);
        super.setupDrawer();
        UserChangeNotifier.instance.addListener(this);
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        final DalnedexApplication application = (DalnedexApplication) getApplication();
        // onResume uses tracker, and onCreate always runs before it, so tracker is set by then.
        tracker = application.getGoogleApiClient();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are removed with the screen, so a closed screen no longer reloads its
        // WebView.
        UserChangeNotifier.instance.removeListener(this);
        // Unregistering must use the same default preferences instance that was registered in
        // onCreate.
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Each time the screen comes to the front it records a screen view named CustomSpots, with &cd
     * as the screen-name parameter.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Setting the screen name
        tracker.set("&cd", "CustomSpots");

        // Sending screen view hit
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Only the two unit keys cause a reload; other preference changes are ignored. The page
        // reloads through onUserChanged with the stored user, so for a logged-out user the cache
        // and cookies are cleared again before the cookies are rewritten.
        if (getString(R.string.pref_temp_key).equals(key) || getString(R.string.pref_wind_speed_key).equals(key)) {
            updateProfileItems();
            onUserChanged(user2);
        }
    }
}
