/*
 * Coordinates a lookup that tries the Baidu locator first and falls back to the platform. locate
 * stores the callback and starts Baidu through BaiduFallbackCallback. A second null result, or a
 * failure to start, sends message 1 to handler, which calls requestLocation. If no provider is
 * enabled, requestLocation runs SystemLocator on a new thread. Otherwise it listens to the GPS and
 * network providers with a 20-second TimeoutTask. Results come back as message 0 and reach the
 * stored callback.
 */
package com.nd.calendar.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import com.nd.calendar.almanac2.CalendarUtils;

import java.util.Timer;

public class LocationFinder {
	Context context;
	LocationCallback callback;
	boolean gpsEnabled = false;
	boolean networkEnabled = false;
	LocationManager locationManager;
	Timer timer;
	BaiduLocator baiduLocator = null;
	/**
	 * Bound to the thread that constructs the finder, so results posted from LocateTask and
	 * TimeoutTask arrive on that thread.
	 */
	Handler handler = new LocationHandler(this);
	LocationListener gpsListener = new GpsLocationListener(this);
	LocationListener networkListener = new NetworkLocationListener(this);
	public LocationFinder(Context context) {
		this.context = CalendarUtils.getAppContext(context);
		try {
			baiduLocator = new BaiduLocator(CalendarUtils.getAppContext(context));
		}catch (Exception e) {
		}
	}
	
	final void requestLocation(Context context, LocationCallback callback) {
		try {
			if (locationManager == null) {
				locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			}
			try {
				gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			} catch(Exception e ) {	}
			try {
				networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			} catch(Exception e ) {	}
			if (!gpsEnabled && !networkEnabled) {
				new Thread(new LocateTask(this, context)).start();
			} else {
				if (gpsEnabled) { 
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
				}
				if (networkEnabled) {
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
				}
				timer = new Timer();
				timer.schedule(new TimeoutTask(this), 20000);
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.onLocationResult(null);
			}
			e.printStackTrace() ;
		}
	}
	
	public void stop() {
		try {
			if (baiduLocator != null) {
				baiduLocator.stop();
			}
			if (timer != null) {
				timer.cancel() ;
			}
			if (locationManager != null) {
				locationManager.removeUpdates(gpsListener);
				locationManager.removeUpdates(networkListener);
			}
		} catch (Exception e) {
		}
	}
	
	public boolean locate(Context context, LocationCallback callback) {
		this.callback = callback;
		try {
			// If the constructor could not build baiduLocator, this call throws and the platform
			// fallback starts at once. The method returns true in every case.
			baiduLocator.start(new BaiduFallbackCallback(this, callback));
		} catch (Exception e) {// 百度定位失败时改用系统定位
			handler.sendEmptyMessage(1);
		}
		return true;
	}
}
