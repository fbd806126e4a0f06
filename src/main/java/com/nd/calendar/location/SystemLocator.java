/*
 * Finds a coarse location at once without listening for updates. It takes the network provider's
 * last known fix, or, if that is missing or invalid, the serving CDMA base station's coordinates.
 * Whatever it ends with must pass isValidLocation, or locate returns null.
 */
package com.nd.calendar.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.util.Log;

/**
 * 系统本身定位
 */
public class SystemLocator{
	public  Context context;
	private TelephonyManager telephonyManager = null;
	private LocationManager locationManager = null;
	private String language = "zh_cn";
	public SystemLocator(Context context) {
    	this.context = context;
    	this.locationManager = (LocationManager)this.context.getSystemService(Context.LOCATION_SERVICE);
    	this.telephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
    }
    
	/**
	 * 获取上次最后一个已知的定位
	 */
    private LocationInfo getLastLocation(String provider) {
        LocationInfo loc = null;
        try {
            Location location = this.locationManager.getLastKnownLocation(provider);
            if (location != null) {
                loc = new LocationInfo();
                loc.latitude = location.getLatitude();
                loc.longitude = location.getLongitude();
            }
        } catch (Exception e) {
           e.printStackTrace() ;
        }
        return loc;
    }
	
    /**
     * 测试定位坐标的有点呢是否正确
     * @param info
     * @return
     */
    private boolean isValidLocation(LocationInfo info) {
		// Uses the same bounds as BaiduLocator's check but without the Double.MIN_VALUE test. A
		// null info, an exact zero coordinate, or a value at or beyond ±90 or ±180 fails.
		try {
			if (info != null && info.latitude != 0 && info.longitude != 0
					&& info.latitude > -90 && info.latitude < 90
					&& info.longitude > -180 && info.longitude < 180) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
    
	private CdmaCellLocation getCdmaLocation() {
        CdmaCellLocation loc = null;
        // Non-CDMA phones get null, and a cell location of another type fails the cast and also
        // gives null.
        if (this.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            try {
                loc = (CdmaCellLocation) telephonyManager.getCellLocation();
            } catch (Exception e) {
                e.printStackTrace() ;
            }
        }
        return loc;
    }
	
    public LocationInfo locate() {
    	LocationInfo loc = getLastLocation("network");//第一种 Wi-Fi
    	if(isValidLocation(loc) == false) {
    		try {
    			Log.i("LocManager","第三种 CDMA基站定位");
    			// Reached only when the network fix is unusable. If no CDMA cell is found, loc
    			// keeps that unusable value and the final check returns null.
    			CdmaCellLocation cl = getCdmaLocation();
    			if (cl != null){
    				loc = new LocationInfo();
    				loc.latitude = (double)cl.getBaseStationLatitude()/14400.0;
    				loc.longitude = (double)cl.getBaseStationLongitude()/14400.0;
    			}
    		} catch (Exception e) {
    		}
    	}
    	return isValidLocation(loc) ? loc : null;
	}
}
