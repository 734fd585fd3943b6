/*
 * Loads a checkout web page in a WebView with JavaScript on and the HTTP cache off, sending the
 * signed-in user's auth token as a header on the first request. The WebViewClient shows the
 * progress bar while a page loads, swaps a failed main-frame load for a bundled error page, and
 * requests the user from UserService once a finished page's URL contains "success-mobile". The
 * action bar's up button behaves like back.
 */
package com.dalnedex.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalnedex.DalnedexApplication;
import com.dalnedex.R;
import com.dalnedex.models.User;
import com.dalnedex.services.UserService;
import com.dalnedex.util.ApiClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class PaymentActivity extends AppCompatActivity  {
    /**
     * Empty when DalnedexApplication has no current user; the header below is then still sent,
     * carrying an empty value.
     */
    String authToken;
    public ProgressBar progressBar;
    UserService userService;
    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        // getSupportActionBar returns null when the theme provides no action bar, hence the check
        // before enabling the up arrow.
        ActionBar actionBar = this.getDelegate().getSupportActionBar();
        if(actionBar!= null) {
            actionBar.setDisplayHomeAsUpEnabled(true); // enable back button
        }

        User user = DalnedexApplication.currentUser;
        authToken = user == null ? "" : user.getAuthToken();
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        userService = ApiClient.create(UserService.class);
        WebView webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, so a checkout page from an earlier
        // visit is not reused.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This callback also fires for failed subresources; only a failed page is replaced
                // with the bundled error page.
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
                // A plain substring test on the finished URL: any page whose address contains
                // "success-mobile" triggers the user request, and the progress bar is hidden in
                // both cases.
                if(url.contains("success-mobile")) {
                    userService.getUser(authToken).enqueue(new Callback<User>() {
                        @Override
                        public void onResponse(Response<User> response) {

                        }

                        @Override
                        public void onFailure(Throwable t) {

                        }
                    });
                }
                progressBar.setVisibility(View.GONE);
            }
        });

        // Extra headers passed to loadUrl apply to this one request, so only the first checkout
        // page load carries the token header.
        Map<String, String> extraHeaders = new HashMap<>(1);
        extraHeaders.put("x-auth-token", authToken);
        webView.loadUrl("https://www.surfspots.example/checkout/index-mobile", extraHeaders);
        tracker = ((DalnedexApplication)getApplication()).getGoogleApiClient();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; routing it to onBackPressed gives
        // it the same effect as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // "&cd" sets the screen name that the following screen-view hit is reported under.
        tracker.set("&cd", "Payment");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
