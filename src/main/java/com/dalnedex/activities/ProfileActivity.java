/*
 * Shows the signed-in user's profile: photo, name, sign-in provider, membership date and premium
 * status, with the controls that match that status. All of this is filled once in onCreate from
 * DalnedexApplication.currentUser. If there is no current user, the views are left as the layout
 * defines them. The activity registers with UserChangeNotifier at the end of onCreate and
 * unregisters in onDestroy, and any user change simply closes the screen.
 */
package com.dalnedex.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.e.b.ad;
import com.e.b.u;
import com.mikepenz.materialdrawer.view.BezelImageView;
import com.dalnedex.R;
import com.dalnedex.DalnedexApplication;
import com.dalnedex.events.UserChangeNotifier;
import com.dalnedex.models.User;
import com.dalnedex.util.DateUtils2;
import com.dalnedex.util.StringUtils;

import java.util.TimeZone;

public class ProfileActivity extends BaseDrawerActivity implements UserChangeNotifier.UserChangeListener {

    @Override
    public final void onUserChanged(User newUser) {
        // Closing the screen rather than refilling it means stale profile data is never shown; the
        // next visit rebuilds everything in onCreate.
        finish();
    }

    public void goToPayment(View v) {
        // The View argument is not used; only the click matters.
        startActivity(new Intent(this, PaymentActivity.class));
    }

    public void loadActivatePremiumActivity(View v) {
        startActivity(new Intent(this, ActivatePremiumActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        super.setupDrawer();

        final User user = DalnedexApplication.currentUser;
        if(user!=null) {
            // Final so that the anonymous callback below can capture it.
            final BezelImageView photoView = (BezelImageView) findViewById(R.id.profile_photo);
            if(!StringUtils.isBlank(user.getPhotoUrl())) {
                u.a(getApplicationContext()).a(user.getPhotoUrl()).a(new ad() {
                    @Override
                    public void a(Bitmap bitmap) {
                        // Sets the photo view from the bitmap handed to this callback.
                        photoView.setImageBitmap(bitmap);
                    }
                });
            } else {
                // A blank or missing photo URL falls back to a bundled blank square picture.
                photoView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.com_facebook_profile_picture_blank_square, null));
            }

            final TextView name = (TextView) findViewById(R.id.name);
            name.setText(user.getFirstLastName());

            final String provider = user.getProvider();
            if(!StringUtils.isBlank(provider)) {
                final TextView subTitle = (TextView) findViewById(R.id.sub_title);
                // Only "gp", in any letter case, counts as Google; every other non-blank provider
                // value is shown as Facebook.
                if ("gp".equalsIgnoreCase(provider)) {
                    subTitle.setText(R.string.signed_in_google);
                } else {
                    subTitle.setText(R.string.signed_in_fb);
                }
                subTitle.setVisibility(View.VISIBLE);
            }

            final TextView memberSince = (TextView) findViewById(R.id.member_since);
            long signupDate = user.getSignupDate();
            // A signup date of 0 is treated as unknown, so the current time is used and the text
            // shows this month, formatted as the full month name, a comma and the year.
            String memberSinceText = getString(R.string.member_since) + " " + DateUtils2.formatDate(signupDate==0? System.currentTimeMillis(): signupDate, TimeZone.getDefault(), "MMMM, yyyy");
            memberSince.setText(memberSinceText);

            final TextView premium = (TextView) findViewById(R.id.premium_status);
            String premiumStatus;
            if(user.isPremiumActive()) {
                premiumStatus = user.isOnTrial() ? getString(R.string.trial) : getString(R.string.active);
                final User.Premium.Subscription validSubscription = user.getPremium().getLastValidSubscription();
                // With no last valid subscription, the expiry shown is today's date in the default
                // time zone.
                premiumStatus+= " (" + getString(R.string.expires) + " " + DateUtils2.formatDate(validSubscription==null?System.currentTimeMillis():validSubscription.validTo, TimeZone.getDefault(), "dd MMM, yyyy") + ")";
                premium.setText(premiumStatus);

                ((Button)findViewById(R.id.pay_button)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.subscribe)).setVisibility(View.VISIBLE);
            } else {
                ((Button)findViewById(R.id.upgrade_button)).setVisibility(View.VISIBLE);
                TextView whatIsPremium = (TextView) findViewById(R.id.what_is_premium);
                whatIsPremium.setVisibility(View.VISIBLE);
                whatIsPremium.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the explanation text opens the same screen as
                        // loadActivatePremiumActivity.
                        loadActivatePremiumActivity(v);
                    }
                });

                // Users who have never had premium either see "free" plus a trial offer, or
                // "expired" once the trial can no longer be used.
                if(user.canUseTrial()) {
                    premiumStatus = getString(R.string.free);
                    ((TextView)findViewById(R.id.try_premium_free)).setVisibility(View.VISIBLE);
                } else {
                    premiumStatus = getString(R.string.expired);
                }
                premium.setText(premiumStatus);

            }

        }

        // This registration runs even when there is no current user, so that a later sign-in still
        // closes this screen.
        UserChangeNotifier.instance.addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The notifier holds listeners until they are collected, so a closed screen is removed
        // here and stops reacting to user changes.
        UserChangeNotifier.instance.removeListener(this);
    }
}
