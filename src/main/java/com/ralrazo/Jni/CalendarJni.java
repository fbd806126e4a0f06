/*
 * Declares the calendar routines that are implemented in a native library, with dates passed as
 * DateInfo objects and results returned as strings, numbers, DateInfo, LunarInfo, FestivalInfo or
 * string lists. The library is loaded when an instance is constructed, so any native method works
 * only on an instance whose load succeeded.
 */
package com.ralrazo.Jni;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.FestivalInfo;
import com.ralrazo.CommData.LunarInfo;

import java.util.ArrayList;

public class CalendarJni extends NativeLibraryBase {

	/**
	 * The superclass first tries the library by system name, then a temporary copy from
	 * java.library.path; if both fail it only prints the error, so construction still completes.
	 */
	public CalendarJni(String libName) {
		super(libName);
	}

	public native String GetBefOrAferJieQi(DateInfo aParam);
	public native int GetYearByGanZhi(int iGzYear, String tszGanZhi);
	public native FestivalInfo GetFestivalInfo(DateInfo aParam, boolean bLunar);
	public native DateInfo Lunar(DateInfo aParam);

	public native LunarInfo GetLunarInfoByYanLiEx(DateInfo aParam);
	public native LunarInfo GetLunarInfoByYanLi(DateInfo aParam);
	public native String GetLlGZMonth(DateInfo aParam);
	public native String GetLlGZDay(DateInfo aParam);
	
	public native int GetNWeekInYear(boolean isSunday, DateInfo dateInfo);
	
	public native int GetLeapMonth(int nYear);
	public native int MonthDays(int LYear, int nMonth);
	public native int GetLeapDays(int nYear);

	public native DateInfo GetGlDate(DateInfo aParam);
	public native DateInfo FestivalOfDateForType(int nKind, String cFinStr, DateInfo InDate, int YorL);
    
	public native String GetLlGZHour(String cLDay, String cHour) ;
	
	public native ArrayList<String> GetTimeJX(DateInfo aParam);

}
