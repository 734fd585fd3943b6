/*
 * Runs the app's launcher screen once under Robolectric from a main method and prints what it
 * shows. main starts the local server and sets the API URL property before JUnit runs, so the app
 * uses that server. JUnitCore then runs launch under RobolectricTestRunner. launch grants location
 * permission, supplies a GPS fix, builds the launcher activity from the launch intent, pumps the
 * main looper for 3 s and walks the view tree with print. The process exits with 0 when launch
 * passes and 1 otherwise.
 */
package com.dalnedex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnedex.server.Server;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's host, as a device would be: starts the server stand-in, points the app at it,
 * creates the Application and the manifest's launcher activity in Robolectric, and prints the
 * texts the screen shows. Not a test (surefire does not pick it up).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) throws Exception {
        Server server = Server.start();
        // Set before JUnitCore runs, so the URL is in place before any app class reads it.
        System.setProperty("dalnedex.api.url", server.url);
        System.out.println("Server stand-in at " + server.url);
        // Running through JUnitCore lets the RunWith runner set up the Robolectric environment,
        // which exists only while launch runs.
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            // Only the traces are printed; the exit code below still reports the failure.
            System.err.println(failure.getTrace());
        }
        // Stopped before System.exit, since exit ends the JVM and never returns.
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // The device: location allowed and on, with a fix near Lisbon.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(38.72);
        fix.setLongitude(-9.14);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(fix);
        // The launch intent names whichever activity the manifest marks as launcher, so this host
        // follows that activity by itself.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, so its views are attached
        // and visible.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Lets the server's answers reach the screen, as a device's main loop would.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // The loop idles every 50 ms for the full 3 s, even when answers arrive sooner; an
            // answer that comes later than that is not shown.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen of " + launcher.getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // isShown is false for any view with a hidden ancestor, so a hidden view's whole subtree
        // is skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text is printed as well; empty texts
        // are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting adds two spaces, so the decor view's children print with
                // two spaces and theirs with four.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
