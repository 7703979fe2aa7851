/*
 * The start runner (the host's part, and no more): it opens MainActivity in Robolectric, which
 * stands in for the device, with the location permission granted as a user would. It plays the
 * GL thread's part, which Robolectric never runs (surface created and changed at 800x480, a few
 * frames), then finishes and destroys the activity. The core's stand-in prints each call it gets.
 * Run: mvn test -Dtest=AgGuideHost, with -Dagguide.can=1 or 2 to pick the CAN hardware.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.android.agguide.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AgGuideHost {
    @Test
    public void run() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.onSurfaceCreated(null, null);
        activity.onSurfaceChanged(null, 800, 480);
        for (int frame = 0; frame < 3; frame++)
            activity.onDrawFrame(null);
        activity.finish();
        controller.pause().stop().destroy();
    }
}
