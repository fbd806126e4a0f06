package com.nd.calendar.almanac;

import android.content.Context;

import com.nd.calendar.db.DataManager;
import com.nd.calendar.db.SqlDatabase;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.CommData.AlarmInfo;
import com.ralrazo.CommData.BackgroudInfo;
import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.InmobiInfo;
import com.ralrazo.CommData.LogoInfo;
import com.ralrazo.CommData.SendSuggestInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's data in User.db as the screens use it: the city list, alarms, ads and their close
 * status, loading-screen logos and backgrounds, suggestions. Loaders fill the list they are given.
 */
public interface AlarmDataStore {
	void init(SqlDatabase db, Context context);
	SqlDatabase getDatabase();
	DataManager getDataProvider();
	/** Attaches the data manager to its database again. */
	void reload();

	int saveCity(Context context, CityInfo info, boolean isUpdate);
	CityInfo getCity(Context context, int id);
	boolean prepareData(Context context);
	boolean deleteCity(Context context, CityInfo info);
	boolean saveGpsCity(Context context, CityInfo info);
	boolean updateCity(Context context, CityInfo info, boolean local);

	boolean insertAlarm(AlarmInfo info);
	boolean loadAlarms(List<AlarmInfo> infos);
	boolean updateAlarm(AlarmInfo info);
	boolean deleteAlarm(AlarmInfo info);

	/** Stores an ad place's close time. */
	boolean saveAdCloseTime(AdPlaceInfo info);
	/** Reads an ad place's close time into it. */
	boolean loadAdCloseTime(AdPlaceInfo info);
	/** Replaces all stored ads with the list. */
	boolean applyAdPlaces(ArrayList<AdPlaceInfo> list);
	/** Loads the stored, unexpired ads of a place. */
	boolean loadAdPlaces(String placeId, ArrayList<AdPlaceInfo> ads);
	/** Reads the close times of the listed places into them. */
	boolean loadAdCloseTimes(ArrayList<AdPlaceInfo> infos);
	boolean saveAds(List<AdPlaceInfo> ads);
	boolean saveAd(AdPlaceInfo ad);
	int clearSoftAds();

	boolean getLoadingLogos(ArrayList<LogoInfo> logos);
	boolean getAllLoadingLogos(ArrayList<LogoInfo> logos);
	boolean saveLogos(ArrayList<LogoInfo> logos);
	boolean getLoadingBackgrounds(ArrayList<BackgroudInfo> backgrounds);
	boolean getAllLoadingBackgrounds(ArrayList<BackgroudInfo> backgrounds);
	boolean saveBackgrounds(ArrayList<BackgroudInfo> backgrounds);

	boolean addInmobi(InmobiInfo info);
	boolean addInmobis(ArrayList<InmobiInfo> infos);
	boolean removeInmobis(ArrayList<InmobiInfo> infos);
	boolean clearInmobis();
	boolean addSuggestions(List<SendSuggestInfo> list);
}
