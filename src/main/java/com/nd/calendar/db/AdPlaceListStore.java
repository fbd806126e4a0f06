package com.nd.calendar.db;

import com.ralrazo.CommData.AdPlaceInfo;

import java.util.ArrayList;

/**
 * 广告植入数据存取接口类
 * 
 */
public interface AdPlaceListStore {
	/**
	 * Loads a place's ads, or saves all ads at once or one by one.
	 */
	void setDatabase(SqlDatabase db);
	boolean loadAdPlacesFor(String placeId, ArrayList<AdPlaceInfo> ads);
	boolean saveAdPlaceListAll(ArrayList<AdPlaceInfo> ads);
	boolean saveAdPlace(AdPlaceInfo ad);
}
