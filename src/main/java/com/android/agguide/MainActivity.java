/*
 * Hosts the native AgGuideLib core in a GLSurfaceView. onCreate starts the core with the app's
 * files directory, then starts the Bluetooth and CAN workers; GPS starts at once only if fine
 * location is already allowed, and otherwise waits for the permission result. On the GL thread,
 * onSurfaceChanged passes each surface size to init, and each onDrawFrame steps the core, then
 * plays any sound it names and shows or hides the soft keyboard. Touch and key events go straight
 * to the core, and onDestroy ends the workers before it stops the core.
 */
package com.android.agguide;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The start. The native core draws the screen through this renderer, and the worker threads feed
 * it Bluetooth, CAN and GPS.
 */
public class MainActivity extends Activity implements GLSurfaceView.Renderer
{
    /**
     * The renderer and input target; its focus in touch mode is what lets onKeyDown and onKeyUp
     * receive keys.
     */
    private guiview view;
    private BTActivity bt;
    private CanActivity can;
    /**
     * Stays null while location is not granted, which is why onDestroy checks it.
     */
    private GPSActivity gps;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        new uplatform(this);
        view = new guiview(this);
        // The core draws with OpenGL ES 2.0, so the context version must be set before
        // setRenderer.
        view.setEGLContextClientVersion(2);
        view.setRenderer(this);
        view.setFocusableInTouchMode(true);
        setContentView(view);
        view.requestFocus();

        // The core starts before any worker is created, and in onDestroy it is stopped only after
        // all of them are ended.
        AgGuideLib.start(getFilesDir().getPath());
        bt = new BTActivity(this);
        can = new CanActivity(this);
        // Below API 23 the permission is granted at install time, so GPS can start directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            startGPS();
        else
            requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                    GPSActivity.REQUESTPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only the first result is checked, because only one permission is ever requested.
        if (requestCode == GPSActivity.REQUESTPermissionCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            startGPS();
    }

    private void startGPS()
    {
        gps = new GPSActivity((LocationManager) getSystemService(Context.LOCATION_SERVICE));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        view.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        view.onResume();
    }

    @Override
    protected void onDestroy()
    {
        bt.End();
        can.End();
        if (gps != null)
            gps.End();
        AgGuideLib.stop();
        super.onDestroy();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        AgGuideLib.init(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        // A false step means the core has stopped, so the activity closes and nothing more runs
        // for this frame.
        if (!AgGuideLib.step())
        {
            finish();
            return;
        }

        // A known sound name is played from res/raw; an unknown one maps to 0 and is skipped.
        String name = AgGuideLib.sound();
        int sound = (name == null) ? 0 : gui_resource.NameToID_sound(name);
        if (sound != 0)
        {
            // create returns null when the player cannot be made; each player releases itself once
            // playback ends.
            MediaPlayer player = MediaPlayer.create(this, sound);
            if (player != null)
            {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        }

        // Positive shows the soft keyboard, negative hides it, 0 leaves it as it is.
        final int keyboard = AgGuideLib.keyboardshow();
        // onDrawFrame runs on the GL thread, but the input method manager is driven from the UI
        // thread.
        if (keyboard != 0)
            runOnUiThread(() -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (keyboard > 0)
                    imm.showSoftInput(view, 0);
                else
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Any action other than ACTION_UP, including moves, counts as pressed; the second argument
        // is always true.
        AgGuideLib.mouse(event.getAction() != MotionEvent.ACTION_UP, true, event.getX(), event.getY());
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes every key, including those the system would otherwise handle.
        AgGuideLib.key(keyCode, true, event.isAltPressed(), event.isShiftPressed(), event.getUnicodeChar());
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        AgGuideLib.key(keyCode, false, event.isAltPressed(), event.isShiftPressed(), event.getUnicodeChar());
        return true;
    }
}
