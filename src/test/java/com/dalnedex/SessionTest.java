/*
 * Checks that the server's answers refresh the saved user. A stale copy is saved with another
 * first name and a photo URL, a request is made, and the test then compares the current user, the
 * saved JSON and the listener calls. call turns an asynchronous Retrofit call into a blocking one
 * by polling with AppHarness's await. socialUser creates a new account through the shared server.
 * Forecast answers update the user without notifying anyone, while user and trial answers also
 * notify the UserChangeNotifier listeners.
 */
package com.dalnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnedex.events.UserChangeNotifier;
import com.dalnedex.models.SocialLoginRequest;
import com.dalnedex.models.User;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.services.CheckoutService;
import com.dalnedex.services.ForecastService;
import com.dalnedex.services.UserService;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The x-user header of the server's answers keeps the saved user up to date. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppHarness {

    /** The server's answer to a call once it has reached the main looper; null when its body could not be read. */
    static <T> Response<T> call(Call<T> call) {
        // Holds either the Response or the Throwable, so the wait also ends on failure. Neither is
        // null, so null means there is no answer yet.
        AtomicReference<Object> answer = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Response<T> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Throwable t) {
                answer.set(t);
            }
        });
        // Blocks until one of the two callbacks has stored its result.
        await(() -> answer.get() != null);
        @SuppressWarnings("unchecked")
        Response<T> response = answer.get() instanceof Response ? (Response<T>) answer.get() : null;
        return response;
    }

    /** A new account signed in on the server through the given social provider ("fb" or "gp"). */
    static User socialUser(String provider) {
        SocialLoginRequest request = new SocialLoginRequest();
        request.setProvider(provider);
        request.setAccessToken("social-token");
        // A random e-mail makes a new account on every call, so tests that share the server do not
        // see each other's changes.
        request.setEmail(UUID.randomUUID() + "@example.com");
        request.setFirstName("Kai");
        request.setLastName("Moana");
        // If the call failed, call returns null and reading body throws NullPointerException.
        return call(ApiClient.create(UserService.class).socialLogin(request)).body;
    }

    /**
     * Built from the dalnedex.api.url system property; if the property is unset, the string begins
     * with null.
     */
    private static final String PHOTO = System.getProperty("dalnedex.api.url") + "photo.png";

    private final List<User> told = new ArrayList<>();
    /**
     * Records every user the notifier passes on, so the tests count notifications with
     * told.size().
     */
    private final UserChangeNotifier.UserChangeListener listener = told::add;

    /** Signs in as the server's user, but saved with another name and a photo of its own. */
    private User signInStale() {
        User user = socialUser("gp");
        // Edits the JSON text: the first name becomes Old and an empty photoUrl gets PHOTO. Both
        // replacements depend on the exact serialized form; if photoUrl is not serialized as an
        // empty string, the photo stays unchanged.
        String json = user.toJson().replace("\"Kai\"", "\"Old\"").replace("\"photoUrl\":\"\"", "\"photoUrl\":\"" + PHOTO + "\"");
        // The listener is added only after this save, so the save itself is never counted.
        AppHelper.saveUser(User.fromJson(json), false);
        UserChangeNotifier.getInstance().addListener(listener);
        return user;
    }

    private static String savedJson() {
        return PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).preferences.getString("user_info", null);
    }

    @Test
    public void forecastAnswerUpdatesTheSavedUserWithoutTellingListeners() {
        User user = signInStale();
        // The forecast answer brings back the server's name but keeps the photo set on the device,
        // and no listener is told.
        call(ApiClient.create(ForecastService.class).getForecast(user.getAuthToken(), "portugal-lisbon-guincho"));
        assertEquals("Kai Moana", DalnedexApplication.getCurrentUser().getFirstLastName());
        assertEquals(PHOTO, DalnedexApplication.getCurrentUser().getPhotoUrl());
        assertTrue(savedJson().contains("\"Kai\""));
        assertEquals(0, told.size());
    }

    @Test
    public void meAndTrialAnswersUpdateTheUserAndTellListeners() {
        User user = signInStale();
        call(ApiClient.create(UserService.class).getUser(user.getAuthToken()));
        // The user answer notifies once, with the restored name and the photo kept.
        assertEquals(1, told.size());
        assertEquals("Kai Moana", told.get(0).getFirstLastName());
        assertEquals(PHOTO, told.get(0).getPhotoUrl());

        // Starting the trial notifies a second time, and the trial flag reaches both the current
        // user and the saved JSON.
        call(ApiClient.create(CheckoutService.class).tryPremium(user.getAuthToken()));
        assertEquals(2, told.size());
        assertTrue(DalnedexApplication.getCurrentUser().isOnTrial());
        assertTrue(savedJson().contains("\"trial\":true"));
    }
}
