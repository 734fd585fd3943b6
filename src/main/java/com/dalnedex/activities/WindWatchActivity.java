/*
 * Sets up a toolbar and the navigation drawer, lets the floating button open spot selection for
 * adding a wind watch, and reports a WindWatch screen view to analytics on every resume.
 */
package com.dalnedex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dalnedex.DalnedexApplication;
import com.dalnedex.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class WindWatchActivity extends BaseDrawerActivity {

    private Tracker tracker;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wind_watch);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        super.setupDrawer();

        FloatingActionButton addWindWatchButton = (FloatingActionButton) findViewById(R.id.fab_add_wind_watch_spot);
        addWindWatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Starts a new spot selection screen on each tap; that screen saves the chosen
                // spot and closes itself.
                Intent intent = new Intent(view.getContext(), WindWatchSpotSelectionActivity.class);
                startActivity(intent);
            }
        });
        tracker = ((DalnedexApplication) getApplication()).getGoogleApiClient();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so coming back from spot selection counts as another view.
        tracker.set("&cd", "WindWatch");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
