package com.nd.calendar.db;

import com.ralrazo.CommData.CityStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * User Data 保存到数据库
 * 
 */
public interface CityStructStore {
	/**
	 * Most methods return an int and fill or read the given Vector. deleteCities and saveCityList
	 * return a boolean instead.
	 */
	public int saveCities(Vector<CityStruct> vCityStruct);
	public int refreshCities(String sPhoneMark, Vector<CityStruct> vCityStruct);
	public int saveCitiesAndNames(Vector<CityStruct> vCityStruct, String[] sCityNames);
	public int loadCities(String sPhoneMark, Vector<CityStruct> vCityStruct);
	public int loadCitiesByName(String sCityName, Vector<CityStruct> vCityStruct);
	public int updateCities(String sPhoneMark, Vector<CityStruct> vCityStruct);
    public int saveCitiesWithNames(List<CityStruct> vCityStruct, String[] sCityNames);
	public boolean deleteCities(String sPhoneMark, Vector<CityStruct> vCityStruct);
	public int countCitiesBy(String sCustomData, Vector<CityStruct> vCityStruct);
	public int findCities(String sCustomData, Vector<CityStruct> vCityStruct);
	public void setDatabase(SqlDatabase db);
	/**
	 * Looks up a city name by its id string.
	 */
	public String getCityNameByKey(String strCityId);
	boolean saveCityList(String strDay,ArrayList<CityStruct> list);
}
