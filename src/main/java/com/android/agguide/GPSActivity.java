/*
 * Feeds GPS data to the native library from two sources. Location updates and satellite status
 * arrive on this thread's own Looper. A timer replays the last known GPS fix through the same
 * listener every 200 ms. Each location leads to two native calls, one with position, motion and
 * accuracy and one with the fix time split into date and time fields. Each satellite status
 * becomes one array of per-satellite values. End() cancels the timer and quits the looper, after
 * which run() removes both listeners.
 */
package com.android.agguide;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class GPSActivity extends Thread
{
    /**
     * Type codes for the first argument of the native GPS call, one for each kind of array sent.
     */
    private static final int JNI_GPS_LatLongSpeedHeadingAccuracy=1;
    private static final int JNI_GPS_DateTime=2;
    private static final int JNI_GPS_Satellites=3;

    LocationManager mLM;

    static final int REQUESTPermissionCode = 10086;

    GPSActivity(LocationManager _mLM)
    {
        mLM=_mLM;
        // The timer starts before the looper thread, so it can feed last-known fixes before the
        // listener is registered.
        InitTimer();

        start();
    }

    Timer timer;

    private void InitTimer() {
        timer = new Timer();
        // Runs on the timer's own thread, at once and then every 200 ms, so onLocationChanged may
        // overlap with looper calls; each call builds its own array.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                try
                {
                    if (mLL != null)
                        mLL.onLocationChanged(mLM.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                } catch (Exception E)
                {
                }
            }
        }, 0, 200);
    }

    /**
     * Set by run() on this thread and read by End() from another, hence volatile.
     */
    private volatile Looper mLooper;

    public void End()
    {
        timer.cancel();
        if (mLooper != null)
            mLooper.quit();
    }

    @Override
    public void run()
    {
        try
        {
                // prepare() has to come before registering, because requests made without a Looper
                // argument deliver on the calling thread's looper; loop() then blocks until End()
                // quits it.
                Looper.prepare();
                mLooper = Looper.myLooper();
                registerListener();
                Looper.loop();
                unRegisterListener();
        }
        catch (Exception ex)
        {

        }
    }


    private void registerListener()
    {
        // Asks for fixes at least 200 ms apart, with no minimum distance.
        mLM.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                200, 0, mLL);

        mLM.addGpsStatusListener(mGL);
    }

    private void unRegisterListener() {

        mLM.removeUpdates(mLL);
        mLM.removeGpsStatusListener(mGL);

    }


    private LocationListener mLL = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {

        }

        @Override
        public void onProviderEnabled(String provider)
        {

        }

        @Override
        public void onProviderDisabled(String provider)
        {

        }

        @Override
        public void onLocationChanged(Location location)
        {
            // A null fix, as the timer gets when there is no last known location, sends nothing.
            if(location==null)
                return;

            // One array serves both calls. First it holds longitude, latitude, altitude, speed,
            // bearing, horizontal accuracy and vertical accuracy (0 below API 26). Slots 0 to 5
            // are then overwritten with date fields, so slot 6 still holds vertical accuracy in
            // the second call.
            double [] value=new double[7];

            try
            {
                value[0]=location.getLongitude();
                value[1]=location.getLatitude();
                value[2]=location.getAltitude();
                value[3]=location.getSpeed();
                value[4]=location.getBearing();
                value[5]=location.getAccuracy();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    value[6]=location.getVerticalAccuracyMeters();
                else
                    value[6]=0;
                AgGuideLib.GPS(JNI_GPS_LatLongSpeedHeadingAccuracy,value);
            } catch (Exception e)
            {
            }

            try
            {
                long time=location.getTime();
                Date date = new Date(time);

                // These use java.util.Date in the local time zone: year minus 1900 and month 0–11.
                // getDate gives the day of the month, 1 to 31.
                value[0]=date.getYear();
                value[1]=date.getMonth();
                value[2]=date.getDate();

                value[3]=date.getHours();
                value[4]=date.getMinutes();
                // Adds the millisecond fraction; at 12 s with a time ending in 345 ms, slot 5
                // becomes 12.345.
                value[5]=date.getSeconds()+(time%1000)*0.001;

                AgGuideLib.GPS(JNI_GPS_DateTime,value);
            }
            catch (Exception E)
            {
            }

        }

    };

    private GpsStatus.Listener mGL = new GpsStatus.Listener()
    {
        public void onGpsStatusChanged(int event) {
            try {
                if (mLM == null)
                    return;
                GpsStatus gs = mLM.getGpsStatus(null);
                if (gs == null)
                    return;
                switch (event)
                {
                    case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                        Iterable<GpsSatellite> sates = gs.getSatellites();
                        int count = 0;
                        // Only satellites with positive SNR count. The satellites are walked
                        // twice, first to size the array, then to fill it with the same test.
                        for (GpsSatellite s : sates)
                            if (s.getSnr() > 0)
                                count++;
                        if (count == 0) {
                            // No satellite with signal is reported as a null array rather than an
                            // empty one.
                            AgGuideLib.GPS(JNI_GPS_Satellites,null);
                            return;
                        }
                        // five values per satellite: prn, used in fix, elevation, azimuth, snr
                        double[] sate_info = new double[count * 5];
                        // Three satellites with signal give a 15-entry array, with index moving in
                        // steps of five.
                        int index=0;
                        for (GpsSatellite s : sates) {
                            if (s.getSnr() > 0)
                            {
                                sate_info[index++] = s.getPrn();

                                if(s.usedInFix())
                                    sate_info[index++]=1;
                                else
                                    sate_info[index++]=0;

                                sate_info[index++] = s.getElevation();
                                sate_info[index++] = s.getAzimuth();
                                sate_info[index++] = s.getSnr();
                            }
                        }
                        AgGuideLib.GPS(JNI_GPS_Satellites,sate_info);
                        break;
                    case GpsStatus.GPS_EVENT_FIRST_FIX:
                        break;
                    case GpsStatus.GPS_EVENT_STARTED:
                        break;
                    case GpsStatus.GPS_EVENT_STOPPED:
                        break;
                    default:
                        break;
                }

            }
            catch (Exception e)
            {

            }
        }
    };
}
