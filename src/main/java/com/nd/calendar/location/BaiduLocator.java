/*
 * Wraps the Baidu LocationClient so that each start leads to a LocationInfo or null on a
 * LocationCallback. start registers this listener, stores the callback, and either starts the
 * client or asks it for a new fix. onReceiveLocation converts the answer and checks its
 * coordinates. stop clears the callback, so later answers are ignored.
 */
package com.nd.calendar.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位
 */
public class BaiduLocator implements BDLocationListener {
	private LocationClient client;
    
    public BaiduLocator(Context context) {
    	client = new LocationClient(context);
    	LocationClientOption option = new LocationClientOption();
    	option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    	option.b(true);
    	option.c(true);
    	option.setCoorType("gcj02");
    	option.setProdName("MoMo天气");
    	option.setAddrType("all");
    	option.setScanSpan(2);
    	option.d(true);
    	option.b(false);
    	client.setLocOption(option);
    }
    
    /**
     * 检查坐标是否在有效范围内
     */
    private boolean isValidLocation(LocationInfo info) {
    	// A zero coordinate, a latitude at or beyond ±90, a longitude at or beyond ±180, or
    	// Double.MIN_VALUE counts as no fix. For example, latitude 0 with longitude 116 is
    	// rejected.
    	boolean isvalid = false ;
		if(info == null){
			return isvalid ;
		}
		try {
			if (info.latitude != 0 && info.longitude != 0
					&& info.latitude > -90 && info.latitude < 90
					&& info.longitude > -180 && info.longitude < 180
					&& info.latitude != Double.MIN_VALUE
					&& info.longitude != Double.MIN_VALUE) {
				isvalid = true ;
				return isvalid ;
			}
		} catch (Exception e) {
		}
		return isvalid ;
	}
    
    /**
     * Set by start and cleared by stop; onReceiveLocation reports only while it is non-null.
     */
    private LocationCallback callback = null;
    
    public void stop() {
    	try {
    		if (client != null) {
    			callback = null;
    			client.unRegisterLocationListener(this);
    			client.stop();
    		}
    	}catch (Exception e) {
    	}
    }
    
	// 定位结果回调
	@Override
    public void onReceiveLocation(BDLocation location) {
		// A fix that passes isValidLocation is reported. A null location, an invalid fix or a
		// conversion that throws reports null instead.
		boolean success = false;
		if (location != null && callback != null) {
			try {
				LocationInfo loc = new LocationInfo();
				loc.longitude = location.getLongitude(); // 经度
				loc.latitude = location.getLatitude(); //纬度
				loc.country = location.getCountry();
				loc.province = location.getProvince();
				loc.city = location.getCity();
				loc.district = location.getDistrict();
				loc.street = location.getStreet();
				loc.address = location.getAddrStr();
				if (isValidLocation(loc)) {
					callback.onLocationResult(loc);
					success = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			if (success == false && callback != null) {
				callback.onLocationResult(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public void start(LocationCallback callback) {
    	try {
    		client.registerLocationListener(this);
    		this.callback = callback;
    		if (client.isStarted()) {
    			// When the client is already running, the return code picks the action. 1 starts
    			// the client, and 0 leaves the answer to onReceiveLocation. 6 blocks the calling
    			// thread for one second and retries once. Any other code, or an exception, reports
    			// null at once.
    			switch (client.requestLocation()) {
    			case 0:
    				break;
    			case 1:
    				client.start();
    				break;
    			case 6:
    				// 稍等后再次请求
    				Thread.sleep(1000);
        			if (client.requestLocation() != 0 && callback != null) {
        				callback.onLocationResult(null);
        			}
    				break;
    			default:
    				if (callback != null) {
        				callback.onLocationResult(null);
        			}
    				break;
    			}
        	} else {
        		client.start();
        	}
    	}catch (Exception e) {
			if (callback != null) {
				callback.onLocationResult(null);
			}
    	}
    }
}
