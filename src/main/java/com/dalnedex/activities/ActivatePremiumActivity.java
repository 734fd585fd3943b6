/*
 * Shows premium access options that match the current user, and sends the user to trial
 * activation, payment or login. updateViews reads DalnedexApplication.currentUser and sets the
 * five views accordingly: with no user it shows the signup prompt, a trial-eligible user gets the
 * trial button, an active user sees trial or premium status text, and an expired user sees the pay
 * button. onCreate draws once and then registers with UserChangeNotifier, so later changes arrive
 * through onUserChanged. That method closes the screen on logout or active premium and otherwise
 * redraws on the UI thread.
 */
package com.dalnedex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Callback;
import retrofit2.Response;

import com.dalnedex.R;
import com.dalnedex.DalnedexApplication;
import com.dalnedex.events.UserChangeNotifier;
import com.dalnedex.models.User;
import com.dalnedex.services.CheckoutService;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;
import com.dalnedex.util.MessageUtils;

import java.util.Map;

/**
 * Screen for starting a premium trial or paying for premium. It follows
 * DalnedexApplication.currentUser and rebuilds itself whenever the notifier reports a user
 * change.
 */
public class ActivatePremiumActivity extends AppCompatActivity implements UserChangeNotifier.UserChangeListener {

    /**
     * One service instance is built when the class loads and is shared by every instance of this
     * screen; activateTrial is its only caller here.
     */
    private static final CheckoutService checkoutService = ApiClient.create(CheckoutService.class);

    /**
     * Static and taking the activity so the listener's Runnable can call it. Every branch sets the
     * visibility of all five views, so nothing from an earlier call lingers. Example: a user who
     * cannot use the trial and whose premium is not active gets the expired text, the secondary
     * text and the pay button, with both other buttons hidden.
     */
    public static void updateViews(ActivatePremiumActivity activity) {
        final Button activateTrialButton = (Button) activity.findViewById(R.id.activate_trial);
        final TextView primaryText = (TextView) activity.findViewById(R.id.primary_text);
        final TextView secondaryText = (TextView) activity.findViewById(R.id.secondary_text);
        final Button signupOrLoginBtn = (Button) activity.findViewById(R.id.signup_or_login);
        final Button payButton = (Button) activity.findViewById(R.id.pay);

        final User user = DalnedexApplication.currentUser;
        if (user == null) {
           payButton.setVisibility(View.GONE);
            activateTrialButton.setVisibility(View.GONE);
            signupOrLoginBtn.setVisibility(View.VISIBLE);
            primaryText.setVisibility(View.VISIBLE);
            primaryText.setText(R.string.premium_after_signup);
           secondaryText.setVisibility(View.GONE);

        } else {
            if (user.canUseTrial()) {
                // User can still start a trial
                payButton.setVisibility(View.GONE);
                activateTrialButton.setVisibility(View.VISIBLE);
                primaryText.setText(R.string.no_credit_card_required);
                primaryText.setVisibility(View.VISIBLE);
               secondaryText.setVisibility(View.GONE);
                signupOrLoginBtn.setVisibility(View.GONE);
            } else {
                // Everything is reset first, and only the expired case below turns the pay button
                // and secondary text back on.
                activateTrialButton.setVisibility(View.GONE);
                primaryText.setVisibility(View.VISIBLE);
              secondaryText.setVisibility(View.GONE);
                signupOrLoginBtn.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                if (user.isPremiumActive()) {
                    if (user.isOnTrial()) {
                        primaryText.setText(R.string.trial_status_text);
                    } else {
                        primaryText.setText(R.string.premium_status_text);
                    }
                } else {
                    primaryText.setText(R.string.premium_status_expired);
                    secondaryText.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onUserChanged(final User user) {
            // A null user or one whose premium is now active leaves nothing for this screen to
            // offer, so it closes. The redraw is posted with runOnUiThread, so view changes happen
            // on the main thread whichever thread the notifier calls from.
            if(user == null || user.isPremiumActive()) {
                finish();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        updateViews(ActivatePremiumActivity.this);
                    }
                });
            }
    }


    /**
     * Click handler that asks the server to start a trial with the stored auth token. A successful
     * HTTP response whose body status equals OK, ignoring case, hides the clicked button and shows
     * the trial message. A successful response with any other status shows an error snackbar, and
     * a network failure logs the error and shows the same snackbar.
     */
    public void activateTrial(final View v) {
        checkoutService.tryPremium(AppHelper.getAuthToken()).enqueue(new Callback<Map>() {

            @Override
            public final void onResponse(final Response<Map> response) {
                if (response.rawResponse.isSuccessful()) {
                    // The status must be a String or absent; an absent status gives null, which
                    // equalsIgnoreCase treats as no match, so the error branch runs.
                    if ("OK".equalsIgnoreCase((String) response.body.get("status"))) {
                        v.setVisibility(View.GONE);
                        // The same string is rendered as HTML in the toast but set as plain text
                        // on the primary view.
                        String msg = getString(R.string.message_after_trial);
                        Toast.makeText(ActivatePremiumActivity.this, Html.fromHtml(msg), Toast.LENGTH_SHORT).show();

                        final TextView primaryText = (TextView) ActivatePremiumActivity.this.findViewById(R.id.primary_text);
                        primaryText.setText(msg);
                    } else {
                        MessageUtils.showSnackbar(findViewById(R.id.activate_premium_root_view), getString(R.string.error_activating_premium));
                    }
                }
            }

            @Override
            public final void onFailure(final Throwable t) {
                Log.e("ActivatePremiumActivity", "Error activating premium: " + t.getMessage(), t);
                MessageUtils.showSnackbar(findViewById(R.id.activate_premium_root_view), getString(R.string.error_activating_premium));
            }
        });
    }

    public void goToPayment(final View v) {
        // Opens the payment screen with no extras; the View parameter only matches the
        // click-handler signature.
        final Intent i = new Intent(this, PaymentActivity.class);
        startActivity(i);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_premium);
        updateViews(this);
        // Registration comes after the first draw, so the screen starts from the current user and
        // then follows changes.
        UserChangeNotifier.instance.addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The notifier holds listeners until they are collected, so a closed screen is removed
        // here and stops reacting to user changes.
        UserChangeNotifier.instance.removeListener(this);
    }

    public void signupOrLogin(final View v) {
        final Intent intent = new Intent(this, LoginActivity.class);
        // The same signInFirst extra is sent by the web page's login call in CustomSpotsActivity.
        intent.putExtra("signInFirst", true);
        startActivity(intent);
    }

}
