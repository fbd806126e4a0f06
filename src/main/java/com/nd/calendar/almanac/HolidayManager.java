/*
 * Keeps a local holiday table in step with a server and reads it back for calendar views. The
 * constructor sets up the network client and settings, but init must run before any sync or load
 * call because it supplies the store that all of them use. syncHolidays compares a stored client
 * version with a stored server version, then fetchAndStoreYear pulls each needed year, replaces
 * that year's rows and saves every entry. The load methods turn a year or month into "yyyy-MM-dd"
 * string bounds and copy the matching rows into a collection the caller passes in.
 */
package com.nd.calendar.almanac;

import android.content.Context;
import android.util.SparseArray;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HolidayInfo;
import com.ralrazo.CommData.HuangLiExplainInfo;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.DataManager;
import com.nd.calendar.db.HolidayStoreFactory;
import com.nd.calendar.db.SqlDatabase;
import com.nd.calendar.request.HolidayClient;
import com.nd.calendar.request.NetworkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 与节假日相关的方法
 * 
 */
public class HolidayManager {
	private Context context;
	private HolidayClient client = null;
	private ConfigHelper settings;
	/**
	 * Stays null until init is called, so sync and load calls made before then fail.
	 */
	private DataManager store = null;
	
	public HolidayManager(Context context) {
		this.context = CalendarUtils.getAppContext(context);
		this.client = new HolidayClient(this.context);
		this.settings = ConfigHelper.getInstance(this.context);
		
	}
	
	public static String formatDateKey(DateInfo di) {
		return null;
	}
	
	public static HuangLiExplainInfo parseExplain(String result) {
		return null;
	}

	/**
	 * Returns true only when the server reply parsed and held at least one entry.
	 */
	private boolean fetchAndStoreYear(int year) {
		boolean result = false;
		StringBuffer buff = new StringBuffer();
		boolean bOk = client.fetchYear(year, buff);
		try {
			if (bOk) {
				JSONArray objArray = new JSONArray(buff.toString());
				int count = objArray.length();
				// 删除旧的节假日数据
				if (count > 0) {
					store.deleteHolidays(year);
				}
				for (int j = 0; j < count; j++) {
					JSONObject obj = objArray.getJSONObject(j);
					HolidayInfo hi = new HolidayInfo(obj.getString("dDate"),
							obj.getString("sHoliday"), obj.getInt("iRest"));
					store.saveHoliday(hi);
				}
				if(count > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void init(Context context, SqlDatabase db) {
		this.store =  HolidayStoreFactory.getInstance(this.context, db);
	}
	
	public boolean syncHolidays() {
		boolean bFinished = false;
		try {
			if (!NetworkUtil.isNetworkAvailable(context)) {
				return false;
			}

			int c_max_version = settings.getInt("clientHolidayMaxVer", 0);
			int max_version = settings.getInt("serverHolidayMaxVer", 0);
			// Zero means the client never recorded a version, so sync always runs then; equal
			// non-zero versions mean there is nothing new to fetch.
			if (c_max_version != 0 && c_max_version == max_version) {
				return false;
			}
			
			Date date = new Date(System.currentTimeMillis());
			int year = date.getYear() + 1900;
			
			boolean bFinished1 = false;
			boolean bFinished2 = false;
			boolean bFinished3 = false;
			
			int theYear = year - 1;
			int count = store.countHolidays(theYear);
			// Last year is refetched only when two or fewer of its rows are stored, while the
			// current and next year are always fetched.
			if (count <= 2) {
				bFinished1 = fetchAndStoreYear(theYear);
			}
			
			bFinished2 = fetchAndStoreYear(year);
			bFinished3 = fetchAndStoreYear(year+1);
			// The version is recorded only once the current year has rows, so a sync that stored
			// nothing is tried again next time.
			if (store.countHolidays(year) > 0) {
				settings.putInt("clientHolidayMaxVer", max_version);
				settings.commit();
			}
			if (bFinished1 || bFinished2 || bFinished3) {
				bFinished = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bFinished;

	}

	public boolean loadHolidaysBetween(DateInfo startDateTime,
			DateInfo endDateTime, ArrayList<HolidayInfo> list) {
		list.clear();
		String startDate_str = startDateTime.getDateTime("%04d-%02d-%02d");
		String endDate_str = endDateTime.getDateTime("%04d-%02d-%02d");
		store.loadHolidays(startDate_str, endDate_str, list);
		return (list.size() > 0);
	}
	
	public boolean loadHolidayMap(int year_start, int month_start, int year_end, int month_end, 
			HashMap<String, HolidayInfo> holidayMap) {
	
		holidayMap.clear();
		
		ArrayList<HolidayInfo> list = new ArrayList<HolidayInfo>();
		
		// Day 31 is the upper bound for every month; for example, month 3 gives "-03-01" to
		// "-03-31" after the year.
		String startDate_str = year_start + "-" + String.format("%02d", month_start) + "-01";
		String endDate_str = year_end + "-" + String.format("%02d", month_end) + "-31";
		store.queryHolidays(startDate_str, endDate_str, list);
		for (HolidayInfo item : list) {
			holidayMap.put(item.getDate(), item);
		}
		list.clear();
		
		return (holidayMap.size() > 0);
	}
	
	public boolean loadHolidayArray(int year, int month, SparseArray<HolidayInfo> holidays) {
		holidays.clear();
		
		ArrayList<HolidayInfo> list = new ArrayList<HolidayInfo>();
		
		String startDate_str;
		String endDate_str ;
		// A month of zero or less selects the whole year.
		if (month > 0) {
			startDate_str = year + "-" + String.format("%02d", month) + "-01";
			endDate_str = year + "-" + String.format("%02d", month) + "-31";
		} else {
			startDate_str = year +  "-01-01" ;
			endDate_str = year +  "-12-31";
		}
		store.loadHolidays(startDate_str, endDate_str, list);
		for (HolidayInfo item : list) {
			// Keyed by day of month, so a later row with the same day number replaces an earlier
			// one.
			holidays.put(item.getDay(),item);
		}
		list.clear();
		
		return (holidays.size() > 0);
	}

	public SqlDatabase getCalendarData() {
		if (null != this.store){
			return this.store.getDatabase();
		}
		return null;
	}
}
