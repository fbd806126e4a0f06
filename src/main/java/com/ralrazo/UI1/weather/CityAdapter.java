/*
 * Feeds a ViewPager with one weather page per city while reusing three page views, picked by
 * position modulo MAX_PAGE_COUNT. instantiateItem binds a reused view to the city at a position
 * and resets any other view showing the same city code and GPS type. It then either refreshes the
 * city at once or queues the view in pendingViews while deferUpdates is set, for
 * updatePendingViews to drain later. Loaded weather comes back through dispatchWeatherData, which
 * picks the view whose city code and GPS type match. dispatchToOthers copies one page's scroll
 * position to the others.
 */
package com.ralrazo.UI1.weather;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.calendar.almanac2.CalendarUtils;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.UpdateWeatherService;
import com.ralrazo.UI1.weather.bean.WeatherEntity;
import com.ralrazo.UI1.weather.view.WeatherPageView;
import com.belnevio.mobomarket.download.helper.UrlBuilder;
import com.nd.calendar.core.ConfigHelper;

import java.io.File;
import java.util.List;
import java.util.Vector;

public class CityAdapter extends PagerAdapter {
	private List<CityWeatherInfo> cityInfos = null;
	UIWeatherHomeAty activity;
	/**
	 * Sized to match MAX_PAGE_COUNT, because instantiateItem indexes it with position %
	 * MAX_PAGE_COUNT.
	 */
	private WeatherPageView[] pageViews = new WeatherPageView[3];
	public static int MAX_PAGE_COUNT = 3;
	public int currentIndex = 0;
	public int lastIndex = 0;
	/**
	 * While true, instantiateItem queues views in pendingViews instead of refreshing them.
	 */
	boolean deferUpdates = false;
	List<WeatherPageView> pendingViews = new Vector<WeatherPageView>();
	public CityAdapter(UIWeatherHomeAty activity, List<CityWeatherInfo> cityInfos) {
		this.cityInfos = cityInfos;
		this.activity = activity;
	}
	
	/**
	 * Finds the first cached entity of type 100. If a downloaded folder for its dynamic background
	 * exists, stores the image file name and folder path in ConfigHelper. Returns quietly when the
	 * cache, entity or background is missing, and stops after that first entity whether or not the
	 * folder exists.
	 */
	private void applyDynamicBackground(CityWeatherInfo cityInfos){
		WeatherCityData data = activity.weatherManager.getCache().get(cityInfos.getCityCode());
		if (null == data||null == data.entities){
			return;
		}
		for (int i=0; i<data.entities.size(); i++){
			if (data.entities.get(i).type == 100){
				WeatherEntity page = (WeatherEntity)data.entities.get(i);
				if (null == page || null == page.bg || null == page.bg.ae){
					return;
				}
				
				WeatherEntity.DynamicWeatherInfo info = page.bg.ae;
				String download = info.downAct;
				UrlBuilder builder = new UrlBuilder(download);
				String version = builder.getParam("version");
				// For example, type 2, id 7 and a version parameter of 4 give the folder name
				// 2_7_4 under WeatherBgDownloader.rootDir.
				String filename = info.type+"_"+info.id+"_"+version;
				File dir = new File(WeatherBgDownloader.rootDir+filename);
				if (dir.exists()){
					String path = dir.getAbsolutePath();
					String bg = info.background;
					// Only this name (lowercase MD5 of the background string plus .jpg) is saved
					// as animation_bk_path. The folder, with a trailing separator, is saved
					// separately as animation_path.
					String hash = CalendarUtils.md5Lower(bg)+".jpg";
					File file = new File(path+File.separator+hash);
					String abs = file.getAbsolutePath();
					ConfigHelper.getInstance(activity).putString("animation_bk_path", hash);
					ConfigHelper.getInstance(activity).putString("animation_path", path+File.separator);
				}
				break;
			}
		}
		
	}
	
	public WeatherPageView findPageById(int cityId){
		if (null != pageViews){
			for (int i=0; i<pageViews.length; i++){
				if(null == pageViews[i])continue;
				if (pageViews[i].cityId == cityId)return pageViews[i];
			}
		}
		return null;
	}
	
	
	/**
	 * Each view is refreshed for its pendingState, the position it was last bound to, so a view
	 * rebound while queued refreshes only its latest city.
	 */
	public void updatePendingViews(){
		for(int i=0; i<pendingViews.size(); i++){
			WeatherPageView view = pendingViews.get(i);
			refreshCity(view, view.pendingState);
		}
		pendingViews.clear();
	}
	
