package com.nd.calendar.db;

import com.ralrazo.CommData.LogoInfo;

import java.util.ArrayList;

/**
 * @ClassName: LogoStore 
 * @description: logo管理接口
 */
public interface LogoStore {
	/**
	 * Loads and saves logo entries only as lists.
	 */
	void setDatabase(SqlDatabase db);
	boolean loadCurrentLogos(ArrayList<LogoInfo> logos);
	boolean saveLogos(ArrayList<LogoInfo> logos);
	boolean loadAllLogos(ArrayList<LogoInfo> logos);
}
