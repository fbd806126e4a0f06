package com.nd.calendar.db;

import com.ralrazo.CommData.BackgroudInfo;

import java.util.ArrayList;

/**
 * @ClassName: BackgroundStore 
 * @description: 背景切换管理接口
 */
public interface BackgroundStore {
	/**
	 * Saves, updates and deletes background entries only in batches, never singly.
	 */
	void setDatabase(SqlDatabase db);
	boolean saveBackgrounds(ArrayList<BackgroudInfo> backgrounds);
	boolean updateBackgrounds(ArrayList<BackgroudInfo> backgrounds);
	boolean deleteBackgrounds(ArrayList<BackgroudInfo> backgrounds);
}
