/*
 * Stand-in for the one native of guiview, drawBytesToTextureReply in libagguide.so (the guidance
 * core, which can't be had here): it records the width, height and byte count it is handed.
 */
package host;

import com.android.agguide.guiview;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(guiview.class)
public class ShadowGuiview extends ShadowGLSurfaceView {
    @Implementation
    protected static void drawBytesToTextureReply(long t_reply, int in_tex_width, int in_tex_height, byte[] in_pixels) {
        ShadowAgGuideLib.record(true, "drawBytesToTextureReply", t_reply, in_tex_width, in_tex_height, in_pixels.length);
    }
}
