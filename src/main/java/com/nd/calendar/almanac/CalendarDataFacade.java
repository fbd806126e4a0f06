/*
 * Implements AlarmDataStore as a thin layer over one DataManager. init resolves the application
 * context and gets the manager from HolidayStoreFactory. Nearly every other method forwards to the
 * manager or to one of the stores it hands out, such as ad places, ad place lists, alarms, logos
 * and backgrounds. init must run before any forwarding call, because dataManager stays null until
 * then; only getDatabase handles that case, by returning null. Every success flag and count comes
 * straight from the delegated call.
 */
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
	 * Set only by init and read by every forwarding method; reload reuses it together with the
	 * database it already holds.
	 */
	private DataManager dataManager = null;
	/**
	 * Application context kept from init so that reload can reinitialise the manager without a
	 * Context from its caller.
	 */
	private Context appContext = null;

	/**
	 * The only synchronized method here, so concurrent saveCity calls on one facade run one at a
	 * time; the int result is whatever upsertCity returns.
	 */
	@Override
	public synchronized int saveCity( Context context, CityInfo info, boolean isUpdate){
		return dataManager.upsertCity(context,info,isUpdate);
	}

	@Override
	public CityInfo getCity(Context context, int id) {
		return dataManager.getCity(context, id);
	}
	@Override
	public DataManager getDataProvider(){
		return this.dataManager;
	}
	@Override
	public void init(SqlDatabase db,Context context){
		// Calling init again replaces the manager with whatever the factory returns for the new
		// context and database.
		appContext = CalendarUtils.getAppContext(context);
		dataManager = HolidayStoreFactory.getInstance(appContext, db);
	}
	@Override
	public boolean prepareData(Context context) {
		// Preparing data here means copying the cities to the Pandahome provider and nothing else.
		return dataManager.copyCitiesToPandahome(context);
	}
	@Override
	public boolean deleteCity(Context context, CityInfo info) {
		return dataManager.deleteCity(context, info);
	}
	@Override
	public boolean saveAdCloseTime(AdPlaceInfo info) {
		// Close times are written and read through the ad place store, while loadAdPlaces,
		// applyAdPlaces and saveAd use the separate ad place list store.
		return dataManager.getAdPlaceStore().saveAdPlace(info);
	}
	@Override
	public boolean insertAlarm(AlarmInfo info) {
		return dataManager.getAlarmStore().saveAlarm(info);
	}
	@Override
	public boolean addInmobi(InmobiInfo info) {
		return dataManager.getInmobiStore().saveInmobi(info);
	}
	@Override
	public boolean loadAdPlaces(String placeId, ArrayList<AdPlaceInfo> ads) {
		return dataManager.getAdPlaceListStore().loadAdPlacesFor(placeId, ads);
	}
	@Override
	public boolean loadAdCloseTimes(ArrayList<AdPlaceInfo> infos) {
		return dataManager.getAdPlaceStore().loadCloseTimes(infos);
	}
	@Override
	public boolean loadAlarms(List<AlarmInfo> infos) {
		return dataManager.getAlarmStore().loadAlarms(infos);
	}

	@Override
	public int clearSoftAds() {
		return dataManager.getSettingsStore().clearSoftAds();
	}
	@Override
	public boolean saveGpsCity(Context context, CityInfo info) {
		// Same as updateCity with local set to false. It goes through the data manager's updateCity, not a separate
		// delete.
		return dataManager.updateCity(context, info, false);
	}
	@Override
	public boolean updateCity(Context context, CityInfo info, boolean local) {
		return dataManager.updateCity(context, info, local);
	}
	@Override
	public boolean loadAdCloseTime(AdPlaceInfo info) {
		return dataManager.getAdPlaceStore().loadCloseTime(info);
	}
	@Override
	public boolean deleteAlarm(AlarmInfo info) {
		return dataManager.getAlarmStore().deleteAlarm(info);
	}
	@Override
	public boolean applyAdPlaces(ArrayList<AdPlaceInfo> list) {
		return dataManager.getAdPlaceListStore().saveAdPlaceListAll(list);
	}
	@Override
	public boolean addSuggestions(List<SendSuggestInfo> list) {
		return dataManager.getSuggestStore().saveSuggests(list);
	}
	@Override
	public SqlDatabase getDatabase() {
		return dataManager != null ? dataManager.getDatabase() : null;
	}
	@Override
	public boolean updateAlarm(AlarmInfo info) {
		return dataManager.getAlarmStore().updateAlarm(info);
	}
	@Override
	public boolean getLoadingLogos(ArrayList<LogoInfo> logos) {
		return dataManager.getLogoStore().loadCurrentLogos(logos);
	}
	@Override
	public boolean clearInmobis() {
		// Clears by saving an empty list through the same call addInmobis uses, so the outcome is
		// whatever saveInmobiList does with zero entries.
		return dataManager.getInmobiStore().saveInmobiList(new ArrayList<InmobiInfo>());
	}
	@Override
	public boolean saveLogos(ArrayList<LogoInfo> logos) {
		return dataManager.getLogoStore().saveLogos(logos);
	}
	@Override
	public boolean getAllLoadingLogos(ArrayList<LogoInfo> logos) {
		return dataManager.getLogoStore().loadAllLogos(logos);
	}
	@Override
	public boolean getLoadingBackgrounds(ArrayList<BackgroudInfo> backgrounds) {
		return dataManager.getBackgroundStore().loadCurrentBackgrounds(backgrounds);
	}
	@Override
	public boolean saveBackgrounds(ArrayList<BackgroudInfo> backgrounds) {
		return dataManager.getBackgroundStore().saveBackgrounds(backgrounds);
	}
	@Override
	public boolean getAllLoadingBackgrounds(ArrayList<BackgroudInfo> backgrounds) {
		return dataManager.getBackgroundStore().loadAllBackgrounds(backgrounds);
	}
	@Override
	public boolean addInmobis(ArrayList<InmobiInfo> infos) {
		return dataManager.getInmobiStore().saveInmobiList(infos);
	}
	@Override
	public boolean removeInmobis(ArrayList<InmobiInfo> infos) {
		return dataManager.getInmobiStore().removeInmobiList(infos);
	}

	/** Stores ads received for a page (scene details) beside the others, one row per place and id. */
	@Override
	public boolean saveAds(List<AdPlaceInfo> ads) {
		// A null list gives false. Otherwise every ad is tried even after a failure, and &= keeps
		// false once any save fails: with three ads where the second fails, all three are tried
		// and the result is false. An empty list returns true.
		boolean ok = ads != null;
		if (ok) {
			for (AdPlaceInfo ad : ads) {
				ok &= saveAd(ad);
			}
		}
		return ok;
	}
	@Override
	public boolean saveAd(AdPlaceInfo ad) {
		return dataManager.getAdPlaceListStore().saveAdPlace(ad);
	}
	/**
	 * Attaches the data manager to its database again: the schema check and the import of the
	 * launcher's cities run once more.
	 */
	@Override
	public void reload() {
		// Reinitialises the existing manager in place with the stored context and its own
		// database, so init must have run first.
		dataManager.init(appContext, dataManager.getDatabase());
	}
}