	public void dispatchToOthers(int position, int scrollPosition){
		// Here position is a slot index into pageViews, and the page in that slot is skipped.
		if (position<0)return;
		for (int i=0; i<pageViews.length; i++){
			WeatherPageView page = pageViews[i];
			if (null == page||i==position)continue;
			page.setScrollPosition(scrollPosition);
		}
	}
	
	public void releaseDuplicates(WeatherPageView v){
		if(null==v || v.cityCode.isEmpty() || null==pageViews)return;
		for (int i=0; i<pageViews.length; i++){
			WeatherPageView page = pageViews[i];
			if (null==page || page==v) continue;
			if(v.cityCode.equals(page.cityCode) && v.gpsType == page.gpsType){
				page.reset();
			}
		}
	}
	
	/**
	 * position must be a valid index into cityInfos. For the controller's current city, when
	 * loadCityIfExpired returns true, a top-priority update task is queued and the view shows its
	 * refresh state. Every other case goes to weatherManager.refreshCity.
	 */
	void refreshCity(WeatherPageView view, int position){
		CityWeatherInfo info = cityInfos.get(position);
		boolean done = false;
		String code = info.getCityCode();
		if (code.equals(activity.controller.getCityCode())){
			if (activity.weatherManager.loadCityIfExpired(code, info.getCityName(), info.getFromGps())){
				UpdateWeatherService.addTopTask(activity, info.getId(), info.getCityCode());
				view.showRefreshing();
				done = true;
			}
		}
		if (!done){
			activity.weatherManager.refreshCity(info, view);
		}
	}
	
	public void dispatchWeatherData(String cityCode, int loadType, int result, int gpsType, WeatherCityData newData){
		// Only the first matching view gets the data, because of the break.
		for (int i=0; i<pageViews.length; i++){
			WeatherPageView v = pageViews[i];
			if(null == v)continue;
			String c = v.cityCode;
			if (cityCode.equals(c)&& gpsType==v.gpsType){
				v.onWeatherLoaded(loadType, result, newData);
				break;
			}
		}
	}
	
	/**
	 * 判断view是否已经是viewPager的子View
	 * @param <b>viewPager</b> ViewPager
	 * @param <b>view</b> 要更新的View
	 * @return boolean
	 */
	boolean containsChild(ViewPager viewPager, View view) {
        int count = viewPager.getChildCount();
        boolean contains = false;
        for (int i = 0; i < count; i++) {
            if (view == viewPager.getChildAt(i)) {
                contains = true;
                break;
            }
        }
        return contains;
    }
	
	public WeatherPageView getPageView(int position){
		if (position<0||position>=pageViews.length)return null;
		else return pageViews[position];
	}
	
	
	/**
	 * Left empty so views stay attached and in pageViews for reuse.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		
	}
	
	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		return cityInfos.size();
	}
	
	@Override
	public int getItemPosition(Object object){
		// POSITION_NONE makes the pager re-instantiate every item on a data change, which rebinds
		// the three shared views.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		View view = null;
		
		// For example, position 4 uses slot 1, the view also shared by positions 1 and 7.
		int index = position % MAX_PAGE_COUNT;
		try{
			ViewPager pager = (ViewPager) container;
			if(pageViews[index] == null){
				pageViews[index] = new WeatherPageView(activity);
			}
			WeatherPageView v = pageViews[index];
			view = v.getRootView();
			view.setTag(position);
			v.pendingState = position;
			CityWeatherInfo cityWeatherInfo = cityInfos.get(position);
			if (null != cityWeatherInfo){
				v.setCityInfo(cityWeatherInfo);
				//同一城市只保留一个
				releaseDuplicates(v);
				if (deferUpdates){
					if (!pendingViews.contains(v)){
						pendingViews.add(v);
					}
				}
				else refreshCity(v, position);
			}
			// Removing before re-adding moves the view. It is added back only while the pager has
			// fewer than three children.
			if(containsChild(pager, view))pager.removeView(view);
			if(pager.getChildCount()<MAX_PAGE_COUNT)pager.addView(view);
			//更新完当前页要把背景保存下以给动态背景使用!!!!!
			if (null!=cityWeatherInfo && position==0){
				applyDynamicBackground(cityWeatherInfo);
			}
		}catch(Exception ex){
			ex.printStackTrace();
			view = null;
		}
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the root view as the key, so identity comparison is enough.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
}
