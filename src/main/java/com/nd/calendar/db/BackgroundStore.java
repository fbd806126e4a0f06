package com.nd.calendar.db;

import com.ralrazo.CommData.BackgroudInfo;

import java.util.ArrayList;

/**
 * @ClassName: BackgroundStore 
 * @description: 背景切换管理接口
 */
public interface BackgroundStore {
	/**
	 * Loads and saves background entries only in batches, never singly.
	 */
	void setDatabase(SqlDatabase db);
	boolean loadCurrentBackgrounds(ArrayList<BackgroudInfo> backgrounds);
	boolean saveBackgrounds(ArrayList<BackgroudInfo> backgrounds);
	boolean loadAllBackgrounds(ArrayList<BackgroudInfo> backgrounds);
}
