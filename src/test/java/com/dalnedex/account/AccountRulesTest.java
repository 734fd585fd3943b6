/*
 * Checks the premium rules through the User model and the screens that show them, and then the
 * login screen's error messages. The first test rewrites a fresh user's JSON to give it a trial
 * that has ended and a subscription that has not started, saves the user, and inspects the profile
 * and premium screens. The second test takes the login screen through a wrong password, a refused
 * sign-up and a Facebook profile without an e-mail address. It waits for each toast by counting
 * them.
 */
package com.dalnedex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalnedex.DalnedexApplication;
import com.dalnedex.R;
import com.dalnedex.activities.ActivatePremiumActivity;
import com.dalnedex.activities.LoginActivity;
import com.dalnedex.activities.PaymentActivity;
import com.dalnedex.activities.ProfileActivity;
import com.dalnedex.models.User;
import com.dalnedex.util.AppHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The premium rules the screens rely on, and the errors of sign-in and sign-up. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AccountHarness {

    /**
     * The L on the last factor makes the product a long, so 31 * DAY and the sums with now below
     * are computed without int overflow.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void premiumNeedsASubscriptionValidNow() {
        // A new account can start a trial and has neither premium nor a trial running.
        final User fresh = signInNewUser();
        assertTrue(fresh.canUseTrial());
        assertFalse(fresh.isPremiumActive() || fresh.isOnTrial());

        // a trial that ended and a subscription that has not begun: no premium, and no trial left
        final long now = System.currentTimeMillis();
        final JsonObject json = JsonParser.parseString(fresh.toJson()).getAsJsonObject();
        // Trace: the trial ran from 20 days ago to 6 days ago, and the paid subscription runs from
        // tomorrow to 31 days ahead. Neither range contains now, so no subscription is valid. The
        // keys are unquoted, which Gson's lenient parsing accepts.
        json.getAsJsonObject("premium").add("subscriptions", JsonParser.parseString(
                "[{trial:true,validFrom:" + (now - 20 * DAY) + ",validTo:" + (now - 6 * DAY) + "},"
                + "{trial:false,validFrom:" + (now + DAY) + ",validTo:" + (now + 31 * DAY) + "}]"));
        final User lapsed = User.fromJson(json.toString());
        assertNull(lapsed.getPremium().getLastValidSubscription());
        // Having used its trial, the user cannot start another one.
        assertFalse(lapsed.canUseTrial() || lapsed.isPremiumActive() || lapsed.isOnTrial());

        AppHelper.saveUser(lapsed, true);
        final ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The profile shows expired, offers the upgrade and hides the free trial.
        assertEquals(profile.getString(R.string.expired), text(profile, R.id.premium_status));
        assertTrue(shown(profile, R.id.upgrade_button));
        assertFalse(shown(profile, R.id.try_premium_free));
        final ActivatePremiumActivity screen = Robolectric.buildActivity(ActivatePremiumActivity.class).setup().get();
        assertEquals(screen.getString(R.string.premium_status_expired), text(screen, R.id.primary_text));
        assertTrue(shown(screen, R.id.secondary_text));
        assertFalse(shown(screen, R.id.activate_trial));
        // Pay opens the payment screen.
        screen.findViewById(R.id.pay).performClick();
        assertEquals(PaymentActivity.class.getName(), started(screen));
    }

    @Test
    public void signInAndSignUpErrorsAreShown() {
        // The signInFirst extra opens the screen in sign-in mode.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("signInFirst", true)).setup().get();
        type(login, R.id.email, "demo@example.com");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.submit).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast starts with the login failure text followed by the server's reason. The screen
        // stays open and no user is set.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(login.getString(R.string.login_failed) + ": "));
        assertFalse(login.isFinishing());
        assertNull(DalnedexApplication.currentUser);

        // the server's reason for refusing a sign-up is shown
        login.findViewById(R.id.switch_mode).performClick();
        type(login, R.id.first_name, "Dana");
        type(login, R.id.last_name, "Reed");
        login.findViewById(R.id.submit).performClick();
        // Counting toasts waits for the new one, because the latest toast's text is already
        // non-null.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("This e-mail address is already registered", ShadowToast.getTextOfLatestToast());

        // a Facebook profile without an e-mail address cannot sign in
        System.setProperty("facebook.token", "fb-token");
        System.setProperty("facebook.profile", "{\"id\":\"8\",\"first_name\":\"No\",\"last_name\":\"Mail\"}");
        login.findViewById(R.id.facebook_sign_in).performClick();
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(login.getString(R.string.facebook_profile_incomplete), ShadowToast.getTextOfLatestToast());
        assertNull(DalnedexApplication.currentUser);
    }
}
