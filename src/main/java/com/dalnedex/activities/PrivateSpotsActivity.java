/*
 * Shows the private spots web page in a WebView and lets the page call back into the app through a
 * JavaScript bridge named "app" to open a spot, start login, open the profile or delete a spot.
 * onUserChanged does every page load: onCreate and onNewIntent call it, and UserChangeNotifier
 * calls it for this listener. On sign-out it first clears the WebView cache, history and cookies,
 * then reloads with the current token header. Spot deletions and finished loads of edit pages are
 * announced through PreferenceChangeNotifier with the spot id as key. Back steps through WebView
 * history before leaving.
 */
package com.dalnedex.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import android.widget.Toast;

import retrofit2.Callback;
import retrofit2.Response;

import com.dalnedex.DalnedexApplication;
import com.dalnedex.R;
import com.dalnedex.events.PreferenceChangeNotifier;
import com.dalnedex.events.UserChangeNotifier;
import com.dalnedex.models.Spot;
import com.dalnedex.models.User;
import com.dalnedex.services.SpotService;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Private spots page activity
 */
public class PrivateSpotsActivity extends BaseDrawerActivity implements UserChangeNotifier.UserChangeListener {
    /**
     * Sent as "x-auth-token" on every load of the spots page; it is empty while no user is signed
     * in.
     */
    private String authToken;
    /**
     * The last user handed to onUserChanged; onNewIntent replays it to reload the page.
     */
    private User user;
    private Tracker tracker;

    /**
     * Remote data source for spot data
     */
    public SpotService spotService;

    /**
     * Progress bar shown while webpage loading
     */
    public ProgressBar progressBar;

    /**
     * The webview where the spots page is rendered
     */
    public WebView webView;

