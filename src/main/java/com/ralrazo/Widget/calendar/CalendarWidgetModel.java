/*
 * Holds the data for a month-grid calendar widget. setSelectedDate moves a date to the first of
 * its month and lays that month's days into a 42-cell grid, which callers read back through
 * getDayCell and getWeekCount. getFestivalLabel then picks each day's second text line and its
 * color from festival, solar-term and lunar data, using the flags set by setDisplayOptions.
 * loadHolidays and loadTasks refill per-month maps for the same selected month, so setSelectedDate
 * must first be called with a non-null date.
 */
package com.ralrazo.Widget.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.ralrazo.CommData.CalDateInfo;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.FestivalInfo;
import com.ralrazo.CommData.HolidayInfo;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.dialog.TaskManager;
import com.nd.calendar.almanac.HolidayManager;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.todo.task.entity.TaskCounts;

public class CalendarWidgetModel {

	private static CalendarUtil lunarHelper = null;
	private static Context appContext = null;
	private HolidayManager holidayManager;
	
	private DateInfo selectedDate;
	private DateInfo today;
	private boolean weekStartsSunday = true;
	private boolean showSolarTerms;
	private boolean showLunarFestivals;
	private boolean showGregorianFestivals;
	private int festivalMode = 0;

	/**
	 * Six rows of seven cells, enough for any month; cells outside the month carry day 0.
	 */
	private CalDateInfo[] dayCells;
	private CalendarCell[] cellCache;
	private int daysInMonth = 0;
	private int firstWeekday = 0;
	private SparseArray<HolidayInfo> holidays = new SparseArray<HolidayInfo>();
	private SparseArray<TaskCounts> taskInfos = new SparseArray<TaskCounts>();
	private StringBuilder labelBuilder = new StringBuilder();
	private boolean suppressLabel = false;
	private View anchorView = null;
	
	public CalendarWidgetModel(Context context) {
		// Only the first instance ever sets the static context and lunar helper, so every later
		// instance reuses that first context for the holiday manager and for loadTasks.
		if (appContext == null) {
			appContext = context;
			lunarHelper = CalendarUtil.getInstance();
		}
		holidayManager = WeatherBackgroundManager.getInstance(appContext).getHolidayManager();
		dayCells = new CalDateInfo[42];
		cellCache = new CalendarCell[42];
		for (int i = 0; i < 42; ++i) {
			dayCells[i] = new CalDateInfo();
		}
		today = CalendarUtil.getToday();
	}

	/**
	 * On the first day of a lunar month the label is the month name plus 月, with 闰 in front for a
	 * leap month; on other days it is the lunar day name.
	 */
	private String getLunarLabel(LunarInfo lunarInfo) {
		labelBuilder.delete(0, labelBuilder.length());
		String label = null;
		if (lunarInfo.dayname.equals("初一")) {
			if (lunarInfo.isLeepMonth()) {
				labelBuilder.append("闰");
			}
			labelBuilder.append(lunarInfo.monthname).append("月");
			label = labelBuilder.toString();
		} else {
			label = lunarInfo.dayname;
		}
		return label;
	}
	
	/**
	 * selectedDate already has day 1, so firstWeekday is the weekday of the month's first day and
	 * firstColumn is its 1-based column; with a Monday start, a weekday value of 0 moves to column
	 * 7. Example: with a Monday start, firstWeekday 3 and 30 days, day 1 lands in cell 2 (2 - 3 +
	 * 2) and day 30 in cell 31, and every other cell gets day 0.
	 */
	private void computeCalendarCells() {
		CalDateInfo day;
		daysInMonth = CalendarUtil.getDaysInMonth(selectedDate.year, selectedDate.month);
		firstWeekday = CalendarUtil.getDayOfWeek(selectedDate);
		int firstColumn = firstWeekday + (weekStartsSunday ? 1 : (firstWeekday == 0 ? 7 : 0));
		
		int cellCount = dayCells.length;
		
		for (int i = 0; i < cellCount; i++) {
			day = dayCells[i];
			day.setSelected(false);
			if (i >= (firstColumn - 1) && i < (daysInMonth + firstColumn - 1)) {
				day.year = selectedDate.year;
				day.month = selectedDate.month;
				day.day = i - firstColumn + 2;
				day.hour = selectedDate.hour;
				day.minute = selectedDate.minute;
			} else {
				day.day = 0;
			}
		}		
	}

	public CalDateInfo getDayCell(int index) {
		return dayCells[index];
	}
	
	public DateInfo getSelectedDate() {
		return selectedDate;
	}

	HolidayInfo getHolidayInfo(CalDateInfo date) {
		return holidays.get(date.day);
	}

	public void reloadProvider(Context context) {
		holidayManager = WeatherBackgroundManager.getInstance(context).getHolidayManager();
	}
	
	/**
	 * Day is forced to 1 and the time cleared so that computeCalendarCells works from the month's
	 * first day; a null date only refreshes today and clears suppressLabel.
	 */
	public void setSelectedDate(DateInfo date) {
		suppressLabel = false;
		today = CalendarUtil.getToday();
		if (date != null) {
			selectedDate = new DateInfo(date);
			selectedDate.day = 1;
			selectedDate.minute = 0;
			selectedDate.hour = 0;
			anchorView = null;
			computeCalendarCells();
		}
	}
	
	/**
	 * Only stores the flags; the grid keeps its old week start until setSelectedDate lays it out
	 * again.
	 */
	public void setDisplayOptions(boolean weekStartsSunday, boolean showSolarTerms,
									boolean showLunarFestival, boolean showGregorianFestival, 
									int festivalMode) {
		this.weekStartsSunday = weekStartsSunday;
		this.showSolarTerms = showSolarTerms;
		showLunarFestivals = showLunarFestival;
		showGregorianFestivals = showGregorianFestival;
		this.festivalMode = festivalMode;
	}
	
