/*
 * Drives the account screens under Robolectric through real calls to the server, covering email
 * and social sign-in, sign-up with its activation link, a free user's profile, and the premium
 * screen up to a trial. Each test builds an activity, acts through its views, and waits for the
 * asynchronous work to land. It then checks the activity's result, the application-wide current
 * user, the saved preferences and the listeners told of the change. The tests share static state
 * in DalnedexApplication and the notifiers, so each reads that state only after its own sign-in or
 * logout.
 */
package com.dalnedex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalnedex.DalnedexApplication;
import com.dalnedex.R;
import com.dalnedex.activities.ActivatePremiumActivity;
import com.dalnedex.activities.LoginActivity;
import com.dalnedex.activities.PaymentActivity;
import com.dalnedex.activities.ProfileActivity;
import com.dalnedex.activities.UserSignupActivationActivity;
import com.dalnedex.events.UpdateNotifier;
import com.dalnedex.events.UserChangeNotifier;
import com.dalnedex.models.User;
import com.dalnedex.prefs.PreferencesManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, sign-up and its activation link, the profile and the premium screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AccountHarness {

    @Test
    public void emailSignInSavesAndReturnsTheUser() {
        final AtomicReference<User> told = new AtomicReference<>();
        // The listener is kept in a local so the same object is registered, and it records the
        // last user the notifier reports.
        final UserChangeNotifier.UserChangeListener listener = told::set;
        UserChangeNotifier.instance.addListener(listener);
        // "signInFirst" opens the screen in sign-in mode. Without it, the same submit button signs
        // up, which the sign-up test below relies on when it fills in first and last names.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("signInFirst", true)).setup().get();
        type(login, R.id.email, "demo@example.com");
        type(login, R.id.password, "demo1234");
        login.findViewById(R.id.submit).performClick();
        // Sign-in is asynchronous and the activity finishes only after the server answers, so
        // without this wait the checks would run too early.
        await(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        final User user = shadowOf(login).getResultIntent().getParcelableExtra("com.dalnedex.USER");
        assertEquals("demo@example.com", user.getEmail());
        assertEquals(user, told.get());
        // The copy saved under "user_info" is JSON. Parsing it back and comparing it with the
        // result shows the user was persisted, not only returned.
        assertEquals(user, User.fromJson(PreferencesManager.getInstance(login).preferences.getString("user_info", null)));
    }

    @Test
    public void facebookSignInGoesThroughSocialLogin() {
        // The social sign-in reads its token and profile from system properties here, so both are
        // set before the click. The profile's first and last names become "Fay Book".
        System.setProperty("facebook.token", "fb-token");
        System.setProperty("facebook.profile", "{\"id\":\"7\",\"first_name\":\"Fay\",\"last_name\":\"Book\","
                + "\"email\":\"fay.book@example.com\",\"picture\":{\"data\":{\"is_silhouette\":true}}}");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.facebook_sign_in).performClick();
        await(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        final User user = shadowOf(login).getResultIntent().getParcelableExtra("com.dalnedex.USER");
        assertEquals("fb", user.getProvider());
        assertEquals("Fay Book", user.getFirstLastName());
        // Besides going into the result intent, the signed-in user becomes the application-wide
        // current user.
        assertEquals(user, DalnedexApplication.currentUser);
    }

    @Test
    public void signUpThenTheActivationLinkSignsIn() {
        // A random address keeps each run's sign-up from colliding with an account an earlier run
        // created on the same server.
        final String email = "sign-up-" + UUID.randomUUID() + "@example.com";
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.first_name, "Ada");
        type(login, R.id.last_name, "Moss");
        type(login, R.id.email, email);
        type(login, R.id.password, "secret1");
        // The activation token appears only in what the server prints to standard output.
        // System.out is therefore swapped for a buffer during sign-up and restored in finally,
        // even if the wait fails.
        final PrintStream out = System.out;
        final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
        System.setOut(new PrintStream(serverLog, true));
        try {
            login.findViewById(R.id.submit).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setOut(out);
        }
        assertEquals(login.getString(R.string.signup_succeeded), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.signup_fields).getVisibility());
        // The (?s) flag lets the pattern span the whole multi-line log and keep only the word
        // after "Activation token for <email>: ". For example, a log line "Activation token for
        // a@b: abc123" leaves "abc123".
        final String token = serverLog.toString().replaceAll("(?s).*Activation token for \\S+: (\\w+).*", "$1");

        final Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.spot-forecasts.example/activate/" + token));
        // This checks that the manifest routes the activation URL to the activation screen, as a
        // tapped link would be routed.
        assertEquals(UserSignupActivationActivity.class.getName(),
                login.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        final boolean[] updated = new boolean[1];
        final UpdateNotifier.UpdateListener listener = () -> updated[0] = true;
        // The listener goes straight into the notifier's listeners map, with the shared lock
        // object as its value. The flag proves that an update is broadcast after activation.
        UpdateNotifier.instance.listeners.put(listener, UpdateNotifier.lock);
        final Activity activation = Robolectric.buildActivity(UserSignupActivationActivity.class, link).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);

        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The activation answers with the user_already_activated message, yet it still signs the
        // new user in and fires an update.
        assertEquals(activation.getString(R.string.user_already_activated), shadowOf(dialog).getMessage());
        assertEquals(email, DalnedexApplication.currentUser.getEmail());
        assertTrue(updated[0]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's dismissal runs on the main looper, so the looper must be idled before the
        // activity can be seen finishing.
        idle();
        assertTrue(activation.isFinishing());
    }

    @Test
    public void profileOfAFreeUser() {
        final User user = signInNewUser();
        final ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Lee Moss", text(profile, R.id.name));
        assertEquals(profile.getString(R.string.signed_in_google), text(profile, R.id.sub_title));
        // The test formats the signup date the same way the screen does, with the full month name,
        // a comma and the year.
        assertEquals("Member since " + new SimpleDateFormat("MMMM, yyyy").format(new Date(user.getSignupDate())),
                text(profile, R.id.member_since));
        assertEquals(profile.getString(R.string.free), text(profile, R.id.premium_status));
        assertTrue(shown(profile, R.id.try_premium_free));
        assertEquals(View.GONE, profile.findViewById(R.id.pay_button).getVisibility());
        profile.findViewById(R.id.upgrade_button).performClick();
        // For a free user, the pay button stays hidden and the upgrade button opens the premium
        // screen.
        assertEquals(ActivatePremiumActivity.class.getName(), started(profile));

        // A profile left open finishes as soon as the user logs out.
        DalnedexApplication.logout();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void activatePremiumStatesAndTheTrial() {
        final ActivatePremiumActivity screen = Robolectric.buildActivity(ActivatePremiumActivity.class).setup().get();
        // While signed out, the screen asks the user to sign up first and hides the trial button.
        assertEquals(screen.getString(R.string.premium_after_signup), text(screen, R.id.primary_text));
        assertEquals(View.GONE, screen.findViewById(R.id.activate_trial).getVisibility());
        screen.findViewById(R.id.signup_or_login).performClick();
        final Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("signInFirst", false));

        // signing in redraws the screen: a user who never had premium may try it
        signInNewUser();
        // The redraw is posted to the looper, and idle runs it before the texts are read.
        idle();
        assertEquals(screen.getString(R.string.no_credit_card_required), text(screen, R.id.primary_text));
        assertTrue(shown(screen, R.id.activate_trial));
        assertEquals(View.GONE, screen.findViewById(R.id.signup_or_login).getVisibility());
        // The profile is opened now so the test can see it close when the trial makes the user
        // premium.
        final ProfileActivity freeProfile = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        // the server starts the trial and sends the user back: this screen closes, and so does the open profile
        screen.findViewById(R.id.activate_trial).performClick();
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertTrue(freeProfile.isFinishing());
        final User user = DalnedexApplication.currentUser;
        // After the trial starts, all three flags change together, and the screens choose their
        // texts from them.
        assertTrue(user.isPremiumActive() && user.isOnTrial() && !user.canUseTrial());

        final ActivatePremiumActivity again = Robolectric.buildActivity(ActivatePremiumActivity.class).setup().get();
        assertEquals(again.getString(R.string.trial_status_text), text(again, R.id.primary_text));
        // On a trial, this screen hides its pay button, while the profile below still offers
        // payment.
        assertEquals(View.GONE, again.findViewById(R.id.pay).getVisibility());
        final ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The expiry shown is validTo of the last valid subscription, formatted as day, short
        // month and year.
        assertEquals("Trial (expires " + new SimpleDateFormat("dd MMM, yyyy").format(
                new Date(user.getPremium().getLastValidSubscription().validTo)) + ")", text(profile, R.id.premium_status));
        profile.findViewById(R.id.pay_button).performClick();
        assertEquals(PaymentActivity.class.getName(), started(profile));
    }
}
