/*
 * Checks LocationFinder with the network provider off and only GPS enabled. locate reports nothing
 * until the shadow location manager delivers a GPS fix. It then calls the callback once, with that
 * fix's latitude and longitude and no city.
 */
package com.nd.calendar.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(PhoneRunner.class)
public class LocationFinderTest {

    /**
     * Set by the callback; calls counts how often it ran.
     */
    private LocationInfo result;
    private int calls;

    @Test
    public void withoutABaiduFixTheGpsProviderIsAskedAndItsFixReported() {
        Context ctx = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(lm);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        LocationFinder finder = new LocationFinder(ctx);
        finder.locate(ctx, new LocationCallback() {
            @Override
            public void onLocationResult(LocationInfo loc) {
                result = loc;
                calls++;
            }
        });
        // Runs the queued main-looper work; no fix exists yet, so the callback must not have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadow.simulateLocation(fix);
        // The fix is handed to listeners through the main looper, so the looper is idled again
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        finder.stop();
        assertEquals(1, calls);
        assertEquals(39.9, result.latitude, 1e-9);
        assertEquals(116.4, result.longitude, 1e-9);
        assertNull(result.city);
    }
}
