/*
 * Exercises push handling and the messaging token under Robolectric. Push intents go straight to
 * the app's handling service, and the shadow notification manager shows what was posted.
 * refreshToken starts a token refresh, runs the service that the refresh launches, and returns the
 * token the instance id holds. The tests compare that token with the stored preference and with
 * the token the shared test server records for each e-mail in server.devices.
 */
package com.dalnedex;

import static com.dalnedex.SessionTest.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.dalnedex.activities.MainActivity;
import com.dalnedex.models.User;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.services.UserService;
import com.dalnedex.services.firebase.FirebaseIdService;
import com.dalnedex.services.firebase.PushNotificationHandlingService;
import com.dalnedex.util.ApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages and the messaging token. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest extends AppHarness {

    /**
     * The Robolectric application, used for system services, started services and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushWithAMessagePostsANotificationThatOpensHome() {
        Intent push = new Intent().putExtra("from", "/topics/All").putExtra("message", "Wind is up at Guincho");
        // Two pushes, each run as its own started command: one with text, and one whose message is
        // a single space.
        Robolectric.buildService(PushNotificationHandlingService.class, push).create().startCommand(0, 1);
        Robolectric.buildService(PushNotificationHandlingService.class, new Intent().putExtra("from", "/topics/x")
                .putExtra("message", " ")).create().startCommand(0, 2);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Only one notification was posted, so the message that is just a space posted nothing.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Wind is up at Guincho", shadowOf(notification).getContentText());
        // The intent saved in the notification's PendingIntent is the one a tap would start.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    /** A token refresh: the instance id makes a token and starts the app's service, which stores it. */
    private String refreshToken() {
        // The refresh must start the app's FirebaseIdService, and running that service is what
        // stores the token.
        FirebaseInstanceIdService.startTokenRefresh(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FirebaseIdService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(FirebaseIdService.class, started).create().startCommand(0, 1);
        // The token is read without triggering a sync, so the check sees only the token just made.
        return FirebaseInstanceId.getInstance().getTokenWithoutTriggeringSync().token;
    }

    @Test
    public void refreshedTokenIsSentWithSignIn() {
        String token = refreshToken();
        // The service stored the token under firebase_id.
        assertEquals(token, PreferencesManager.getInstance(app).preferences.getString("firebase_id", null));
        // An e-mail and password sign-in sends the stored token, and the server records it for
        // that e-mail.
        call(ApiClient.create(UserService.class).authenticate("demo@example.com", "demo1234"));
        assertEquals(token, server.devices.get("demo@example.com"));
    }

    @Test
    public void tokenGoesWithSocialSignInButNotWithOtherRequests() {
        String token = refreshToken();
        User user = SessionTest.socialUser("gp");
        assertEquals(token, server.devices.get(user.getEmail()));

        // After the stored token is changed, fetching the user leaves the server's record as it
        // was, so the token goes only with sign-in requests.
        PreferencesManager.getInstance(app).setFirebaseID("another-token");
        call(ApiClient.create(UserService.class).getUser(user.getAuthToken()));
        assertEquals(token, server.devices.get(user.getEmail()));
    }
}
