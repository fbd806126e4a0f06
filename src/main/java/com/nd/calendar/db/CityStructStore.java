/*
 * Declares lookups on the city table that fill a collection passed in by the caller with
 * CityStruct results. init receives the SqlDatabase.
 */
package com.nd.calendar.db;

import com.ralrazo.CommData.CityStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 城市表的查询：省、市、区县、乡镇与国外城市
 */
public interface CityStructStore {
	/**
	 * Most methods return an int and fill the given Vector. findCityExact and loadCityFile return
	 * a boolean instead.
	 */
	public int getAllCities(Vector<CityStruct> vCityStruct);
	public int findCitiesByNameHead(String sPhoneMark, Vector<CityStruct> vCityStruct);
	public int getCitiesByFlags(Vector<CityStruct> vCityStruct, String[] sCityNames);
	public int findCountyCities(String sPhoneMark, Vector<CityStruct> vCityStruct);
	public int findCitiesByName(String sCityName, Vector<CityStruct> vCityStruct);
	public int findDistrictCities(String sPhoneMark, Vector<CityStruct> vCityStruct);
    /**
     * Unlike the other lookups, this one fills a List rather than a Vector.
     */
    public int getCitiesByZones(List<CityStruct> vCityStruct, String[] sCityNames);
	public boolean findCityExact(String sPhoneMark, Vector<CityStruct> vCityStruct);
	public int findCitiesInFile(String sCustomData, Vector<CityStruct> vCityStruct);
	public int findCitiesExactInFile(String sCustomData, Vector<CityStruct> vCityStruct);
	public void init(SqlDatabase db);
	/**
	 * Maps a city id string to a name and returns it directly instead of filling a collection.
	 */
	public String getCityNameByKey(String strCityId);
	/**
	 * Takes a day string and fills an ArrayList.
	 */
	boolean loadCityFile(String strDay,ArrayList<CityStruct> list);
}
