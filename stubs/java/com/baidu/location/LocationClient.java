// Stand-in for the Baidu Location SDK's client (com.baidu.location.LocationClient), with the methods the
// app calls. There is no Baidu
// service here: a request answers, on the main thread, with the system's newest cached fix (network or
// GPS provider), or with the SDK's failure value when there is none; start() sends a first fix the same way. requestLocation returns the SDK's
// codes: 0 sent, 1 not started, 2 no listener.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /** Starts locating: as the SDK does, the first fix goes to the listeners on its own. */
    public synchronized void start() {
        started = true;
        if (!listeners.isEmpty()) {
            requestLocation();
        }
    }

    public void stop() {
        started = false;
    }

    public synchronized int requestLocation() {
        if (!started) {
            return 1;
        }
        if (listeners.isEmpty()) {
            return 2;
        }
        final BDLocation fix = lastKnown();
        final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : targets) {
                    l.onReceiveLocation(fix);
                }
            }
        });
        return 0;
    }

    private BDLocation lastKnown() {
        BDLocation result = new BDLocation();
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best != null) {
                result.latitude = best.getLatitude();
                result.longitude = best.getLongitude();
            }
        } catch (SecurityException e) {
            // no location permission: the failure value stays
        }
        return result;
    }
}
