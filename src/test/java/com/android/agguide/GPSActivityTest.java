/*
 * Feeds the GPS worker through the shadow LocationManager and checks the GPS entries that reach
 * the core. Entry 1 carries the fix values, entry 2 carries the fix time split into fields, and
 * entry 3 carries the satellite list or null. The second test denies location before the activity
 * is built, and it checks that gps is created only when a granting permission result arrives.
 */
package com.android.agguide;

import static host.ShadowAgGuideLib.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;

import host.ShadowGpsLocationManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class GPSActivityTest extends AppHost {
    /**
     * Adds a GPS satellite at elevation 45 and azimuth 90 with the given PRN, signal strength and
     * used-in-fix flag.
     */
    private static GnssStatus.Builder satellite(GnssStatus.Builder status, int prn, float snr, boolean usedInFix) {
        return status.addSatellite(GnssStatus.CONSTELLATION_GPS, prn, snr, 45, 90, true, true, usedInFix, false, 0, false, 0);
    }

    private static long count(String prefix) {
        return calls.stream().filter(c -> c.startsWith(prefix)).count();
    }

    @Test
    public void fixDateAndSatellitesReachTheCoreUntilEnd() throws Exception {
        open(0);
        ShadowGpsLocationManager gps = Shadow.extract(activity.getSystemService(Context.LOCATION_SERVICE));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(172.5);
        fix.setLatitude(-43.5);
        fix.setAltitude(20);
        fix.setSpeed(3);
        fix.setBearing(90);
        fix.setAccuracy(2);
        fix.setVerticalAccuracyMeters(4);
        // A Friday, so the day of the month (15) and the day of the week (5) differ.
        fix.setTime(new GregorianCalendar(2024, Calendar.MARCH, 15, 10, 30, 45).getTimeInMillis() + 250);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The fix must arrive at least twice, which shows it is sent repeatedly. Its values come
        // in the order longitude, latitude, altitude, speed, bearing, accuracy, vertical accuracy.
        await(() -> count("GPS 1 [172.5, -43.5, 20.0, 3.0, 90.0, 2.0, 4.0]") >= 2);
        // The year 2024 arrives as 124, the years since 1900, and March as 2, counted from zero;
        // then come day 15 and 10:30, and the seconds arrive as 45.25 because they carry the extra
        // 250 ms.
        assertTrue(calls.contains("GPS 2 [124.0, 2.0, 15.0, 10.0, 30.0, 45.25, 4.0]"));

        gps.setSatellites(satellite(satellite(satellite(new GnssStatus.Builder(), 5, 30, true), 7, 0, true), 9, 20, false).build());
        // Each satellite gives five values: PRN, 1 or 0 for used in fix, elevation, azimuth and
        // signal strength. PRN 7, with zero strength, is left out.
        assertTrue(calls.contains("GPS 3 [5.0, 1.0, 45.0, 90.0, 30.0, 9.0, 0.0, 45.0, 90.0, 20.0]"));
        gps.setSatellites(satellite(new GnssStatus.Builder(), 7, 0, true).build());
        // When the only satellite has zero strength, the entry is null.
        assertTrue(calls.contains("GPS 3 null"));

        Thread thread = ReflectionHelpers.getField(activity, "gps");
        // Once the worker has ended, no further GPS entry may appear; the 450 ms gives a repeating
        // sender time to show itself.
        controller.pause().stop().destroy();
        await(() -> !thread.isAlive());
        long sent = count("GPS");
        Thread.sleep(450);
        assertEquals(sent, count("GPS"));
    }

    @Test
    public void gpsStartsOnceLocationIsAllowed() {
        // With location denied, onCreate must ask for it and leave gps null until a granting
        // result arrives.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertNull(ReflectionHelpers.getField(activity, "gps"));
        activity.onRequestPermissionsResult(GPSActivity.REQUESTPermissionCode,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(ReflectionHelpers.getField(activity, "gps"));
    }
}
