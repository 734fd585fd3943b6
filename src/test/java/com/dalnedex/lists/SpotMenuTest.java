/*
 * Opens the spot screen for Tarifa and works its toolbar menu through performIdentifierAction. The
 * star item is tapped twice. Each tap flips the icon, shows a toast, writes or deletes the stored
 * FavoriteSpot, subscribes or unsubscribes the messaging topic named by the spot's friendly URL,
 * and updates the signed-in user's favorites on the server. The share, map and maps-app items are
 * then checked by the intents the screen starts.
 */
package com.dalnedex.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.widget.Toolbar;

import com.dalnedex.R;
import com.dalnedex.activities.SpotActivity;
import com.dalnedex.models.FavoriteSpot;
import com.dalnedex.models.Spot;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The spot screen's menu: favorite, share, weather maps, a maps app. */
@RunWith(RobolectricTestRunner.class)
public class SpotMenuTest extends ListsHarness {

    /**
     * The icon is compared by the drawable resource Robolectric records it was created from,
     * because Drawable does not override equals.
     */
    static int starIcon(Menu menu) {
        return shadowOf(menu.findItem(R.id.spot_options_menu_add_favorite).getIcon()).getCreatedFromResId();
    }

    @Test
    public void theStarAddsAndRemovesTheFavoriteEverywhereAndTheOtherItemsOpenTheirScreens() {
        // A signed-in user is needed for the server favorites checked below.
        signInNewUser();
        Spot tarifa = spot("spain-andalusia-tarifa");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SpotActivity.class).putExtra("com.dalnedex.SPOT", tarifa);
        SpotActivity screen = Robolectric.buildActivity(SpotActivity.class, open).setup().get();
        // Lets the screen finish its posted setup, so the menu and the star's first state are in
        // place.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        Set<String> topics = FirebaseMessaging.getInstance().getTopics();
        assertEquals(R.drawable.ic_star_border_white_24dp, starIcon(menu));

        menu.performIdentifierAction(R.id.spot_options_menu_add_favorite, 0);
        assertEquals(R.drawable.ic_star_white_24dp, starIcon(menu));
        assertEquals("Tarifa added to favorites", ShadowToast.getTextOfLatestToast());
        assertTrue(new FavoriteSpot(tarifa).exists());
        assertTrue(topics.contains("spain-andalusia-tarifa"));
        assertServerFavorites("spain-andalusia-tarifa");

        menu.performIdentifierAction(R.id.spot_options_menu_add_favorite, 0);
        assertEquals(R.drawable.ic_star_border_white_24dp, starIcon(menu));
        assertEquals("Tarifa removed from favorites", ShadowToast.getTextOfLatestToast());
        assertFalse(new FavoriteSpot(tarifa).exists());
        assertFalse(topics.contains("spain-andalusia-tarifa"));
        assertServerFavorites();

        menu.performIdentifierAction(R.id.spot_options_menu_share, 0);
        // Share goes through a chooser, which carries the real send intent in EXTRA_INTENT. The
        // shared text is the spot's page address, built from its friendly URL.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.spot-forecasts.example/spots/spain-andalusia-tarifa", share.getStringExtra(Intent.EXTRA_TEXT));
        menu.performIdentifierAction(R.id.spot_options_menu_map, 0);
        assertEquals("WeatherMapsActivity spain-andalusia-tarifa", started(screen));

        // Without an activity for geo: URIs the intent would not resolve. This one is registered
        // so the test can read the started intent.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(maps, geo);
        menu.performIdentifierAction(R.id.spot_options_menu_google_maps, 0);
        // The URI repeats the spot's coordinates for the map centre and the pin, with zoom 10 and
        // the spot's name as the pin label.
        assertEquals("geo:36.0143,-5.6044?z=10&q=36.0143,-5.6044(Tarifa)", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
