/*
 * Declares day lookups over a date or date range, single-day almanac entries, explanation texts,
 * and city searches by name head, zone, flag or file. Most methods take the collection or holder
 * for their results as a parameter and return an int or a boolean whose meaning the implementation
 * sets.
 */
package com.nd.calendar.almanac;

import com.nd.calendar.db.SqlDatabase;
import com.ralrazo.CommData.CityStruct;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HuangLiExplainInfo;
import com.ralrazo.CommData.YjcInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The almanac and city queries over the bundled almanac database (see AlmanacProvider); init
 * binds the database first.
 */
public interface CalendarApi {
    int getWeddingDays(DateInfo sStartDate, DateInfo sEndDate, String cantClean, String cantIn, Vector<YjcInfo> vYJCDateInfo, Vector<DateInfo> vDateInfo);
    /**
     * findDaysInRange takes an end date; findDaysFrom has none and takes minReqSize instead, and
     * both take the same pair of vYJCDateInfo and vDateInfo collections.
     */
    int findDaysInRange(DateInfo sStartDate, DateInfo sEndDate, String fileName, boolean needParts, Vector<YjcInfo> vYJCDateInfo, Vector<DateInfo> vDateInfo);
    int findDaysFrom(DateInfo sStartDate, String fileName, boolean needParts, Vector<YjcInfo> vYJCDateInfo, Vector<DateInfo> vDateInfo, int minReqSize);
    int findCitiesByName(String cityNameHead, Vector<CityStruct> vCS);
    /**
     * This takes two separate List outputs, short and long, plus the zones to match; the other
     * city queries take one Vector.
     */
    int getCitiesByZones(List<CityStruct> shortCityList, List<CityStruct> longCityList, String[] cityZones);
    int getAllCities(Vector<CityStruct> vCS);
    int getCitiesByFlags(Vector<CityStruct> vCS, String[] flags);
    SqlDatabase getDatabase();
    /** Refreshes the living-index comments from the server (see AlmanacProvider); true when stored. */
    boolean updateIndexComments();
    void init(SqlDatabase db);
    boolean getExplain(int streamType, String filter, HuangLiExplainInfo vYJC);
    boolean getExplains(int streamType, String title, Vector<HuangLiExplainInfo> vYJC);
    boolean getDayAlmanac(DateInfo sDate, YjcInfo info);
    /**
     * Unlike getDayAlmanac, which takes a YjcInfo and returns a boolean, this returns the YjcInfo
     * itself.
     */
    YjcInfo getGodDirections(DateInfo sDate);
    boolean getYiJi(DateInfo dd, YjcInfo info);
    boolean getYiJiWithChong(DateInfo sDate, YjcInfo yijiInfo);
    int findCitiesByNameHead(String cityNameHead, Vector<CityStruct> vCS);
    int getYijiWords(Vector<String> vWords);
    int findCountyCities(String CityNameHead, Vector<CityStruct> vCS);
    int findCitiesInFile(String filePathName, Vector<CityStruct> vCS);
    int findDistrictCities(String CityNameHead, Vector<CityStruct> vCS);
    int findCitiesExactInFile(String filePathName, Vector<CityStruct> vCS);
    /**
     * This returns a boolean, where the find methods above return an int.
     */
    boolean findCityExact(String CityName, Vector<CityStruct> vCS);
    /**
     * This takes an ArrayList, where the find methods take a Vector.
     */
    boolean loadCityFile(String strFileName, ArrayList<CityStruct> list);
}
