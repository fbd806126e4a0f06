/*
 * Parses a JSON wind forecast into seven per-day slots and formats each slot as display text of
 * direction plus wind force. The constructor and each jsonAnalysis run call initDay, which creates
 * the slots once and relabels them with week names and M.d dates counted from yesterday in the
 * stored GMT zone. setJsonString stores that zone before parsing, because jsonAnalysis picks each
 * entry's slot by its day distance from yesterday. getDayWindInfo then joins the day and night
 * directions with "转" and merges the two force values through getDayWindpwd.
 */
package com.ralrazo.CommData;

import android.text.TextUtils;

import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.almanac2.DateTextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class WindInfo {
	final SimpleDateFormat DATE_FORMAT_MD = new SimpleDateFormat("M.d");
	private int mId;
	private String mCityCode = "";
    /**
     * Slots are created once and reused, so a later parse overwrites fields in place and any field
     * the new JSON does not reach keeps its old value.
     */
    private List<DayWind> mDays = new ArrayList<DayWind>();   //长度为7：昨天、今天和接下来的五天
    /**
     * Zone id passed to CalendarUtils; it is null until setJsonString runs, so the constructor's
     * initDay works with null.
     */
    private String mGMT = null;

	public class DayWind {
		public String week;
		public String date;
		public String daywindpwd;   //风力
		public String daywinddir;     //风向
		public String nightwindpwd;
		public String nightwinddir;
	}
	public WindInfo() {
		initDay();
	}

    /**
     * Counts calendar days from begin to end by zeroing the time of day on both dates in place
     * (the caller's Date objects change) and rounding the seconds difference over 86400; rounding
     * absorbs a 23-hour day, e.g. 82800 / 86400 = 0.96 gives 1.
     */
    private long dayDiff(Date begin, Date end) {
		begin.setHours(0);
		begin.setMinutes(0);
		begin.setSeconds(0);
		end.setHours(0);
		end.setMinutes(0);
		end.setSeconds(0);
		return Math.round((end.getTime()/1000 - begin.getTime()/1000)/(24*3600.0));
	}
	/**
	 * Merges the day and night force strings into one value covering both. A missing side ("暂无" or
	 * empty) yields the other side unchanged; otherwise "小于n" forms keep that form with the larger
	 * bound, and ranges or single numbers widen to min-max, e.g. day "3-4级" and night "5级" give
	 * "3-5". Text that is not in these forms makes parseInt throw to the caller.
	 */
	private String getDayWindpwd(DayWind weatherDayWind){
		String daywindpwd = weatherDayWind.daywindpwd;
		String nightwindpwd = weatherDayWind.nightwindpwd;
		// Only the part before the first "转" counts, so "3级转4级" is read as "3级".
		if (daywindpwd.indexOf("转")!=-1) {
			daywindpwd = daywindpwd.split("转")[0];
		}
		if (nightwindpwd.indexOf("转")!=-1) {
			nightwindpwd = nightwindpwd.split("转")[0];
		}
		//现在可以保证风力里面不包含"转"的内容
		if (TextUtils.isEmpty(nightwindpwd) || nightwindpwd.equals("暂无")) {
			// Night missing: the day value is returned as is, still carrying any "级".
			return daywindpwd;
		}
		else if (TextUtils.isEmpty(daywindpwd) || daywindpwd.equals("暂无")) {
			daywindpwd = nightwindpwd;
		}
		else {
			if (daywindpwd.indexOf("级")!=-1) {
				// Drops the final character, which this code takes to be "级".
				daywindpwd = daywindpwd.substring(0,daywindpwd.length()-1);
			}
			if (nightwindpwd.indexOf("级")!=-1) {
				nightwindpwd = nightwindpwd.substring(0,nightwindpwd.length()-1);
			}
			//风级已经去掉"级"
			if (daywindpwd.indexOf("小于")!=-1) {
				int dayval = Integer.parseInt(daywindpwd.substring(2));
				//说明是小于nn形式的
				if (nightwindpwd.indexOf("小于")!=-1) {
					//取两者中的较大值
					int nightval = Integer.parseInt(nightwindpwd.substring(2));
					if (dayval < nightval) {
						dayval = nightval;
					}
					daywindpwd = "小于"+dayval;
				}
				else if (nightwindpwd.indexOf("-")!=-1) {
					String []tempNightval;
					tempNightval = nightwindpwd.split("-");
					// Against a "小于" day only the night range's upper bound matters: day "小于3",
					// night "1-4" give "小于4".
					int nightval = Integer.parseInt(tempNightval[1]);
					//取两者中的较大值
					if (dayval < nightval) {
						dayval = nightval;
					}
					daywindpwd = "小于"+dayval;
				}
				else {
					int nightval = Integer.parseInt(nightwindpwd);
					if(dayval<nightval) {
						dayval = nightval;
					}
					daywindpwd = "小于"+ dayval;
				}
			}
			else if (daywindpwd.indexOf("-")!=-1) {
				//1-2形式的
				String []tempDayval;
				tempDayval = daywindpwd.split("-");
				int dayval1 = Integer.parseInt(tempDayval[0]);
				int dayval2 = Integer.parseInt(tempDayval[1]);
				if (nightwindpwd.indexOf("小于")!=-1) {
					int nightval2 = Integer.parseInt(nightwindpwd.substring(2));
					if (dayval2>nightval2) {
						nightval2 = dayval2;
					}
					daywindpwd = "小于"+nightval2;
				}
				else if(nightwindpwd.indexOf("-")!=-1) {
					String []tempNightval;
					tempNightval = nightwindpwd.split("-");
					int nightval1 = Integer.parseInt(tempNightval[0]);
					int nightval2 = Integer.parseInt(tempNightval[1]);
					if (dayval2>nightval2) {
						nightval2 = dayval2;
					}
					if (dayval1<nightval1) {
						nightval1 = dayval1;
					}
					// Two ranges widen to the smaller lower bound and the larger upper bound:
					// "1-2" and "3-4" give "1-4".
					daywindpwd = nightval1+"-"+nightval2;
				}
				else {
					int nightval = Integer.parseInt(nightwindpwd);
					int maxval = nightval;
					int minval = nightval;
					if (dayval2>nightval) {
						maxval = dayval2;
					}
					if (dayval1<nightval) {
						minval = dayval1;
					}
					daywindpwd = minval+"-"+maxval;
				}
			}
			else {
				int dayval1 = Integer.parseInt(daywindpwd);
				if (nightwindpwd.indexOf("小于")!=-1) {
					//白天为单个数值，晚上为小于nn形式
					int nightval = Integer.parseInt(nightwindpwd.substring(2));
					int dayval = nightval;
					if (dayval1>nightval)
						dayval = dayval1;
					daywindpwd = "小于"+dayval;
				}
				else if (nightwindpwd.indexOf("-")!=-1) {
					//22-33
					String []tempNightval;
					tempNightval = nightwindpwd.split("-");
					int dayval = Integer.parseInt(tempNightval[0]);	//对应于小的一个值
					int nightval = Integer.parseInt(tempNightval[1]);
					int maxval = nightval;
					int minval = dayval;
					if (dayval1>nightval) {
						maxval = dayval1;
					}
					if (dayval1<dayval) {
						minval = dayval1;
					}
					daywindpwd = minval+"-"+maxval;
				}
				else {
					int dayval2 = Integer.parseInt(nightwindpwd);
					int maxval = dayval2;
					int minval = dayval2;
					if (dayval1>dayval2) {
						maxval = dayval1;
					}
					if (dayval1<dayval2) {
						minval = dayval1;
					}
					// Two single values always become a range, even when equal: "3" and "3" give
					// "3-3".
					daywindpwd = minval+"-"+maxval;
				}
			}
		}
		return daywindpwd;
	}

	/**
	 * Creates the seven slots only when the list is empty, then rewrites each slot's week label
	 * and date starting from yesterday; wind fields are left untouched.
	 */
	private void initDay() {
		DATE_FORMAT_MD.getCalendar().setTimeZone(TimeZone.getDefault());
		if (mDays.size()<=0) {
			for (int i=0; i<7; i++) {
				DayWind weatherDayWind = new DayWind();
				mDays.add(weatherDayWind);
			}
		}
		Date date;
		date = CalendarUtils.getCurrentTimeInZone(mGMT);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE,-1);
		Date tmdate = calendar.getTime();
		int size = mDays.size();
		for (int i=0; i<size; i++) {
			DayWind weatherDayWind = mDays.get(i);
			if (i==0) {
				weatherDayWind.week = "昨天";
			}
			else if(i==1) {
				weatherDayWind.week = "今天";
			}
			else {
				weatherDayWind.week = CalendarUtil.getWeekdayName(tmdate);
			}
			weatherDayWind.date = DATE_FORMAT_MD.format(tmdate);
			calendar.setTime(tmdate);
			calendar.add(Calendar.DATE,1);
			tmdate = calendar.getTime();
		}
	}

	public String getCityCode() {
		return mCityCode;
	}

	/**
	 * Builds the display text for slot day: direction first, then the merged force with a "级"
	 * suffix, e.g. day direction A, night direction B and forces "3-4级" and "5级" give "A转B3-5级".
	 * An out-of-range index or unparsable force is caught and logged, and the text built up to
	 * that point is returned.
	 */
	public String getDayWindInfo(int day) {
		String tmpinfo = "";
		try {
			DayWind winddata = mDays.get(day);
			if (TextUtils.isEmpty(winddata.daywinddir)
					|| winddata.daywinddir.equals("暂无")) {
				if (!TextUtils.isEmpty(winddata.nightwinddir)
						&& !winddata.nightwinddir.equals("暂无")) {
					tmpinfo = winddata.nightwinddir;
				}
			} else {
				tmpinfo = winddata.daywinddir;
				// The night direction is appended after "转" only when it is present and differs
				// from the day direction.
				if (!TextUtils.isEmpty(winddata.nightwinddir)
						&& !winddata.nightwinddir.equals(winddata.daywinddir)
						&& !winddata.nightwinddir.equals("暂无")) {
					tmpinfo += "转" + winddata.nightwinddir;
				}
			}
			// Force is skipped when the day value is empty or both halves are "暂无"; a "暂无" day
			// with a real night value still passes, and getDayWindpwd then returns the night
			// value.
			if (!TextUtils.isEmpty(winddata.daywindpwd)
					&& !("暂无".equals(winddata.daywindpwd) && "暂无".equals(winddata.nightwindpwd))) {
				tmpinfo += getDayWindpwd(winddata);
				// Adds "级" once: a merged value has lost it, while a one-sided value may still end
				// with it.
				if (!tmpinfo.endsWith("级") && !TextUtils.isEmpty(tmpinfo)) {
					tmpinfo += "级";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpinfo;
	}
	/**
	 * Returns the list itself, not a copy, so changes made by callers affect this object.
	 */
	public List<DayWind> getDays() {
		return mDays;
	}
    public int getId() {
        return mId;
    }
	/**
	 * Needs non-null "sysdate" and "vecwind"; entries dated before yesterday or more than five
	 * days after today fall outside slots 0 to 6 and are skipped. Any exception ends parsing with
	 * false, leaving slots already filled in place; a null object returns true after only initDay.
	 */
	private boolean jsonAnalysis(JSONObject jsonObject) {
		try {
			initDay();
        	if (jsonObject != null) {
				if (jsonObject.isNull("sysdate") || jsonObject.isNull("vecwind")) return false;
        		String sysdate = jsonObject.getString("sysdate");
        		if (TextUtils.isEmpty(sysdate)) return false;
        		// Keeps everything after the first ten characters (for "yyyy-MM-dd HH:mm:ss", the
        		// " HH:mm:ss" part), which is appended to each ddate so it fits the parse pattern.
        		String sysdateEndTime = sysdate.substring(10);
        		Date datenow;
        		datenow = CalendarUtils.getCurrentTimeInZone(mGMT);
        		
        		Calendar calendar = Calendar.getInstance();
        		calendar.setTime(datenow);
        		calendar.add(Calendar.DATE,-1);
        		Date startdate = calendar.getTime();
        		
        		JSONArray vecwindArray = jsonObject.getJSONArray("vecwind");
        		int lengtharray = vecwindArray.length();
        		StringBuilder string = new StringBuilder();
        		int days = mDays.size();
        		for (int i=0; i<lengtharray; i++) {
        			JSONObject vecwindObj = vecwindArray.getJSONObject(i);
                    string.delete(0, string.length());
					Date tmpdate = CalendarUtils.parseDateWithPattern(string.append(vecwindObj.getString("ddate")).
							append(sysdateEndTime).toString(), "yyyy-MM-dd HH:mm:ss", false);
					tmpdate = CalendarUtils.convertToZone(tmpdate, mGMT);
                    // An entry dated today is one day from yesterday, so it lands in slot 1;
                    // zeroing startdate's time again on each pass changes nothing.
                    int index = (int)dayDiff(startdate, tmpdate);
                    if (index >= days || index<0) continue;//防止由于数据问题造成下标溢出错误
                    DayWind weatherDayGMTime = mDays.get(index);
        			String daywinddir = "";
        			String daywindpwd = "";
        			String nightwinddir = "";
        			String nightwindpwd = "";
        			try {
        				daywinddir = vecwindObj.getString("daywinddir");
        				daywindpwd = vecwindObj.getString("daywindpwd");
        				nightwinddir = vecwindObj.getString("nightwinddir");
        				nightwindpwd = vecwindObj.getString("nightwindpwd");
        			} catch (Exception e) {
        				e.printStackTrace();
        				// Fallback for entries without the split keys: winddir and windpwd fill
        				// the day side, and the night values keep whatever was read before the
        				// failure, or "", which becomes "暂无" below.
        				daywinddir = vecwindObj.getString("winddir");
        				daywindpwd = vecwindObj.getString("windpwd");
        			}
        			if (TextUtils.isEmpty(daywinddir) || daywinddir.equals("null")) {
        				daywinddir = "暂无";
					}
        			if (TextUtils.isEmpty(daywindpwd) || daywindpwd.equals("null")) {
        				daywindpwd = "暂无";
					}
        			if (TextUtils.isEmpty(nightwinddir) || nightwinddir.equals("null")) {
        				nightwinddir = "暂无";
					}
        			if (TextUtils.isEmpty(nightwindpwd) || nightwindpwd.equals("null")) {
        				nightwindpwd = "暂无";
					}
        			weatherDayGMTime.daywindpwd = daywindpwd;
                    // A direction is stored only when the force is known, with "微风" used when the
                    // direction is missing; with unknown force the slot keeps its previous
                    // direction.
                    if (!daywindpwd.equals("暂无")) {
						if (!daywinddir.equals("暂无")) {
							weatherDayGMTime.daywinddir = daywinddir;
						} else {
							weatherDayGMTime.daywinddir = "微风";
						}
					}
        			weatherDayGMTime.nightwindpwd = nightwindpwd;
                    if (!nightwindpwd.equals("暂无")) {
						if (!nightwinddir.equals("暂无")) {
							weatherDayGMTime.nightwinddir = nightwinddir;
						} else {
							weatherDayGMTime.nightwinddir = "微风";
						}
					}
				}
        	}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	public void setCityCode(String CityCode) {
		mCityCode = CityCode;
	}
	public void setId(int id) {
		mId = id;
	}
	/**
	 * Stores the zone even if parsing then fails; returns false when parseJson yields null or
	 * throws.
	 */
	public boolean setJsonString(String jsonString, String GMT) {
		mGMT = GMT;
		JSONObject jsonObject;
		try {
			jsonObject = DateTextUtil.parseJson(jsonString);
			if (jsonObject != null) {
				return jsonAnalysis(jsonObject);
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
