/*
 * Checks the application's start-up and the home screen's tab pager under Robolectric. The static
 * find helper, which other tests share, walks a view tree for a TextView with exactly the given
 * text. The first test runs the application's onCreate a second time against the state its first
 * run left, to show what happens only on first use. The second test builds MainActivity several
 * times to show which tab is kept between launches and which tab a Favorites intent selects.
 */
package com.dalnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnedex.activities.MainActivity;
import com.dalnedex.base.Marker;
import com.dalnedex.models.User;
import com.dalnedex.util.AppHelper;
import com.google.firebase.messaging.FirebaseMessaging;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start and the home screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppHarness {

    /** The first view under root showing the text, or null. */
    static View find(View root, String text) {
        // The match is exact and case-sensitive on the displayed text; a null text argument throws
        // here.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Children are searched depth-first in index order, so the first match in layout order
        // wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void startOpensTablesRestoresTheUserAndSubscribesAllOnFirstUseOnly() {
        DalnedexApplication app = (DalnedexApplication) RuntimeEnvironment.getApplication();
        // The start done by the test runner has already subscribed to the All topic. Removing it
        // lets the second start show whether it subscribes again.
        Set<String> topics = FirebaseMessaging.getInstance().getTopics();
        assertTrue(topics.contains("All"));
        topics.remove("All");
        // This saved user is what the next start should restore.
        AppHelper.saveUser(User.fromJson("{\"email\":\"kai@example.com\",\"firstName\":\"Kai\"}"), false);

        // the next start of the app
        DalnedexApplication.currentUser = null;
        app.onCreate();
        assertEquals("kai@example.com", DalnedexApplication.getCurrentUser().getEmail());
        // All is still absent, because the subscription is made only on first use.
        assertFalse(topics.contains("All"));
        // The query asks SQLite's schema table for the two table names, so a count of 2 means both
        // tables were created.
        Cursor tables = FlowManager.c(Marker.class).c().getWritableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name IN ('FavoriteSpot', 'WindWatchSpot')", null);
        assertEquals(2, tables.getCount());
        tables.close();

        // The package's launch intent must resolve to MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void homeOpensOnNearbyThenOnTheSettledTabAndDrawerFavoritesOnTabZero() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = first.get().findViewById(R.id.view_pager);
        // A first launch opens on tab 1, Nearby.
        assertEquals(1, pager.getCurrentItem());
        find(first.get().findViewById(R.id.tabs), first.get().getString(R.string.favorites)).performClick();
        // Clicking the Favorites label selects tab 0, and that is the tab the next launch opens
        // on.
        assertEquals(0, pager.getCurrentItem());
        first.pause().stop().destroy();

        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        pager = second.get().findViewById(R.id.view_pager);
        // A new instance opens on the tab that was last chosen.
        assertEquals(0, pager.getCurrentItem());
        find(second.get().findViewById(R.id.tabs), second.get().getString(R.string.nearby)).performClick();
        assertEquals(1, pager.getCurrentItem());

        // One parent up from the entry's text is the row that gets the click.
        View drawer = second.get().drawer.getDrawerLayout().getChildAt(1);
        ((View) find(drawer, second.get().getString(R.string.navigation_drawer_favorites)).getParent()).performClick();
        Intent favorites = shadowOf(second.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), favorites.getComponent().getClassName());
        // a home screen that was not running opens on Favorites too
        ViewPager started = Robolectric.buildActivity(MainActivity.class, favorites).setup().get().findViewById(R.id.view_pager);
        assertEquals(0, started.getCurrentItem());
        second.newIntent(favorites);
        assertEquals(0, pager.getCurrentItem());
    }
}