    @Override
    public void onUserChanged(User user) {
        // A null user means signed out: the cache, the history and the app-wide cookie store are
        // cleared so the next load cannot reuse the previous session's pages or cookies.
        if(user == null) {
            this.user = null;
            this.authToken = "";
            webView.clearCache(true);
            webView.clearHistory();
            // On API 22 and later cookies are removed and flushed through CookieManager alone;
            // older versions wrap the removal in a CookieSyncManager start, stop and sync.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager cookieSyncMngr= CookieSyncManager.createInstance(this);
                cookieSyncMngr.startSync();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncMngr.stopSync();
                cookieSyncMngr.sync();
            }
            // The load is posted to the view's queue so it runs on the UI thread, and the runnable
            // reads authToken when it runs, by which point it is already "".
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> extraHeaders = new HashMap<>(1);
                    extraHeaders.put("x-auth-token", authToken);
                    webView.loadUrl("https://www.surfspots.example/spots/private-mobile", extraHeaders);
                }
            });
        } else {
            // Both branches load the same page; signing in only changes the stored user and the
            // token header, with no clearing.
            this.user = user;
            this.authToken = user.getAuthToken();
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> extraHeaders = new HashMap<>(1);
                    extraHeaders.put("x-auth-token", authToken);
                    webView.loadUrl("https://www.surfspots.example/spots/private-mobile", extraHeaders);
                }
            });
        }
    }

    /**
     * Allows JS code in the webview to talk to the app
     */
    private final class JsBridge {
        /**
         * Used for the toasts shown when a spot cannot be loaded or deleted.
         */
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openSpot(String spotId) {
            // The full spot is fetched by id before SpotActivity opens; a null body or a failed
            // call shows a toast and the page stays.
            spotService.getSpot(AppHelper.getAuthToken(), spotId).enqueue(new Callback<Spot>() {
                @Override
                public void onResponse(Response<Spot> response) {
                    Spot spot = response.body;
                    if(spot != null) {
                        Intent intent = new Intent(PrivateSpotsActivity.this, SpotActivity.class);
                        intent.putExtra("com.dalnedex.SPOT", spot);
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, getString(R.string.spot_loading_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(context, getString(R.string.spot_loading_error), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(PrivateSpotsActivity.this, LoginActivity.class);
            // The page is reloaded with the new token only when UserChangeNotifier reports a
            // changed user to this activity.
            intent.putExtra("signInFirst", true);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openProfile() {
            Intent intent = new Intent(PrivateSpotsActivity.this, ProfileActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void deleteSpot(final String spotId) {
            // The dialog's message, icon and positive button are set through builder.params, and
            // the negative button through setNegativeButton with no listener.
            AlertDialog.Builder builder = new AlertDialog.Builder(PrivateSpotsActivity.this)
                    .setTitle(getString(R.string.spot_confirm_delete_title));
            String message = getString(R.string.spot_confirm_delete);
            builder.params.mMessage = message;
            builder.params.mIconId = android.R.drawable.ic_dialog_alert;
            DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener()
                    {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            // Only a confirmed dialog sends the delete, using the app-wide auth
                            // token from AppHelper rather than the authToken field.
                            spotService.deleteSpot(AppHelper.getAuthToken(), spotId).enqueue(new Callback<Spot>() {
                                @Override
                                public void onResponse(Response<Spot> response) {
                                    // Success is taken from the raw HTTP status; the returned body
                                    // is not read.
                                    if(response.rawResponse.isSuccessful()) {
                                        Toast.makeText(context, getString(R.string.spot_deleted), Toast.LENGTH_SHORT).show();
                                        Map<String, String> extraHeaders = new HashMap<>(1);
                                        extraHeaders.put("x-auth-token", authToken);
                                        // The list is reloaded so the deleted spot disappears,
                                        // then a change with changed set to true and the spot id
                                        // as key is broadcast.
                                        webView.loadUrl("https://www.surfspots.example/spots/private-mobile", extraHeaders);
                                        PreferenceChangeNotifier.PreferenceChange preferenceChange = new PreferenceChangeNotifier.PreferenceChange();
                                        preferenceChange.changed = true;
                                        preferenceChange.key = spotId;
                                        PreferenceChangeNotifier.instance.notifyPreferenceChanged(preferenceChange);
                                    } else {
                                        Toast.makeText(context, getString(R.string.spot_delete_error), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    Toast.makeText(context, getString(R.string.spot_delete_error), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    };
            builder.params.mPositiveButtonText = builder.params.mContext.getText(android.R.string.yes);
            builder.params.mPositiveButtonListener = confirmListener;
            builder.setNegativeButton(android.R.string.no);
            // Bridge methods run on the WebView's own thread; the dialog is shown on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    builder.show();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // On the bundled error page back leaves the activity, since stepping back in history could
        // reach the URL that failed and load the error page again.
        if("file:///android_asset/error.html".equalsIgnoreCase(webView.getUrl())) {
            super.onBackPressed();
            return;
        }
        // Back walks the WebView history first and finishes the activity only when no earlier page
        // is left.
        if(webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_spots);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        user = DalnedexApplication.currentUser;
        authToken = user == null ? "" : user.getAuthToken();
        spotService = ApiClient.create(SpotService.class);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Page scripts reach the JsBridge methods through the global name "app", for example
        // app.openSpot(id).
        webView.addJavascriptInterface(new JsBridge(this), "app");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The last path segment is taken as the spot id: a URL ending in "/edit-mobile/42"
                // gives "42", and so does one ending in "/42/", because split drops trailing empty
                // strings.
                if(url.contains("edit-mobile")) {
                    String[] segments = url.split("/");
                    if(segments.length > 0) {
                        String editSpotId = segments[segments.length - 1];
                        // Unlike the delete path, changed is left at its default here; only the
                        // key is set.
                        PreferenceChangeNotifier.PreferenceChange preferenceChange = new PreferenceChangeNotifier.PreferenceChange();
                        preferenceChange.key = editSpotId;
                        PreferenceChangeNotifier.instance.notifyPreferenceChanged(preferenceChange);
                    }
                }
                progressBar.setVisibility(View.GONE);
            }
        });

        // The first load goes through onUserChanged, so a signed-out start also clears cookies and
        // cache before loading.
        onUserChanged(user);
        super.setupDrawer();
        // Registered after the first load, so a user change reported later reloads the page;
        // onDestroy removes it again.
        UserChangeNotifier.instance.addListener(this);
        tracker = ((DalnedexApplication)getApplication()).getGoogleApiClient();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The notifier holds listeners until they are collected, so a closed screen is removed
        // here and stops reacting to user changes.
        UserChangeNotifier.instance.removeListener(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replays the stored user, so a new intent reloads the spots page with the current token.
        onUserChanged(user);
    }

    @Override
    public void onResume() {
        super.onResume();
        // "&cd" sets the screen name for the screen-view hit sent on every resume.
        tracker.set("&cd", "PrivateSpots");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
