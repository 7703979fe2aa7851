/*
 * Base class for the app tests. open picks the CAN back end through the agguide.can system
 * property, resets the shadow core and the virtual MCU, and grants fine location so that onCreate
 * starts GPS at once; it then runs MainActivity through setup. close runs after every test,
 * destroys the activity only if the test has not already done so, and clears the property. await
 * waits on conditions that the activity's worker threads make true.
 */
package com.android.agguide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import host.ShadowAgGuideLib;
import host.VirtualMcu;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Opens MainActivity in the host as a user would, location allowed; closes it after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks every 10 ms and fails with "timed out" after 500 checks, about five seconds plus
        // the time the condition itself takes.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
        }
    }

    protected void open(int canType) {
        System.setProperty("agguide.can", String.valueOf(canType));
        ShadowAgGuideLib.reset();
        VirtualMcu.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        if (activity != null && !activity.isDestroyed())
            controller.pause().stop().destroy();
        System.clearProperty("agguide.can");
    }
}
