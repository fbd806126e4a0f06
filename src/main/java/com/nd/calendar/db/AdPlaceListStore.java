package com.nd.calendar.db;

import com.ralrazo.CommData.AdPlaceInfo;

import java.util.ArrayList;

/**
 * 广告植入数据存取接口类
 * 
 */
public interface AdPlaceListStore {
	/**
	 * Saves ad placements either per package name or all at once.
	 */
	void setDatabase(SqlDatabase db);
	boolean saveAdPlacesFor(String packageName, ArrayList<AdPlaceInfo> ads);
	boolean saveAdPlaceListAll(ArrayList<AdPlaceInfo> ads);
	boolean saveAdPlace(AdPlaceInfo ad);
}