	public boolean isSameDate(CalDateInfo date1, DateInfo date2) {
		return date1.month == date2.month && date1.year == date2.year && date1.day == date2.day;
	}
	
	/**
	 * Leading blank cells plus filled cells, rounded up to whole weeks: 6 blanks and 31 days give
	 * ceil(37 / 7) = 6 rows, while 0 blanks and 28 days give 4.
	 */
	public int getWeekCount() {
		int firstWeek = 0;
		int cellNumber = 0;
		
		for (int i = 0; i < 42; ++i) {
			if (dayCells[i].day <= 0) {
				++firstWeek;
			} else {
				break;
			}
		}
		
		for (int i = 0; i < 42; ++i) {
			if (dayCells[i].day > 0) {
				++cellNumber;
			}
		}
		
		return (int) Math.ceil((firstWeek + cellNumber) / 7.0);
	}

	/**
	 * Labels are chosen in this order: a fixed set of lunar festivals, then a fixed set of
	 * Gregorian ones, then the festivalMode category if it is shown, then any shown solar term,
	 * lunar festival or Gregorian festival in that order, and last the lunar date. Returns null
	 * when suppressLabel is set or any exception is thrown. Being synchronized also keeps
	 * concurrent calls from using labelBuilder at the same time.
	 */
	public synchronized DayLabel getFestivalLabel(DateInfo date) {
		try {
			LunarInfo lunarInfo = lunarHelper.getLunarInfo(date);
			FestivalInfo festivalInfo = lunarHelper.getFestivalInfo(date);
			String label = null;
			int color;
			
			String solarTerm = festivalInfo.strJqFtv;
			String gregorianFestival = festivalInfo.strGlFtv;
			String lunarFestival = festivalInfo.strNlFtv;
			
			if (!TextUtils.isEmpty(solarTerm) || !TextUtils.isEmpty(gregorianFestival)
					|| !TextUtils.isEmpty(lunarFestival)) {
				color = 0xffe0e0e0;
				
				if (TextUtils.isEmpty(label) && !TextUtils.isEmpty(lunarFestival)) {
					if (lunarFestival.equals("除夕") || lunarFestival.equals("春节") ||
							lunarFestival.equals("元宵节") || lunarFestival.equals("端午节") ||
								lunarFestival.equals("七夕节") || lunarFestival.equals("重阳节")) {
						label = lunarFestival;
						color = 0xff7fe120;
					}
				}
				
				if (TextUtils.isEmpty(label) && !TextUtils.isEmpty(gregorianFestival) && 
						(gregorianFestival.equals("情人节") ||
							gregorianFestival.equals("圣诞节") || gregorianFestival.equals("元旦节") ||
							gregorianFestival.equals("国庆节") || gregorianFestival.equals("儿童节"))) {
					// A non-null name from getFestivalName replaces the text and takes the
					// highlight color; otherwise the plain festival name keeps the default color.
					String customDayLabel = CalendarUtil.getFestivalName(date, gregorianFestival);
					if (customDayLabel != null) {
						label = customDayLabel;
						color = 0xffff2a1f;
					} else {
						label = gregorianFestival;
					}
				}
				
				// A festivalMode outside 0 to 2 matches no case and falls through to the fixed
				// order below.
				if (TextUtils.isEmpty(label)) {
					switch (festivalMode) {
					case 0: // solarterm first
						if (solarTerm.length() > 0 && showSolarTerms) {
							label = solarTerm;
							color = 0xff7fe120;
						}
						break;
					case 1: // lunar festival first
						if (lunarFestival.length() > 0 && showLunarFestivals) {
							label = lunarFestival;
							color = 0xff7fe120;
						}
						break;
					case 2: // gregorian festival first
						if (gregorianFestival.length() > 0 && showGregorianFestivals) {
							String customDayLabel = CalendarUtil.getFestivalName(date, gregorianFestival);
							if (customDayLabel != null) {
								label = customDayLabel;
								color = 0xffff2a1f;
							} else {
								label = gregorianFestival;
							}
						} 
						break;
					}
				}
				
				// Reached when the preferred category was empty or hidden; for example, mode 1
				// with lunar festivals hidden still shows a solar term here if solar terms are
				// shown.
				if (label == null) {
					if (solarTerm.length() > 0 && showSolarTerms) {
						label = solarTerm;
						color = 0xff7fe120;
					} else if (lunarFestival.length() > 0 && showLunarFestivals) {
						label = lunarFestival;
						color = 0xff7fe120;
					} else if (gregorianFestival.length() > 0 && showGregorianFestivals) {
						String customDayLabel = CalendarUtil.getFestivalName(date, gregorianFestival);
						if (customDayLabel != null) {
							label = customDayLabel;
							color = 0xffff2a1f;
						} else {
							label = gregorianFestival;
						}
					} else {
						label = getLunarLabel(lunarInfo);
						color = 0xffe0e0e0;
					}
				}

			} else {
				label = getLunarLabel(lunarInfo);
				color = 0xffe0e0e0;
			}
			
			DayLabel result = new DayLabel();
			result.text = label;
			result.color = color;
			if (!suppressLabel) {
				return result;
			}
			return null;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Clearing first keeps the previous month's entries out even when loading fails; failures are
	 * only printed.
	 */
	public void loadHolidays() {
		try {
			holidays.clear();
			holidayManager.loadHolidayArray(selectedDate.year, selectedDate.month, holidays);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadTasks() {
		try
		{
			taskInfos.clear();
			TaskManager.getInstance().loadMonthMarks(appContext, selectedDate.year, selectedDate.month, taskInfos);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
