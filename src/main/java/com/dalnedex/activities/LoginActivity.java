/*
 * Runs one screen that switches between a sign-in form and a sign-up form, sends the typed fields
 * to the server, and reacts to the answers through two listeners. The signIn flag is the state
 * they share: onCreate seeds it from the intent, switchMode flips it, a successful sign-up sets
 * it, and showForm repaints the title, the buttons and the extra sign-up fields from it. E-mail
 * and Facebook sign-in both end in authListener, which saves the user and closes the screen.
 * Sign-up never signs the user in by itself. submit, switchMode and signInWithFacebook each take a
 * View, the shape Android needs for a layout's onClick handlers.
 */
package com.dalnedex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnedex.R;
import com.dalnedex.auth.LoginCallback;
import com.dalnedex.auth.SignupCallback;
import com.dalnedex.auth.SocialAuthHelper;
import com.dalnedex.models.AuthException;
import com.dalnedex.models.AuthResponseListener;
import com.dalnedex.models.SignupResponseListener;
import com.dalnedex.models.SignupUserRequest;
import com.dalnedex.models.SocialLoginRequest;
import com.dalnedex.models.User;
import com.dalnedex.services.UserService;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;
import com.dalnedex.util.StringUtils;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.SignInListener;

import org.json.JSONObject;

/**
 * Sign-in with e-mail and password or Facebook, and sign-up. A signed-in user is saved, returned
 * as RESULT_OK in the "com.dalnedex.USER" extra, and the screen closes. The "signInFirst" extra
 * opens the sign-in form instead of the sign-up form.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Static, so it is created once when the class loads and shared by every instance of this
     * screen.
     */
    private static final UserService userService = ApiClient.create(UserService.class);

    /**
     * True shows the sign-in form and false the sign-up form; showForm has to run after every
     * change, or the screen shows the other mode.
     */
    private boolean signIn;

    /** Both e-mail and Facebook sign-in end here. */
    private final AuthResponseListener authListener = new AuthResponseListener() {
        @Override
        public void onSuccess(final User user) {
            AppHelper.saveUser(user, true);
            final Intent data = new Intent();
            data.putExtra("com.dalnedex.USER", user);
            // setResult has to come before finish, because the caller receives whatever result is
            // set when the activity finishes.
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void onFailure(final User user, final AuthException e) {
            // For example, a server message "Bad password" is shown after the login_failed text
            // and a colon; a blank message shows the login_failed text alone.
            showMessage(StringUtils.isBlank(e.getMessage())
                    ? getString(R.string.login_failed)
                    : getString(R.string.login_failed) + ": " + e.getMessage());
        }
    };

    private final SignupResponseListener signupListener = new SignupResponseListener() {
        @Override
        public void onSuccess() {
            // the account is activated from the e-mailed link; then the user signs in here
            showMessage(getString(R.string.signup_succeeded));
            // This switches to the sign-in form, and showForm clears no field, so whatever is
            // already typed stays in place.
            signIn = true;
            showForm();
        }

        @Override
        public void onFailure(final String message) {
            showMessage(message);
        }

        @Override
        public void onFailure(final Throwable t) {
            // The full stack trace goes to the log, while the user only sees the generic sign-up
            // failure text.
            Log.e("LoginActivity", "Error signing up: " + t.getMessage(), t);
            showMessage(getString(R.string.signup_failed));
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // When the extra is absent, the screen opens on the sign-up form.
        signIn = getIntent().getBooleanExtra("signInFirst", false);
        showForm();
    }

    private void showForm() {
        findViewById(R.id.signup_fields).setVisibility(signIn ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.login_title)).setText(signIn ? R.string.sign_in : R.string.sign_up);
        ((Button) findViewById(R.id.submit)).setText(signIn ? R.string.sign_in : R.string.sign_up);
        ((Button) findViewById(R.id.switch_mode)).setText(signIn ? R.string.switch_to_sign_up : R.string.switch_to_sign_in);
    }

    private String text(final int id) {
        // Trimming makes a field of only spaces count as empty; the password is read without this
        // helper.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void showMessage(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void switchMode(final View v) {
        signIn = !signIn;
        showForm();
    }

    /** Signs in or signs up with the form's fields; an empty field sends nothing. */
    public void submit(final View v) {
        final String email = text(R.id.email);
        // the password is sent as typed
        final String password = ((EditText) findViewById(R.id.password)).getText().toString();
        if (signIn) {
            // Only e-mail and password are checked in sign-in mode. An e-mail of spaces fails the
            // check, while a password of spaces passes because it is not trimmed.
            if (StringUtils.isBlank(email) || password.isEmpty()) {
                showMessage(getString(R.string.login_fields_required));
                return;
            }
            // The call is enqueued and nothing here waits for it; the answer reaches authListener
            // later through LoginCallback.
            userService.authenticate(email, password).enqueue(new LoginCallback(authListener));
        } else {
            final String firstName = text(R.id.first_name);
            final String lastName = text(R.id.last_name);
            // All four fields are required for sign-up, and no request is sent until they are all
            // filled.
            if (StringUtils.isBlank(firstName) || StringUtils.isBlank(lastName)
                    || StringUtils.isBlank(email) || password.isEmpty()) {
                showMessage(getString(R.string.login_fields_required));
                return;
            }
            userService.signup(new SignupUserRequest(firstName, lastName, email, password))
                    .enqueue(new SignupCallback(signupListener));
        }
    }

    public void signInWithFacebook(final View v) {
        LoginManager.getInstance().signIn(new SignInListener() {
            @Override
            public void onSignedIn(final AccessToken token, final JSONObject profile) {
                final SocialLoginRequest request = AppHelper.buildFacebookLoginRequest(profile, token);
                // A null request means the profile could not be turned into a request, so no
                // server call is made.
                if (request == null) {
                    showMessage(getString(R.string.facebook_profile_incomplete));
                    return;
                }
                SocialAuthHelper.socialLogin(request, authListener);
            }

            @Override
            public void onError(final String message) {
                showMessage(message);
            }
        });
    }
}
