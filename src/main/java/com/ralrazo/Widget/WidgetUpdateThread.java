/*
 * Worker thread that renders a widget's weather image and hands it to its host. init must run
 * before start, because run returns at once without a host. run then prepares the city store, a
 * weather object and the renderer, and loops: load the widget city's weather, save the rendered
 * image, notify the host, and delete older images. Each requestUpdate or addPendingRequest call
 * made before the loop ends adds one more pass, and requestUpdate also reloads the host's render
 * config.
 */
package com.ralrazo.Widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.CityWeatherJson;
import com.ralrazo.CommData.RealTimeWeatherInfo;
import com.ralrazo.Control.ManagerProvider;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Widget.render.WidgetRenderer;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.request.NetworkUtil;

public class WidgetUpdateThread extends Thread {

	CityStore cityManager;
	private ManagerProvider weatherControl;

	private Context appContext;
	private WidgetUpdateCallback widgetHost = null;
	private WidgetRenderer widgetRenderer;
	
	private String cacheFileName;
	/**
	 * Counts the extra passes wanted; it is read and changed only inside blocks synchronized on
	 * this thread.
	 */
	private Integer pendingRequests = 0;
	private boolean updateRequested = false;
	
	private CityWeatherInfo cityWeather = null;
	private boolean forceRefresh = false;

	private boolean weatherEmpty = false;
	
	private void applyUpdate(){
		String sFileName = widgetHost.getFileKey();
		cacheFileName = widgetRenderer.saveWidgetImage(sFileName);
		String imagePath = null;
		if (!TextUtils.isEmpty(cacheFileName))
			imagePath = appContext.getFileStreamPath(cacheFileName).getPath();
		
		// When a request arrived during this pass, the host is not told. requestUpdate also raised
		// pendingRequests, so another pass with the fresh config follows.
		if(!updateRequested) {
			widgetHost.onImageUpdated(imagePath);
		}

		cleanOldFiles();

		Log.d("widget", "--- updated ---");
	}
	
	public void requestUpdate(){
		synchronized (this) {
			pendingRequests++;
		}
		updateRequested = true;
	}
	
	public void init(Context appContext, int sWidgetId, WidgetUpdateCallback widgetHost) {
		this.appContext = CalendarUtils.getAppContext(appContext);
		this.widgetHost = widgetHost;

		this.widgetHost.attach(appContext, sWidgetId);
		this.widgetRenderer = new WidgetRenderer(appContext, sWidgetId);
		
		weatherControl = WeatherBackgroundManager.getInstance(this.appContext);
	}

	public void setForceRefresh(boolean force) {
		this.forceRefresh = force;
	}

	public void addPendingRequest(){
		synchronized (this) {
			pendingRequests++;
		}
	}
	
	protected void loadCityWeather(){
	    try{
			SharedPreferences settings = WidgetHelper.getWidgetPrefs(this.appContext, "widgeFileName");
			// Defaults to -1 when no city is stored. cityManager is assigned in run, so this
			// method relies on run having set it first.
			int cityid = settings.getInt("Widget_CityID", -1);
			boolean ret = cityManager.loadCityWeather(appContext, cityid, cityWeather);
            if(!ret) {
            	cityWeather.setCityJson(new CityWeatherJson());
            }else {
            	int cityid2 = cityWeather.getId();
            	// When the store returned a different city, for example because the stored id was
            	// -1, the real id is written back so later passes use it.
            	if (cityid2 != cityid) {
    	            SharedPreferences.Editor set = settings.edit();
    	            set.putInt("Widget_CityID", cityid2);
    	            set.commit();
    			}
            }

            applyUpdate();
	    }catch (Exception e) {
	    	e.printStackTrace();
		}catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	public void cleanOldFiles(){
		// Keeps the image just saved and removes older images with the host's file key that are
		// more than a minute old.
		if (!TextUtils.isEmpty(cacheFileName)) {
			String sFileName = widgetHost.getFileKey();
			WidgetHelper.deleteOldFiles(appContext, sFileName, cacheFileName);
		}
	}
	
	@Override
	public void run(){
		if(widgetHost == null){
			return;
		}
		try{
			WidgetStagnationMonitor.initFirstRunSettings(appContext);

			cityManager = weatherControl.getWeatherStore();
			if (cityManager.getCityCount(appContext) == 0 && NetworkUtil.isNetworkAvailable(appContext)){
				TimeService.startLocation(appContext);
			}
			cityWeather = new CityWeatherInfo(1);
			widgetRenderer.setCityWeather(cityWeather);
			widgetRenderer.setRenderConfig(widgetHost.getRenderConfig());
			
			widgetHost.prepare();

            do {
				// forceRefresh is read again on every pass, so a setForceRefresh call affects each
				// later pass.
				widgetRenderer.setFallbackBackground(forceRefresh);

				RealTimeWeatherInfo rt = cityWeather.getRealTimeWeather();
				if(rt != null)
					weatherEmpty = TextUtils.isEmpty(rt.getNowWeather());

				loadCityWeather();

				if(updateRequested){
					widgetRenderer.setRenderConfig(widgetHost.getRenderConfig());
					updateRequested = false;
				}
				// Example: with pendingRequests at 0 the loop ends after one pass; with 2 it runs
				// three passes in total.
				synchronized (this) {
					// 按递减前的计数判断是否结束
					if(pendingRequests-- <= 0)
						break;
				}
            }while(true);

		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
