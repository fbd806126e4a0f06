package com.nd.calendar.db;

import com.ralrazo.CommData.AdPlaceInfo;

import java.util.ArrayList;

/**
 * 广告版位存取接口类
 * 
 */
public interface AdPlaceStore {
	/**
	 * Saves ad placements singly or in batches; deletion takes the whole AdPlaceInfo.
	 */
	void setDatabase(SqlDatabase db);
	boolean saveAdPlace(AdPlaceInfo ad);
	boolean saveAdPlaces(ArrayList<AdPlaceInfo> ads);
	boolean deleteAdPlace(AdPlaceInfo ad);
}
