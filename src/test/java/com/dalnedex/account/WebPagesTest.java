/*
 * Exercises the activities that show the site's pages in a WebView: private spots, custom spots
 * and checkout. Each test signs in, builds the activity, and idles the looper so the load runs. It
 * then reads what ShadowWebView recorded (the last URL, the extra headers, the back calls)
 * together with the CookieManager's cookies. The pages' JavaScript calls are simulated with
 * callBridge, and signing in or out through the shared application state is what triggers the
 * reloads checked here.
 */
package com.dalnedex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.dalnedex.DalnedexApplication;
import com.dalnedex.R;
import com.dalnedex.activities.ActivatePremiumActivity;
import com.dalnedex.activities.CustomSpotsActivity;
import com.dalnedex.activities.LoginActivity;
import com.dalnedex.activities.PaymentActivity;
import com.dalnedex.activities.PrivateSpotsActivity;
import com.dalnedex.activities.ProfileActivity;
import com.dalnedex.activities.SpotActivity;
import com.dalnedex.events.UserChangeNotifier;
import com.dalnedex.models.Spot;
import com.dalnedex.models.User;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The screens that show the site's pages: private spots, custom spots and the checkout. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AccountHarness {

    /**
     * After each reload, the tests compare the WebView's last loaded URL with these pages.
     */
    private static final String PRIVATE_PAGE = "https://www.surfspots.example/spots/private-mobile";
    private static final String CUSTOM_PAGE = "https://www.forecast-app.example/spots/custom-mobile";

    @Test
    public void privateSpotsPageAndItsBridge() throws Exception {
        final User user = signIn("demo@example.com", "demo1234");
        final PrivateSpotsActivity activity = Robolectric.buildActivity(PrivateSpotsActivity.class).setup().get();
        final WebView webView = activity.webView;
        final ShadowWebView page = shadowOf(webView);
        // The page load is posted, so the looper is idled before the shadow's last URL is read.
        idle();
        assertEquals(PRIVATE_PAGE, page.getLastLoadedUrl());
        // The session reaches the page as an x-auth-token request header that carries the user's
        // token.
        assertEquals(user.getAuthToken(), page.getLastAdditionalHttpHeaders().get("x-auth-token"));

        // An unknown spot fails to load and produces only a toast.
        callBridge(webView, "openSpot", "no-such-spot");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.spot_loading_error), ShadowToast.getTextOfLatestToast());

        // the user's private spot opens in its forecast screen
        callBridge(webView, "openSpot", "spain-andalusia-hiddencove");
        // Fetching the spot is asynchronous. Peeking leaves the intent queued for
        // getNextStartedActivity below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        final Intent spotIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpotActivity.class.getName(), spotIntent.getComponent().getClassName());
        assertEquals("spain-andalusia-hiddencove", ((Spot) spotIntent.getParcelableExtra("com.dalnedex.SPOT")).getFriendlyUrl());
        // The forecast screen is built now so the deletion below can be seen closing it.
        final SpotActivity forecast = Robolectric.buildActivity(SpotActivity.class, spotIntent).setup().get();

        // deleting it asks first, deletes it on the server, reloads the page and closes its forecast
        webView.loadUrl("about:blank");
        final Thread javaBridge = new Thread(() -> { // the page's calls come on the WebView's own thread
            try {
                callBridge(webView, "deleteSpot", "spain-andalusia-hiddencove");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        javaBridge.start();
        // join waits for the bridge call to return, and idle then runs what it posted to the main
        // thread, which is the confirmation dialog.
        javaBridge.join();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes the spot on the server. Once the server answers, the open forecast
        // finishes, a toast is shown and the page reloads.
        await(forecast::isFinishing);
        assertTrue(forecast.isFinishing());
        assertEquals(activity.getString(R.string.spot_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(PRIVATE_PAGE, page.getLastLoadedUrl());
        callBridge(webView, "openSpot", "spain-andalusia-hiddencove");
        // Two toasts came before this one, the loading error and spot_deleted, so a third one
        // shows that the deleted spot no longer loads.
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(activity.getString(R.string.spot_loading_error), ShadowToast.getTextOfLatestToast());

        // back walks the page's history before it leaves the screen
        page.pushEntryToHistory(PRIVATE_PAGE);
        page.pushEntryToHistory("https://www.surfspots.example/spots/edit-mobile/portugal-algarve-secretbay");
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // signing out drops the session's cookies and reloads the page without a token
        CookieManager.getInstance().setCookie("https://www.surfspots.example/", "session=1; path=/");
        DalnedexApplication.logout();
        idle();
        assertNull(CookieManager.getInstance().getCookie(PRIVATE_PAGE));
        assertEquals(PRIVATE_PAGE, page.getLastLoadedUrl());
        // When signed out, the header is still sent, but empty.
        assertEquals("", page.getLastAdditionalHttpHeaders().get("x-auth-token"));
        activity.onBackPressed();
        // This time the back key finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customSpotsPageFollowsUnitsAndUser() throws Exception {
        final User user = signIn("demo@example.com", "demo1234");
        final CustomSpotsActivity activity = Robolectric.buildActivity(CustomSpotsActivity.class).setup().get();
        final ShadowWebView page = shadowOf(activity.webView);
        idle();
        assertEquals(CUSTOM_PAGE, page.getLastLoadedUrl());
        assertEquals(user.getAuthToken(), page.getLastAdditionalHttpHeaders().get("x-auth-token"));
        // The unit preferences reach the page as cookies, here Celsius and knots.
        assertEquals("tempUnits=C; windUnits=kn", CookieManager.getInstance().getCookie(CUSTOM_PAGE));
        // an image of the page that fails to load leaves the page
        page.getWebViewClient().onReceivedError(activity.webView, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? false : null), null);
        // The proxy answers false to isForMainFrame and null to everything else. The client
        // therefore treats the error as a sub-resource error and loads nothing new.
        assertEquals(CUSTOM_PAGE, page.getLastLoadedUrl());

        activity.webView.loadUrl("about:blank");
        // Changing the wind unit preference rewrites the cookie and reloads the page. The
        // about:blank load just before makes that reload visible.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.pref_wind_speed_key), "ms").commit();
        idle();
        assertEquals(CUSTOM_PAGE, page.getLastLoadedUrl());
        assertEquals("tempUnits=C; windUnits=ms", CookieManager.getInstance().getCookie(CUSTOM_PAGE));

        // signed out: reloaded with an empty token, the units still set
        activity.webView.loadUrl("about:blank");
        DalnedexApplication.logout();
        idle();
        assertEquals(CUSTOM_PAGE, page.getLastLoadedUrl());
        assertEquals("", page.getLastAdditionalHttpHeaders().get("x-auth-token"));
        assertEquals("tempUnits=C; windUnits=ms", CookieManager.getInstance().getCookie(CUSTOM_PAGE));

        // Private spots, opened signed out, clears every cookie; a sign-in there reloads this page with its units
        Robolectric.buildActivity(PrivateSpotsActivity.class).setup();
        activity.webView.loadUrl("about:blank");
        signIn("demo@example.com", "demo1234");
        idle();
        assertEquals(CUSTOM_PAGE, page.getLastLoadedUrl());
        assertEquals("tempUnits=C; windUnits=ms", CookieManager.getInstance().getCookie(CUSTOM_PAGE));

        // Calls made without arguments: login asks for sign-in mode, and the other two open the
        // profile and the premium screen.
        callBridge(activity.webView, "login");
        final Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("signInFirst", false));
        callBridge(activity.webView, "openProfile");
        assertEquals(ProfileActivity.class.getName(), started(activity));
        callBridge(activity.webView, "tryPremium");
        assertEquals(ActivatePremiumActivity.class.getName(), started(activity));
    }

    @Test
    public void finishedCheckoutRefreshesTheUser() throws Exception {
        final User user = signInNewUser();
        final AtomicReference<User> told = new AtomicReference<>();
        final UserChangeNotifier.UserChangeListener listener = told::set; // the interceptor tells it on the network thread
        UserChangeNotifier.instance.addListener(listener);
        // The checkout page loads in setup with the token, so no idle is needed before reading it.
        final PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        final WebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://www.surfspots.example/checkout/index-mobile", shadowOf(webView).getLastLoadedUrl());
        assertEquals(user.getAuthToken(), shadowOf(webView).getLastAdditionalHttpHeaders().get("x-auth-token"));

        // the checkout page changes the account on the server (here: the server's trial, the only way to premium)
        final HttpURLConnection checkout = (HttpURLConnection) new URL(
                System.getProperty("dalnedex.api.url") + "api/rest/checkout/@trypremium").openConnection();
        // The token header tells the endpoint which user's account to change.
        checkout.setRequestProperty("x-auth-token", user.getAuthToken());
        assertEquals(200, checkout.getResponseCode());
        checkout.disconnect();
        // The server-side change alone leaves the app's copy of the user untouched.
        assertFalse(DalnedexApplication.currentUser.isPremiumActive());

        // Reaching the success URL makes the client fetch the user again and notify the listeners.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://www.surfspots.example/checkout/success-mobile");
        // The listener is called on the network thread, so the test waits until the reference is
        // set.
        await(() -> told.get() != null);
        assertTrue(told.get().isPremiumActive());
        assertTrue(DalnedexApplication.currentUser.isPremiumActive());
    }
}
