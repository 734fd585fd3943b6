/*
 * Saves, renames and deletes FavoriteSpot and WindWatchSpot rows built from sample spots, and
 * reads them back through AppHelper's query helpers. names turns each result into "name latitude",
 * so a duplicated row or a stale name would show in the compared list. Both tests save the same
 * spot twice and expect a single row.
 */
package com.dalnedex.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalnedex.models.FavoriteSpot;
import com.dalnedex.models.FavoriteSpot_Table;
import com.dalnedex.models.LiteSpot;
import com.dalnedex.models.WindWatchSpot;
import com.dalnedex.models.WindWatchSpot_Table;
import com.dalnedex.util.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored spots (DBFlow models): one row per friendly URL, listed by name as the lists read them. */
@RunWith(RobolectricTestRunner.class)
public class SpotStoreTest extends ListsHarness {

    static List<String> names(List<? extends LiteSpot> spots) {
        List<String> names = new ArrayList<>();
        for (LiteSpot spot : spots) {
            // The latitude tells apart rows that share a name.
            names.add(spot.getName() + " " + spot.getLatitude());
        }
        return names;
    }

    @Test
    public void aFavoriteIsSavedOnceByItsUrlListedByNameAndDeleted() {
        FavoriteSpot torbole = new FavoriteSpot(spot("italy-trentino-torbole"));
        assertFalse(torbole.exists());
        // Saving, renaming and saving again updates the same row, so the list below holds one
        // Torbole, under its new name.
        torbole.save();
        torbole.setName("Torbole sul Garda");
        torbole.save();
        new FavoriteSpot(spot("portugal-lisbon-guincho")).save();
        assertTrue(torbole.exists());
        // Ordered by name, Guincho comes before Torbole sul Garda although it was saved later.
        assertEquals(Arrays.asList("Guincho 38.7305", "Torbole sul Garda 45.8717"),
                names(AppHelper.select().a(FavoriteSpot.class).f().a(FavoriteSpot_Table.name).b()));

        torbole.delete();
        assertFalse(torbole.exists());
        assertEquals(Arrays.asList("Guincho 38.7305"), names(AppHelper.select().a(FavoriteSpot.class).f().b()));
    }

    @Test
    public void theWindWatchRemovalDeletesOnlyItsSpot() {
        WindWatchSpot torbole = new WindWatchSpot(spot("italy-trentino-torbole"));
        WindWatchSpot guincho = new WindWatchSpot(spot("portugal-lisbon-guincho"));
        torbole.save();
        // A repeated save leaves a single row.
        torbole.save();
        guincho.save();
        assertEquals(Arrays.asList("Guincho 38.7305", "Torbole 45.8717"),
                names(AppHelper.select().a(WindWatchSpot.class).f().a(WindWatchSpot_Table.name).b()));

        // Deletes by friendly URL only, so the Torbole row must remain.
        AppHelper.delete(WindWatchSpot.class).a(WindWatchSpot_Table.friendlyUrl.a("portugal-lisbon-guincho")).e();
        assertFalse(guincho.exists());
        assertTrue(torbole.exists());
    }
}
