package com.nd.calendar.db;

import com.ralrazo.CommData.AdPlaceInfo;

import java.util.ArrayList;

/**
 * 广告版位存取接口类
 * 
 */
public interface AdPlaceStore {
	/**
	 * Saves an ad's close time, or reads the stored close times into one ad or a list of them.
	 */
	void setDatabase(SqlDatabase db);
	boolean saveAdPlace(AdPlaceInfo ad);
	boolean loadCloseTimes(ArrayList<AdPlaceInfo> ads);
	boolean loadCloseTime(AdPlaceInfo ad);
}
