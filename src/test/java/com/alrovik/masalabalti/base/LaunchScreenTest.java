/*
 * Starts LaunchScreen as the launcher would and checks where it leads. With StandIn reachable it
 * opens the home screen and stores the site settings in LoginSession and TinyDB. With StandIn
 * unreachable it shows a dialog, and for an older installed version it opens UpdateAppActivity,
 * whose button opens the store page. launch() prepares the package and permissions, so any change
 * to the package info, such as versionName, must come before it. isNewer is tested directly on
 * version strings.
 */
package com.alrovik.masalabalti.base;

import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;

import com.alrovik.masalabalti.Activity.RestaurantMoreInfoActivity;
import com.alrovik.masalabalti.Activity.UpdateAppActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    /**
     * Opens the app as the launcher does, installed with a signature (Robolectric gives none) and
     * the location permission granted, and waits for the next screen.
     */
    private static Intent launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so the signature and permissions are
        // set on every launch. unreachableServerSaysSo sets them again by hand because it waits
        // for a dialog, not a started activity.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LaunchScreen screen = Robolectric.buildActivity(LaunchScreen.class).setup().get();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void storesSiteSettingsAndOpensHome() {
        Intent next = launch();
        assertEquals(RestaurantMoreInfoActivity.class.getName(), next.getComponent().getClassName());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("pk_test_standin", LoginSession.getInstance(app).getPublishKey());
        assertEquals("£", LoginSession.getInstance(app).getCurrencyCode());
        assertEquals("standin-google-key", new TinyDB(app).getString("google_key1"));
        assertEquals("1.0", new TinyDB(app).getString("version"));
    }

    @Test
    public void unreachableServerSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The screen is built and the dialog awaited inside the unreachable block, so the launch
        // happens while StandIn cannot be reached. This wait is the test's only check.
        StandIn.unreachable(() -> {
            Robolectric.buildActivity(LaunchScreen.class).setup();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        });
    }

    @Test
    public void olderAppOpensUpdateScreenWhichLeadsToTheStore() {
        Application app = RuntimeEnvironment.getApplication();
        // launch() changes only the signature and permissions, so LaunchScreen sees "0.9". That is
        // older than the "1.0" version that storesSiteSettingsAndOpensHome finds stored.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Intent next = launch();
        assertEquals(UpdateAppActivity.class.getName(), next.getComponent().getClassName());

        UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class, next).setup().get();
        update.findViewById(R.id.update_btn).performClick();
        assertEquals("market://details?id=com.alrovik.masalabalti", shadowOf(update).getNextStartedActivity().getDataString());
    }

    @Test
    public void versionsCompareByNumberPerPart() {
        // Parts compare as numbers: 10 beats 9, although the string "1.10" sorts before "1.9".
        assertEquals(true, LaunchScreen.isNewer("1.10", "1.9"));
        // A trailing ".0" does not make a version newer, and a version is not newer than a longer
        // one that extends it.
        assertEquals(false, LaunchScreen.isNewer("1.0", "1"));
        assertEquals(false, LaunchScreen.isNewer("1.0", "1.0.1"));
    }
}
