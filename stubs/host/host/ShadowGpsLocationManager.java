/*
 * Stand-in for the deprecated GpsStatus API of LocationManager, which Robolectric blocks above SDK
 * 30: it works as on a device for an app that targets SDK 30. The host sets the satellites and
 * announces them to the listeners with GPS_EVENT_SATELLITE_STATUS.
 */
package host;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@Implements(LocationManager.class)
public class ShadowGpsLocationManager extends ShadowLocationManager {
    private final Set<GpsStatus.Listener> gpsStatusListeners = new CopyOnWriteArraySet<>();
    private volatile GnssStatus satellites;

    public void setSatellites(GnssStatus status) {
        satellites = status;
        for (GpsStatus.Listener listener : gpsStatusListeners)
            listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
    }

    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.add(listener);
        return true;
    }

    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.remove(listener);
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        GnssStatus current = satellites;
        return current == null ? null : ReflectionHelpers.callStaticMethod(GpsStatus.class, "create",
                ClassParameter.from(GnssStatus.class, current), ClassParameter.from(int.class, 0));
    }
}
