/*
 * Calls a batch of AppHelper, FontManager and MessageUtils helpers directly and checks each
 * result. The checks cover a JSON parse and write round trip, a push message's fields read from
 * protobuf bytes into a Bundle, clamping, a drawer entry's position, font loading, an alert
 * dialog, and the network-address location service. A WeatherMapsActivity is built for the helpers
 * that need a drawer, an inflater, assets or a window.
 */
package com.dalnedex.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.TextView;

import com.dalnedex.AppHarness;
import com.dalnedex.R;
import com.dalnedex.activities.WeatherMapsActivity;
import com.dalnedex.models.Location;
import com.dalnedex.services.IPLocationService;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;
import com.dalnedex.util.FontManager;
import com.dalnedex.util.MessageUtils;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The helpers nothing calls yet do what their names say. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest extends AppHarness {

    @Test
    public void helpersDoWhatTheirNamesSay() throws Exception {
        // JSON element read and written back; an empty document is JSON null; a broken one throws
        com.google.a.k element = AppHelper.parseJsonElement(new com.google.a.d.a_2(new StringReader("{\"wind\":[5,6]}")));
        StringWriter out = new StringWriter();
        AppHelper.writeJsonElement(element, new com.google.a.d.c_2(out));
        // Writing the parsed element back gives the same text, with nothing reordered or
        // reformatted.
        assertEquals("{\"wind\":[5,6]}", out.toString());
        assertSame(com.google.a.m.a, AppHelper.parseJsonElement(new com.google.a.d.a_2(new StringReader(""))));
        assertThrows(com.google.a.r.class, () -> AppHelper.parseJsonElement(new com.google.a.d.a_2(new StringReader("[5,"))));

        // a push message's title (field 1) and body (field 2) from protobuf bytes; bad bytes give null
        byte[] proto = {0x0A, 2, 'H', 'i', 0x12, 4, 'W', 'i', 'n', 'd'};
        // The two fields land under the gcm.notification title and body keys of the Bundle.
        Bundle bundle = AppHelper.toBundle(AppHelper.parseProto(proto));
        assertEquals("Hi", bundle.getString("gcm.notification.title"));
        assertEquals("Wind", bundle.getString("gcm.notification.body"));
        assertNull(AppHelper.parseProto(new byte[]{0x0A, 9, 'H'}));

        // A value above the range gives the upper bound 3, and a value below it gives the lower
        // bound 0.
        assertEquals(3, AppHelper.clamp(7, 0, 3));
        assertEquals(0, AppHelper.clamp(-2, 0, 3));

        // drawer entries by id: Settings (7) is ninth, after five entries, a section and a divider
        WeatherMapsActivity activity = Robolectric.buildActivity(WeatherMapsActivity.class).setup().get();
        assertEquals(8, AppHelper.findDrawerItemPosition(activity.drawer.mDrawerBuilder, 7L));
        // An id absent from the drawer gives -1.
        assertEquals(-1, AppHelper.findDrawerItemPosition(activity.drawer.mDrawerBuilder, 99L));

        // a layout's FontTextView takes the asset font its fontName names
        TextView columns = activity.getLayoutInflater().inflate(R.layout.fragment_spot_forecast, null)
                .findViewById(R.id.spot_forecast_header_column_settings);
        // The inflated view's typeface is the very instance FontManager hands out for the assets.
        assertSame(FontManager.getMaterialIconsTypeface(activity.getAssets()), columns.getTypeface());
        assertNotNull(FontManager.getSansSerifLightTypeface());
        // Two calls give the same instance, so the font is loaded once and kept.
        assertSame(FontManager.getSansSerifLightTypeface(), FontManager.getSansSerifLightTypeface());

        // Title and message are taken from the string resources upgrade and spot_not_found.
        MessageUtils.showAlertDialog(activity, R.string.upgrade, R.string.spot_not_found);
        assertEquals("Upgrade", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("Spot not found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // the device's position from its network address, as the server knows it
        assertEquals(new Location(38.72, -9.14), answer(ApiClient.create(IPLocationService.class).getLocation()));
    }
}
