/*
 * Provides Chinese almanac helpers over Gregorian dates, some pure Java and some delegated to a
 * native calendar library. The static methods cover the following from lookup tables and plain
 * arithmetic: month lengths, weekdays, day numbers, the 28 mansions, day officers and Gregorian
 * festival names. The instance methods call CalendarJni for lunar dates, leap months, stem-branch
 * names, solar terms and festivals. Each native call catches UnsatisfiedLinkError and returns a
 * fallback. Stem-branch era arithmetic reads the year and month names stored by setEra, so setEra
 * must run before getEraName or getEraIndex.
 */
package com.nd.calendar.almanac2;

import android.util.SparseArray;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.FestivalInfo;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.Jni.CalendarJni;
import com.nd.calendar.core.CalendarTables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {
	/**
	 * Common-year lengths indexed by 0-based month; the leap February is added by the callers that
	 * read this table.
	 */
	static final int[] MONTH_DAYS = new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    static final String[] WEEK_NAMES_SHORT = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
    static final String[] WEEK_NAMES_LONG = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
    public static final String[] EARTHLY_BRANCHES = new String[] { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static final String[] ZODIAC_ANIMALS = new String[] { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };
    public static final String[] HEAVENLY_STEMS = new String[] { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
    private static final String[] CHINESE_DAY_OFFICERS = {"建","除","满","平","定","执","破","危","成","收","开","闭"};
    /**
     * Twenty-eight names, indexed by get28Star with the day number reduced modulo 28.
     */
    private static final String[] LUNAR_MANSIONS = {"心月狐宿星", "尾火虎宿星", "箕水豹宿星", "斗木獬宿星", "牛金牛宿星", "女土蝠宿星",
        "虚日鼠宿星", "危月燕宿星", "室火猪宿星", "壁水貐宿星", "奎木狼宿星", "娄金狗宿星", "胃土雉宿星", "昴日鸡宿星", "毕月乌宿星", "觜火猴宿星",
        "参水猿宿星", "井木犴宿星", "鬼金羊宿星", "柳土獐宿星", "星日马宿星", "张月鹿宿星", "翼火蛇宿星", "轸水蚓宿星", "角木蛟宿星", "亢金龙宿星",
        "氐土貉宿星", "房日兔宿星" };
    /**
     * Keyed by 100 * month + day with a 1-based month, so 1 October is 1001.
     */
    static final SparseArray<String> FESTIVALS = new FestivalTable();

	
    private static CalendarUtil instance = null;
    
	private CalendarJni calendarJni = null;
	
	/**
	 * Slot values passed to indexOfGanZhi to pick the stem table (stemSlot) or the branch table
	 * (any other value); the counts bound its search loops.
	 */
	private int stemSlot = 0;
	private int branchSlot = 1;
	private int stemCount = 10;
	private int branchCount = 12;
	/**
	 * Set only through setEra and read by getEraName and getEraIndex; both stay null until setEra
	 * runs.
	 */
	private String yearGanZhi = null;
	private String monthGanZhi = null;
	
	public CalendarUtil(String cppName) {
		calendarJni = new CalendarJni(cppName);
	}
	
	/**
	 * 得到某个月份有多少天
	 * @param year 年
	 * @param month 月（0代表1月）
	 * @return 天数
	 */
	public static int daysOfMonth(int year, int month) {
        // Month is 0-based here, so an argument of 12 or -1 gives 0 rather than a length.
        if (month > 11 || month < 0) {
            return 0;
        }
        if (month == 1) {
            if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                return 29;
            } else {
                return 28;
            }
        }
        return MONTH_DAYS[month];
    }

	/**
	 * 根据地支的名称得到每个地支的下标
	 * @param indexStr 地支的名称
	 * @return 地支的下标
	 */
    public static int getDiZhiIndex(String indexStr) {
    	for (int i = 0; i < 12; i++) {
            if (indexStr.equals(EARTHLY_BRANCHES[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取当前类的单例
     * @return CalendarUtil
     */
	public static synchronized CalendarUtil getInstance() {
		// Created lazily on first use with the native library name "CppCalendar30"; the method is
		// synchronized so that concurrent first calls share one instance.
		if (instance == null) instance = new CalendarUtil("CppCalendar30");
		return instance;
	}




    public static String getFestivalName(DateInfo dt, String strnl) {
        // Builds the FESTIVALS key from a 1-based month, e.g. 25 December gives 1225.
        int dmd = 100 * dt.month + dt.day;
        String festival = FESTIVALS.get(dmd);
        if (festival == null) {
            // Mother's Day has no fixed date, so it is reported only for 8–14 May, and only when
            // the supplied lunar/festival text already contains its name.
            if (dt.month == 5 && dt.day >= 8 && dt.day <= 14) {
                if (strnl != null && strnl.indexOf("母亲节") != -1) {
                    festival = "母亲节";
                }
            }
        }
        return festival;
    }

    /**
     * 获取日期的星期名称(周日-周六)
     * 
     * @param date
     * @return
     */
    public static String getWeekdayName(Date date) {
    	Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 lines it
        // up with WEEK_NAMES_SHORT.
        int idx = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (idx < 0) {
            idx = 0;
        }
        return WEEK_NAMES_SHORT[idx];
    }


    /**
     * 获取一个月份的天数(1月-12月)
     * 
     * @param iMonth
     * @return
     */
    public static int getDaysInMonth(int year, int iMonth) {
        int days = 0;
        boolean bLeap = false;

        // 是否润年
        if (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) {
            bLeap = true;
        }
        // Month is 1-based here: from 1 to 7, odd months have 31 days and even months have 30,
        // except February; from 8 onward the parity flips. A month of 0 or below gives 0.
        if ((iMonth > 0) && iMonth < 8) {
            if (iMonth % 2 == 0) {
                if (iMonth == 2 && bLeap) {
                    days = 29;
                } else if (iMonth == 2 && !bLeap) {
                    days = 28;
                } else {
                    days = 30;
                }
            } else {
                days = 31;
            }
        } else if (iMonth >= 8) {
            if (iMonth % 2 != 0) {
                days = 30;
            } else {
                days = 31;
            }
        }
        return days;
    }

	/**
	 * Turns a stem index d (0–9) and a branch name into a position in the 60-pair cycle by
	 * stepping the branch back two places per extra round of ten. For example, 甲戌 has d=0; 子 does
	 * not match, one step back gives index 10 (戌), so the result is 0 + 10 = 10.
	 */
	private int findBranchOffset(int d, String name) { 
		String[] branches = EARTHLY_BRANCHES; 
		int f = d; 
		if (branches[f].equals(name)) { 
			return d; 
		} 
		int index = d; 
		int i = 0; 
		while (true) { 
			index -= 2; 
			if (index < 0) { 
				index += 12; 
			} 
			if (branches[index].equals(name)) { 
				d = f + (i + 1) * 10; 
				return d; 
			} 
			i++; 
		}
	}

    /**
     * 根据条件获取天干的下标
     * 
     * @param indexStr
     * @return:返回天干的下标
     */
    public static int getTianGanIndex(String indexStr) {
        for (int i = 0; i < 10; i++) {
            if (indexStr.equals(HEAVENLY_STEMS[i])) {
                return i;
            }
        }
        return -1;
    }
    
	/**
	 * Searches the stem table or the branch table by slot; a name that is not found gives 0, not
	 * -1 as in getTianGanIndex.
	 */
	private int indexOfGanZhi(String str, int index) { 
		String[] names = null; 
		int i = 0; 
		if (index == stemSlot) { 
			names = HEAVENLY_STEMS; 
			int count = stemCount; 
			 
			index = 0; 
			while(i < count) { 
				String string1 = names[i]; 
				if (string1.equals(str)) { 
					index = i; 
				} 
				i++; 
			}
			return index; 
		} 
		names = EARTHLY_BRANCHES; 
		int count2 = branchCount; 
		 
		index = 0; 
		while (i < count2) { 
			String string2 = names[i]; 
			if (string2.equals(str)) { 
				index = i; 
			} 
			i++; 
		}
		return index; 
	}


    /**
     * 构建一个DateInfo，其中包含了当前系统的时间戳。
     * 
     * @return
     */
    public static DateInfo getToday() {
    	Date date = new Date(System.currentTimeMillis());
        return new DateInfo(date);
    }

    /**
     * 将一个字符串转换为一个DateInfo
     * 
     * @param date
     * @return
     */
    public static DateInfo getDateByZone(String date) {
    	return new DateInfo(CalendarUtils.getCurrentTimeInZone(date));
    }

    /**
     * @param month
     * @param branchIndex
     * @return：获取当日的建除名称
     */
    public static String getJianChu(int month, int branchIndex) {
        // Counts the day branch from the month, wrapping at 12: month 2 with branch 2 gives 0 (建),
        // and month 3 with branch 2 gives 11 (闭).
        int iZhiIndex = (branchIndex - month + 12) % 12;
        return CHINESE_DAY_OFFICERS[iZhiIndex];
    }


    public static int getZodiacIndex(String indexStr) {
    	int i = 0,ic = 12; 
    	while (i < ic) { 
    		if (CalendarTables.zodiacAnimals[i].equals(indexStr)) { 
    		    return i;
    		}
    		i++;
    	}
    	return -1;
	}

    public static long getDayNumber(DateInfo dt) {
    	int year = dt.getYear();
    	int month = dt.getMonth();
    	int day = dt.getDay();

        // Counts whole days from the year terms minus a fixed offset, then adds the earlier months
        // of the year and the day of month. The leap day is added below only once the date is past
        // February.
        long nDays = (long) (year * 365 + (year - 1) / 4 - (year - 1) / 100 + (year - 1) / 400 - 693960);
        for (int i = 0; i < (month - 1); i++) {
            nDays += MONTH_DAYS[i];
        }
        nDays += day;
        int yyy = year, mmm = month;
        if (((yyy % 4 == 0 && yyy % 100 != 0) || yyy % 400 == 0) && mmm > 2) {
            nDays++;
        }
        return nDays;
    }

	/** 时间戳转换为正常时间格式 */
    public static String formatTimestamp(String timestamp) {
		String time = "";
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The input is in seconds. A non-numeric string gives an empty string.
		long value = 0;
		try {
			value = Long.parseLong(timestamp);
			value *= 1000;
		} catch (Exception ex) {
			ex.printStackTrace();
			return time;
		}
		try {
			time = dateFormat.format(value);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return time;
	}

	private int ganZhiToIndex(String ganzhi) {
		int i = 0;
        String gan = ganzhi.substring(i++,i);
        String zhi = ganzhi.substring(i);
        int value1 = indexOfGanZhi(gan, stemSlot);

        return findBranchOffset(value1, zhi);
    }


    /**
     * @param dt
     * @return：返回当日的中文星期名
     */
    public static String getWeekName(DateInfo dt) {
        return WEEK_NAMES_SHORT[getDayOfWeek(dt)];
    }

    /**
     * @param dt
     * @return：返回当日的完整星期名
     */
    public static String getWeekNameLong(DateInfo dt) {
        return WEEK_NAMES_LONG[getDayOfWeek(dt)];
    }

    /**
     * @param dt
     */
    public static int getDayOfWeek(DateInfo dt) {
    	// January and February are treated as months 13 and 14 of the previous year so that the
    	// leap day falls at the end of the counted year.
    	int dd = dt.day;
    	int yy = dt.year;
    	int mm = dt.month;

        if (mm == 1 || mm == 2) {
            mm += 12;
            yy--;
        }
        // Gives 0 for Sunday through 6 for Saturday. For 1 January 2024: mm=13, yy=2023, so
        // 1+26+8+2023+505-20+5+1 = 2549, and 2549 % 7 = 1, which is 周一.
        return ((dd + 2 * mm + 3 * (mm + 1) / 5 + yy + yy / 4 - yy / 100 + yy / 400 + 1) % 7);
    }

    /**
     * @return：获取当天是属于哪个星宿
     */
    public static String get28Star(DateInfo dt) {
        long nNum = getDayNumber(dt);
        // Shifts the day number by 27 before reducing it, so day number 1 maps to index 0.
        int t = (int) ((nNum + 27) % 28);
        return LUNAR_MANSIONS[t];
    }

    /**
     * @param iYear
     * @return 获取闰月
     */
    public int getLeapMonth(int iYear) {
		// Each native wrapper below follows the same pattern: if the library cannot be linked, the
		// error is printed and a default is returned. Here the default is 0.
		int res = 0;
		try {
			res = calendarJni.GetLeapMonth(iYear);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return res;
    }

    /**
     * @param nLunarYear
     * @param strGanZhi
     * @return:通过干支和农历年份得到公历年份
     */
    public int findYear(int nLunarYear, String strGanZhi) {
		int res = 0;
		try {
			res = calendarJni.GetYearByGanZhi(nLunarYear, strGanZhi);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			Date date = new Date(System.currentTimeMillis());
			// Date.getYear counts from 1900; the fallback is the current Gregorian year.
			res = date.getYear() + 1900;
		}
		return res;
    }

    /** Week of the year, week 1 holding 1 January; weeks start on Monday when mondayFirst, else on Sunday. */
    public int getWeekOfYear(boolean mondayFirst, DateInfo dt) {
		int res = 0;
		try {
			// The native flag has the opposite sense of mondayFirst, hence the negation.
			res = calendarJni.GetNWeekInYear(!mondayFirst, dt);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return res;
    }

    public DateInfo findDate(int nYear, String strGanZhi, DateInfo dtGl, int type) {
		DateInfo res = null;
		try {
			res = calendarJni.FestivalOfDateForType(nYear, strGanZhi, dtGl, type);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return res;
    }

    public LunarInfo getLunarInfo(DateInfo dt) {
		LunarInfo res = null;
		try {
			res = calendarJni.GetLunarInfoByYanLi(dt);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return res;
    }

    /**
     * @param dayGanZhi
     * @param iIndex：传进来的是当前时间的小时数
     * @return：获取当时的时干支
     */
    public String getHourGanZhi(String dayGanZhi, int iIndex) {
        String strDate = "";
        // Hours outside 0–23 give an empty string without calling the library.
        if (iIndex < 0 || iIndex >= 24) {
            return strDate;
        }
        // Maps the clock hour to a branch, each branch spanning two hours from odd to odd: 23 and
        // 0 give 子 (0), 1 and 2 give 丑 (1), and 21 and 22 give 亥 (11).
        if (iIndex == 23) {
            iIndex = 0;
        } else {
            iIndex = (iIndex + 1) / 2;
        }
		try {
			strDate = calendarJni.GetLlGZHour(dayGanZhi, EARTHLY_BRANCHES[iIndex]);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		
		return strDate;
    }

    public void setEra(final String yearGanZhi, final String monthGanZhi) {
        this.yearGanZhi = yearGanZhi;
        this.monthGanZhi = monthGanZhi;
    }

    public int getLeapMonthDays(int nYear) {
		int res = 0;
		try {
			res = calendarJni.GetLeapDays(nYear);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			// Falls back to 28 days when the library is unavailable.
			res = 28;
		}
		return res;
    }
    
    public LunarInfo getLunarInfoByYanLiEx(DateInfo dt) {
		LunarInfo res = null;
		try {			
			res = calendarJni.GetLunarInfoByYanLiEx(dt);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}		
		return res;
    }

    /**
     * Requires setEra with both names non-null; otherwise the substring calls in ganZhiToIndex
     * fail. The result is the distance from the derived month pair back to the year pair in the
     * 60-cycle, plus one, so it runs from 1 to 60.
     */
    public int getEraIndex() {
        int nYearIndex = ganZhiToIndex(yearGanZhi);
        int nMonthIndex = ganZhiToIndex(getEraName());
        int nNum = nYearIndex - nMonthIndex;
        if (nNum < 0) {
            nNum += 60;
        }
        return (nNum + 1);
    }

    public String getDayGanZhi(DateInfo dt) {
		String res = null;
		try {
			res = calendarJni.GetLlGZDay(dt);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return res;
    }

    public int getLunarMonthDays(int nYear, int nMonth) {
		// Defaults to 30 days when the native call cannot be made.
		int res = 30;
		try {
			res = calendarJni.MonthDays(nYear, nMonth);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return res;
    }

    public String getEraName() {
        String monthGz = null;
        if (monthGanZhi != null) {
            int i = 0;
            String strGan = monthGanZhi.substring(i++,i);
            String strZhi = monthGanZhi.substring(i);
            int nGan = indexOfGanZhi(strGan, stemSlot);
            int nZhi = indexOfGanZhi(strZhi, branchSlot);
        		// Shifts the stem by 4 (mod 10) and the branch by 6 (mod 12): a stored month of 甲子
        		// gives 戊午.
        		nGan = nGan + 4;
                if (nGan >= 10) {
                    nGan = nGan - 10;
                }
                nZhi = nZhi + 6;
                if (nZhi >= 12) {
                    nZhi = nZhi - 12;
                }
                monthGz = HEAVENLY_STEMS[nGan] + EARTHLY_BRANCHES[nZhi];
        }
        
        return monthGz;
    }


   public String getMonthGanZhi(DateInfo dt) {
		String m = null;
		try {
			m = calendarJni.GetLlGZMonth(dt);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return m;
    }

    /**
     * @param dt
     * @return：判断上次或者下次节气时间
     */
    public String getSolarTerm(DateInfo dt) {
		String res = null;
		try {
			// Works on a copy with the time cleared, so the caller's date is untouched and the
			// lookup depends only on the day.
			DateInfo d = new DateInfo(dt);
			d.setHour(0);
			d.setMinute(0);
			d.setSecond(0);
			res = calendarJni.GetBefOrAferJieQi(d);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return res;
    }

    public FestivalInfo getFestivalInfo(DateInfo dt) {
		FestivalInfo res = null;
		try {
			res = calendarJni.GetFestivalInfo(dt, true);
			// The Gregorian festival for 1 September is blanked before the result is returned.
			if (res != null && dt.month == 9 && dt.day == 1) {
				res.strGlFtv = "";
            }
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return res;
    }
    
    public String getSolarFestival(DateInfo dt) {
    	FestivalInfo nf = null;
    	// Unlike the other wrappers, this one lets UnsatisfiedLinkError through. The Gregorian
    	// festival is blanked on 1 September here, as in getFestivalInfo; a date outside the
    	// library's years gives "".
    	nf = calendarJni.GetFestivalInfo(dt, false);
		if (nf == null) {
			return "";
		}
		if (dt.month == 9 && dt.day == 1) {
			nf.strGlFtv = "";
		}
		StringBuilder sf = new StringBuilder();
		// Joins the lunar festival and then the Gregorian one, separated by a comma when both are
		// present.
		if (nf.strNlFtv.length() > 0) {
			sf.append(nf.strNlFtv);
		}
		if (nf.strGlFtv.length() > 0) {
			if (sf.length() > 0) {
				sf.append(",");
			}
			sf.append(nf.strGlFtv);
		}
        return sf.toString();
    }
    
    public DateInfo toLunarDate(DateInfo dt) {
		DateInfo res = null;
		try {
			res = calendarJni.Lunar(dt);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return res;
    }
    
    public ArrayList<String> getShichenLuck(DateInfo dt) {
		ArrayList<String> res = null;
		try {
			DateInfo d1 = new DateInfo(dt);
			// From 23:00 the lookup moves to the next day at hour 0, matching getHuangLiDate.
			if (d1.getHour() >= 23) {
				d1 = CalendarUtils.addDays(1, d1);
				d1.setHour(0);
			}
			res = calendarJni.GetTimeJX(d1);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return res;
    }
    
    public DateInfo lunarToSolar(DateInfo dtNl) {
    	DateInfo res = null;
		try {
			res = calendarJni.GetGlDate(dtNl);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return res;
    }

    /** The earthly branches, and for each the zodiac animal whose day it names (子 → 鼠). */
    public static final String[] eraNames = EARTHLY_BRANCHES;
    public static final String[] eraDayNames = ZODIAC_ANIMALS;

    /** A copy of the date at 00:00:00. */
    public DateInfo getDayStart(DateInfo dt) {
        DateInfo d = new DateInfo(dt);
        d.hour = 0;
        d.minute = 0;
        d.second = 0;
        return d;
    }

    /** A copy of the date at 23:59:59. */
    public DateInfo getDayEnd(DateInfo dt) {
        DateInfo d = new DateInfo(dt);
        d.hour = 23;
        d.minute = 59;
        d.second = 59;
        return d;
    }

    /** The almanac day of a moment: from 23:00 on, the next day (at hour 0), as 子 hour starts it. */
    public DateInfo getHuangLiDate(DateInfo dt) {
        if (dt.hour >= 23) {
            DateInfo d = CalendarUtils.addDays(1, new DateInfo(dt));
            d.setHour(0);
            return d;
        }
        return new DateInfo(dt);
    }

    /** The stem and branch of a Gregorian date's month, as its callers write it before "月": "戊寅". */
    public String getLunarMonthName(DateInfo dt) {
        return getMonthGanZhi(dt);
    }

    /** The stem and branch of a Gregorian date's day, as its callers write it before "日": "戊戌". */
    public String getLunarDayName(DateInfo dt) {
        return getDayGanZhi(dt);
    }

    /** The lunar date of a Gregorian date as text: "农历正月初一". */
    public static String getLunarDateText(DateInfo dt) {
        // Goes through the shared singleton, so it uses the library named in getInstance; a failed
        // lookup gives "".
        LunarInfo info = getInstance().getLunarInfo(dt);
        if (info == null) {
            return "";
        }
        return "农历" + (info.isLeepMonth() ? "闰" : "") + info.getMonthname() + "月" + info.getDayname();
    }

    /** The weekday and the lunar date: "星期六 农历正月初一". */
    public static String getDateDetail(DateInfo dt) {
        return getWeekNameLong(dt) + " " + getLunarDateText(dt);
    }

    public static String getCurrentLanguage() {
        return java.util.Locale.getDefault().getLanguage();
    }

    /** The weekday prefix that the week labels are written with ("周一"), in any language. */
    public static String toLanguageSuffix(String language) {
        // The language argument is not read; every language gets the same prefix.
        return "周";
    }
}
