/*
 * Reads gui_resource.java as text and finds every key compared with s.equals. Each sound_ key must
 * resolve through NameToID_sound to a raw resource that opens, and every other key must resolve
 * through NameToID_drawable to a bitmap that decodes. The test then checks the total key count and
 * that lookups are exact: a sound key is not a drawable, and a change of case or a trailing space
 * gives 0.
 */
package com.android.agguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class GuiResourceTest {
    @Test
    public void everyKeyResolvesToAResourceThatLoadsAndUnknownKeysGiveZero() throws Exception {
        String source = new String(Files.readAllBytes(Paths.get("src/main/java/com/android/agguide/gui_resource.java")));
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Only keys made of word characters match, so a key with any other character would not be
        // checked or counted.
        Matcher key = Pattern.compile("s\\.equals\\(\"(\\w+)\"\\)").matcher(source);
        int keys = 0;
        while (key.find()) {
            String name = key.group(1);
            if (name.startsWith("sound_")) {
                assertNotEquals(name, 0, gui_resource.NameToID_sound(name));
                resources.openRawResource(gui_resource.NameToID_sound(name)).close();
            } else
                assertNotNull(name, BitmapFactory.decodeResource(resources, gui_resource.NameToID_drawable(name)));
            keys++;
        }
        // The fixed total catches keys that are added or removed without this count being updated.
        assertEquals(294, keys);
        assertEquals(0, gui_resource.NameToID_drawable("sound_click"));
        assertEquals(0, gui_resource.NameToID_drawable("Button"));
        assertEquals(0, gui_resource.NameToID_sound("button"));
        assertEquals(0, gui_resource.NameToID_sound("sound_click "));
    }
}
