package com.nd.calendar.db;

import com.ralrazo.CommData.LogoInfo;

import java.util.ArrayList;

/**
 * @ClassName: LogoStore 
 * @description: logo管理接口
 */
public interface LogoStore {
	/**
	 * Saves, updates and deletes logo entries only as lists.
	 */
	void setDatabase(SqlDatabase db);
	boolean saveLogos(ArrayList<LogoInfo> logos);
	boolean updateLogos(ArrayList<LogoInfo> logos);
	boolean deleteLogos(ArrayList<LogoInfo> logos);
}
