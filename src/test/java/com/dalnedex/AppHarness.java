/*
 * Gives the app's tests a shared local server, a reset of process-wide singletons after each test,
 * and helpers that wait for asynchronous server answers. The static block starts the server once
 * per JVM and publishes its URL in a system property. If the property is already set, as AppHost
 * sets it, no server is started here and server stays null. answer enqueues a call and pumps the
 * main looper through await until the body arrives, and signInNewUser uses answer to create and
 * save a fresh user.
 */
package com.dalnedex;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalnedex.cache.ForecastCache;
import com.dalnedex.cache.SearchSuggestionCache;
import com.dalnedex.events.PreferenceChangeNotifier;
import com.dalnedex.events.RefreshBus;
import com.dalnedex.events.UpdateNotifier;
import com.dalnedex.events.UserChangeNotifier;
import com.dalnedex.events.WindWatchNotifier;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.server.Server;

import com.dalnedex.models.SocialLoginRequest;
import com.dalnedex.models.User;
import com.dalnedex.services.UserService;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;

/**
 * Base of the app's tests: one server stand-in on 127.0.0.1 for the whole JVM (ApiClient reads its
 * URL once), and the app's process-wide singletons dropped after each test, as a new process would.
 */
public abstract class AppHarness {

    /** The server stand-in the app talks to. */
    protected static Server server;

    static {
        // Skipped when the URL property is already set, which leaves server null.
        if (System.getProperty("dalnedex.api.url") == null) {
            try {
                server = Server.start();
                System.setProperty("dalnedex.api.url", server.url);
            } catch (IOException e) {
                // Rethrown unchecked because a static initialiser cannot throw IOException; the
                // class then fails to initialise, and every test that extends it errors.
                throw new IllegalStateException(e);
            }
        }
    }

    @After
    public void endProcess() throws Exception {
        // Each of these classes needs a static field named instance, and setting it to null drops
        // the object the test used. A class without that field makes getDeclaredField throw
        // NoSuchFieldException, which fails the test.
        for (Class<?> type : new Class<?>[]{PreferencesManager.class, SearchSuggestionCache.class, ForecastCache.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // The notifiers keep their listener lists, so without these clear calls, listeners added
        // during one test would still be registered in the next.
        UserChangeNotifier.instance.listeners.clear();
        PreferenceChangeNotifier.instance.listeners.clear();
        UpdateNotifier.instance.listeners.clear();
        RefreshBus.instance.listeners.clear();
        WindWatchNotifier.instance.listeners.clear();
    }

    /** The server's answer (its body) to a call, once it has arrived. */
    protected static <T> T answer(Call<T> call) {
        // A list is used instead of a plain variable because the anonymous callback can only
        // capture effectively final references; it stays empty until onResponse runs.
        final List<T> answer = new ArrayList<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Response<T> response) {
                // A null body is still added, so a call answered without a body returns null
                // instead of timing out.
                answer.add(response.body);
            }

            @Override
            public void onFailure(Throwable t) {
                // A failure becomes an AssertionError, so it cannot be mistaken for an answer that
                // is merely late.
                throw new AssertionError(t);
            }
        });
        // If nothing arrives within await's 10 s, get(0) throws IndexOutOfBoundsException.
        await(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** Signs in a user the server creates for this test (social sign-in) and saves it as the app does. */
    protected static User signInNewUser() {
        SocialLoginRequest request = new SocialLoginRequest();
        request.setProvider("gp");
        request.setAccessToken("token");
        request.setFirstName("Lee");
        request.setLastName("Moss");
        // The random e-mail makes every call create a new account, so no two tests share a user.
        request.setEmail("user-" + UUID.randomUUID() + "@example.com");
        User user = answer(ApiClient.create(UserService.class).socialLogin(request));
        // Saved with the same arguments that LoginActivity's authListener uses.
        AppHelper.saveUser(user, true);
        return user;
    }

    /** Runs the main looper until the condition holds (answers from the server arrive there), 10 s at most. */
    protected static void await(BooleanSupplier condition) {
        // On timeout the loop simply returns without any error, so callers have to check the
        // outcome themselves; the condition is checked once more after the last idle.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs the tasks already posted to the main looper; an answer posted after it
            // waits for the next pass, about 20 ms later.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared, and stops
                // waiting.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
