/*
 * Activates an account from the link that opened this screen: the link's last path segment goes to
 * the activation endpoint, and the reply decides what the user sees. On a successful reply the
 * returned user, if any, is stored, every listener registered with UpdateNotifier gets onUpdate,
 * and a dialog with the verified-user icon shows the chosen message. An unsuccessful reply or a
 * failed call shows the same kind of dialog with the error icon instead. Pressing OK in any of
 * these dialogs closes the activity.
 */
package com.dalnedex.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import retrofit2.Callback;
import retrofit2.Response;

import com.dalnedex.R;
import com.dalnedex.events.UpdateNotifier;
import com.dalnedex.models.User;
import com.dalnedex.services.UserService;
import com.dalnedex.ui.IconTextDrawable;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;
import com.dalnedex.util.FontManager;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Activates a signed-up user from the activation link.
 */
public class UserSignupActivationActivity extends AppCompatActivity {

    /**
     * Built once when the class loads and shared by every instance of this screen, so each
     * activation goes through the same service proxy.
     */
    private static final UserService userService = ApiClient.create(UserService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the following code displays a back arrow in the action bar
        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The link's data URI; with no URI the method ends here, no request is sent and no dialog
        // appears.
        final Uri data = getIntent().getData();
        if (data != null) {
            // The last path segment is the only argument sent, so a link whose path ends in
            // /activate/abc123 sends abc123.
            String lastPathSegment = data.getLastPathSegment();
            userService.activateUser(lastPathSegment).enqueue(new Callback<User>() {
                @Override
                public final void onResponse(Response<User> response) {
                    final String message;
                    // The message depends only on the status code: 200 and 204 both pick
                    // user_already_activated, and every other code, including other success codes
                    // such as 201, picks error_activating_user.
                    switch (response.rawResponse.code) {
                        case HttpURLConnection.HTTP_OK:
                        case HttpURLConnection.HTTP_NO_CONTENT:
                            message = getString(R.string.user_already_activated);
                            break;
                        default:
                            message = getString(R.string.error_activating_user);
                            break;
                    }
                    // Success is judged separately from the switch above, so the icon and
                    // follow-up steps come from this check while the text comes from the status
                    // code.
                    if (response.rawResponse.isSuccessful()) {
                        User user = response.body;
                        if (user != null) {
                            // The user is stored only when the reply has a body; listeners are
                            // notified and the dialog is shown either way.
                            AppHelper.saveUser(user, true);
                        }
                        UpdateNotifier notifier = UpdateNotifier.instance;
                        if (!notifier.listeners.isEmpty()) {
                            // Each registered listener is reached through its map key; the map's
                            // values are not used here.
                            for (Map.Entry<UpdateNotifier.UpdateListener, Object> entry : notifier.listeners.entrySet()) {
                                entry.getKey().onUpdate();
                            }
                        }

                        final Typeface materialIconsTypeface = FontManager.getMaterialIconsTypeface(getAssets());
                        Drawable infoDrawable = new IconTextDrawable(UserSignupActivationActivity.this,
                                getString(R.string.verified_user), materialIconsTypeface)
                                .setSize(24).applyGrayColor();

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UserSignupActivationActivity.this);
                        alertDialogBuilder.setIcon(infoDrawable);
                        alertDialogBuilder.setTitle(getString(R.string.user_activation_title));
                        alertDialogBuilder
                                .setMessage(message)
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // OK dismisses the dialog and finishes the activity;
                                        // because the dialog is cancelable, Back or a tap outside
                                        // only closes the dialog and leaves this activity open.
                                        finish();
                                    }
                                });
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.create().show();
                    } else {
                        final Typeface materialIconsTypeface = FontManager.getMaterialIconsTypeface(getAssets());
                        Drawable infoDrawable = new IconTextDrawable(UserSignupActivationActivity.this,
                                getString(R.string.error_), materialIconsTypeface)
                                .setSize(24).applyGrayColor();

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UserSignupActivationActivity.this);
                        alertDialogBuilder.setIcon(infoDrawable);
                        alertDialogBuilder.setTitle(getString(R.string.user_activation_title));
                        alertDialogBuilder
                                .setMessage(message)
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.create().show();
                    }
                }

                @Override
                public final void onFailure(Throwable t) {
                    // Reached when the call yields no response to inspect; the error is logged
                    // with its stack trace and the error text is always shown, since there is no
                    // status code to choose from.
                    Log.e("UserActivActivity", "Error activating user: " + t.getMessage(), t);

                    String message = getString(R.string.error_activating_user);
                    final Typeface materialIconsTypeface = FontManager.getMaterialIconsTypeface(getAssets());
                    Drawable infoDrawable = new IconTextDrawable(UserSignupActivationActivity.this,
                            getString(R.string.error_), materialIconsTypeface)
                            .setSize(24).applyGrayColor();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UserSignupActivationActivity.this);
                    alertDialogBuilder.setIcon(infoDrawable);
                    alertDialogBuilder.setTitle(getString(R.string.user_activation_title));
                    alertDialogBuilder
                            .setMessage(message)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.create().show();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar arrow enabled in onCreate behaves like Back; any other item goes to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
