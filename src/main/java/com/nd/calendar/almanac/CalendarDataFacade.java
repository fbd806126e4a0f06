package com.nd.calendar.almanac;

import android.content.Context;

import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.CommData.AlarmInfo;
import com.ralrazo.CommData.BackgroudInfo;
import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.InmobiInfo;
import com.ralrazo.CommData.LogoInfo;
import com.ralrazo.CommData.SendSuggestInfo;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.db.DataManager;
import com.nd.calendar.db.HolidayStoreFactory;
import com.nd.calendar.db.SqlDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 历法系统数据访问门面
 *
 */
public class CalendarDataFacade implements AlarmDataStore {
	/**
	 * Null until init, so every method except getConfig needs init called first.
	 */
	private DataManager facade = null;

	/**
	 * Only saveCity is synchronized. The other methods are not serialized against it.
	 */
	@Override
	public synchronized int saveCity( Context context, CityInfo info, boolean isUpdate){
		return facade.upsertCity(context,info,isUpdate);
	}

	@Override
	public CityInfo getCityInfo(Context context, int id) {
		return facade.getCity(context, id);
	}
	@Override
	public DataManager getDataStore(){
		return this.facade;
	}
	@Override
	public void init(SqlDatabase db,Context context){
		// Each call replaces the previous store, built on CalendarUtils.getAppContext(context) and
		// db.
		facade = HolidayStoreFactory.create(CalendarUtils.getAppContext(context), db);
	}
	@Override
	public boolean prepareData(Context context) {
		// Preparing data here means clearing the cities and nothing else.
		return facade.clearCities(context);
	}
	@Override
	public boolean addCity(Context context, CityInfo info) {
		return facade.saveCity(context, info);
	}
	@Override
	public boolean addAdPlace(AdPlaceInfo info) {
		return facade.getAdPlaceStore().add(info);
	}
	@Override
	public boolean addAlarm(AlarmInfo info) {
		return facade.getAlarmStore().add(info);
	}
	@Override
	public boolean addInmobi(InmobiInfo info) {
		return facade.getInmobiStore().add(info);
	}
	@Override
	public boolean addAdPlacesByKey(String key, ArrayList<AdPlaceInfo> pins) {
		return facade.getAdPlaceListStore().add(key, pins);
	}
	@Override
	public boolean addAdPlaces(ArrayList<AdPlaceInfo> infos) {
		return facade.getAdPlaceListStore().add(infos);
	}
	@Override
	public boolean addAlarms(List<AlarmInfo> infos) {
		return facade.getAlarmStore().add(infos);
	}

	@Override
	public int getVersion() {
		return facade.getSettingsStore().getVersion();
	}
	@Override
	public boolean removeCity(Context context, CityInfo info) {
		// Same as removeCity with local set to false. It goes through updateCity, not a separate
		// delete.
		return facade.updateCity(context, info, false);
	}
	@Override
	public boolean removeCity(Context context, CityInfo info, boolean local) {
		return facade.updateCity(context, info, local);
	}
	@Override
	public boolean removeAdPlace(AdPlaceInfo info) {
		return facade.getAdPlaceStore().remove(info);
	}
	@Override
	public boolean removeAlarm(AlarmInfo info) {
		return facade.getAlarmStore().remove(info);
	}
	@Override
	public boolean replaceAdPlaces(ArrayList<AdPlaceInfo> list) {
		return facade.getAdPlaceStore().replace(list);
	}
	@Override
	public boolean addSuggestions(List<SendSuggestInfo> list) {
		return facade.getSuggestStore().add(list);
	}
	@Override
	public SqlDatabase getConfig() {
		// Null-checked so callers can ask before init without a NullPointerException.
		return facade != null ? facade.getDatabase() : null;
	}
	@Override
	public boolean updateAlarm(AlarmInfo info) {
		return facade.getAlarmStore().update(info);
	}
	@Override
	public boolean addLogos(ArrayList<LogoInfo> logos) {
		return facade.getLogoStore().add(logos);
	}
	@Override
	public boolean clearInmobis() {
		return facade.getInmobiStore().clear();
	}
	@Override
	public boolean updateLogos(ArrayList<LogoInfo> logos) {
		return facade.getLogoStore().update(logos);
	}
	@Override
	public boolean removeLogos(ArrayList<LogoInfo> logos) {
		return facade.getLogoStore().remove(logos);
	}
	@Override
	public boolean addBackgrounds(ArrayList<BackgroudInfo> backgrounds) {
		return facade.getBackgroundStore().add(backgrounds);
	}
	@Override
	public boolean updateBackgrounds(ArrayList<BackgroudInfo> backgrounds) {
		return facade.getBackgroundStore().update(backgrounds);
	}
	@Override
	public boolean removeBackgrounds(ArrayList<BackgroudInfo> backgrounds) {
		return facade.getBackgroundStore().remove(backgrounds);
	}
	@Override
	public boolean addInmobis(ArrayList<InmobiInfo> infos) {
		return facade.getInmobiStore().add(infos);
	}
	@Override
	public boolean removeInmobis(ArrayList<InmobiInfo> infos) {
		return facade.getInmobiStore().remove(infos);
	}
}
