/*
 * Shared helpers for the account tests: short view accessors by resource id, a blocking sign-in,
 * and a way to call the JavaScript bridge that a WebView page uses. signIn enqueues the
 * authenticate call with the app's LoginCallback, waits with AppHarness's await until the listener
 * receives a user, and then saves that user as signed in. After each test the Facebook system
 * properties are cleared, so a profile set by one test cannot reach the next.
 */
package com.dalnedex.account;

import retrofit2.Call;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnedex.AppHarness;
import com.dalnedex.auth.LoginCallback;
import com.dalnedex.models.AuthException;
import com.dalnedex.models.AuthResponseListener;
import com.dalnedex.models.User;
import com.dalnedex.services.UserService;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.After;

/** Account test helpers: a test that changes a user on the (shared) server signs in a new one. */
abstract class AccountHarness extends AppHarness {

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Both INVISIBLE and GONE count as not shown.
     */
    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Consumes the next started intent, and throws NullPointerException if nothing was started.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Runs every task queued on the main looper right away.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Facebook stand-in's account is this machine's; tests that set one drop it. */
    @After
    public void forgetFacebookAccount() {
        System.clearProperty("facebook.token");
        System.clearProperty("facebook.profile");
    }

    /** Signs in with e-mail and password and saves the user as the app does. */
    static User signIn(String email, String password) {
        return signIn(ApiClient.create(UserService.class).authenticate(email, password));
    }

    private static User signIn(Call<User> call) {
        // A one-element array, so the anonymous listener can hand back its result.
        final User[] user = new User[1];
        call.enqueue(new LoginCallback(new AuthResponseListener() {
            @Override
            public void onSuccess(User signedIn) {
                user[0] = signedIn;
            }

            @Override
            public void onFailure(User ignored, AuthException e) {
                // A failed sign-in throws the AuthException from inside the callback instead of
                // returning it to the caller.
                throw e;
            }
        }));
        await(() -> user[0] != null);
        // The user is saved with true, the flag the sign-in flows in these tests pass.
        AppHelper.saveUser(user[0], true);
        return user[0];
    }

    /** Calls a method of the page's "app" bridge, as the page's script does. */
    static void callBridge(WebView webView, String name, String... args) throws Exception {
        // The bridge is the object registered under the name app. Its method is looked up with one
        // String parameter per argument, so args must match the method's parameter count.
        Object bridge = shadowOf(webView).getJavascriptInterface("app");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        // setAccessible allows the call even when the bridge class is not public. Method.invoke
        // wraps any exception the method throws in an InvocationTargetException.
        method.setAccessible(true);
        method.invoke(bridge, (Object[]) args);
    }
}
