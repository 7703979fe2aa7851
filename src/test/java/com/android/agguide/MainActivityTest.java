/*
 * Runs MainActivity and checks what reaches ShadowAgGuideLib.calls from the activity's lifecycle,
 * its GL callbacks, and touch and key input. It also checks how the activity handles the sound
 * names and keyboard requests that the tests add to ShadowAgGuideLib. The static guiview uploads
 * are checked by their reply entry, which holds the ID, width, height and byte count, and so are
 * uplatform's platform values.
 */
package com.android.agguide;

import static host.ShadowAgGuideLib.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import host.ShadowAgGuideLib;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppHost {
    /**
     * Every test starts with the activity open and CAN type 0, so no CAN back end is set up.
     */
    @Before
    public void open() {
        open(0);
    }

    @Test
    public void startDrawsFramesAndStopsWithItsThreads() throws Exception {
        // start, with the files directory, must be the first call the core receives.
        assertEquals("start " + activity.getFilesDir().getPath(), calls.get(0));
        activity.onSurfaceChanged(null, 800, 480);
        activity.onDrawFrame(null);
        activity.onDrawFrame(null);
        assertTrue(calls.contains("init 800 480"));
        // Each onDrawFrame steps the core exactly once.
        assertEquals(2, calls.stream().filter("step"::equals).count());
        assertFalse(activity.isFinishing());

        controller.pause().stop().destroy();
        // stop must be the last call, and all three worker threads must end after it.
        assertEquals("stop", calls.get(calls.size() - 1));
        for (String name : new String[] {"bt", "can", "gps"}) {
            Thread thread = ReflectionHelpers.getField(activity, name);
            await(() -> !thread.isAlive());
        }
    }

    @Test
    public void stepFalseFinishes() {
        // A stopped core makes step return false, and the activity must then finish.
        AgGuideLib.stop();
        activity.onDrawFrame(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchAndKeysReachTheCore() {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 11f, 21f, 0));
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, KeyEvent.META_SHIFT_ON));
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 0, KeyEvent.META_ALT_ON));
        // ACTION_DOWN arrives as pressed and ACTION_UP as released. Key 29 is KEYCODE_A: with
        // Shift it gives Unicode 65, A, and with Alt alone it gives 97, a, with each modifier flag
        // passed as set.
        assertTrue(calls.contains("mouse true true 10.0 20.0"));
        assertTrue(calls.contains("mouse false true 11.0 21.0"));
        assertTrue(calls.contains("key 29 true false true 65"));
        assertTrue(calls.contains("key 29 false true false 97"));
    }

    @Test
    public void knownSoundIsPlayedAndUnknownIgnored() {
        List<MediaPlayer> players = new ArrayList<>();
        // Gives every media source 250 ms of media info so that the shadow player can be created
        // and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // An unknown sound name maps to 0 and creates no player.
        ShadowAgGuideLib.sounds.add("sound_nothing");
        activity.onDrawFrame(null);
        assertTrue(players.isEmpty());
        ShadowAgGuideLib.sounds.add("sound_click");
        activity.onDrawFrame(null);
        assertEquals(1, players.size());
        assertEquals(R.raw.sound_click, shadowOf(players.get(0)).getSourceResId());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void keyboardShownAndHidden() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A value of 1 shows the keyboard, a frame with nothing queued leaves it shown, and -1
        // hides it.
        ShadowAgGuideLib.keyboard.add(1);
        activity.onDrawFrame(null);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        activity.onDrawFrame(null);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        ShadowAgGuideLib.keyboard.add(-1);
        activity.onDrawFrame(null);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void glyphIsAFontHeightSquareOfPixels() {
        // A 24-pixel glyph comes back as a 24 by 24 image of 2304 bytes, 4 bytes per pixel;
        // drawCharToTexture must also return 1.
        assertEquals(1, guiview.drawCharToBitmap(24, 7, 'A', 1, "Arial"));
        assertTrue(calls.contains("drawBytesToTextureReply 7 24 24 2304"));
        assertEquals(1, guiview.drawCharToTexture(24, 5, 'A', 0, "Courier"));
    }

    @Test
    public void imagesByKeyAndAliasReachTheCore() {
        // 72 × 40 × 4 gives 11520 and 48 × 48 × 4 gives 9216; an unknown name returns false from
        // both calls and sends no reply.
        assertTrue(guiview.drawResourceToBitmap(3, "button_copy_to"));
        assertTrue(calls.contains("drawBytesToTextureReply 3 72 40 11520"));
        assertTrue(guiview.drawResourceToBitmap(4, "articulated_l1"));
        assertTrue(calls.contains("drawBytesToTextureReply 4 48 48 9216"));
        assertFalse(guiview.drawResourceToBitmap(5, "button_nothing"));
        assertFalse(guiview.drawResourceToTexture(5, "button_nothing"));
        assertFalse(calls.stream().anyMatch(c -> c.startsWith("drawBytesToTextureReply 5")));
    }

    @Test
    public void platformValues() {
        // os_value 0 to 4 give the files directory, the cache directory, the model, the language
        // and the ABI, and 5 gives an empty string.
        assertEquals(activity.getFilesDir().getPath(), uplatform.os_value(0));
        assertEquals(activity.getCacheDir().getPath(), uplatform.os_value(1));
        assertEquals(Build.MODEL, uplatform.os_value(2));
        assertEquals("en", uplatform.os_value(3));
        assertEquals(Build.CPU_ABI, uplatform.os_value(4));
        assertEquals("", uplatform.os_value(5));
        assertEquals(Build.SERIAL, uplatform.serial_id());
        assertNull(uplatform.load_asset("missing.bin"));
    }
}
