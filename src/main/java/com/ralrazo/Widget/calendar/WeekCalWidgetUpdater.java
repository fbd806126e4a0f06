/*
 * Fills the RemoteViews of a week-calendar widget: a header with year-month and week number, seven
 * day cells, and a panel listing today's tasks. Each day cell gets a date number, a lunar or
 * festival label, a holiday or workday badge, a task marker and a today highlight. The seven days
 * come from the shared WeekCalWidgetService.dateInfos grid: the code finds the given date in it
 * and takes that date's row of seven. Holiday data is read from the static holidays map, keyed by
 * "yyyy-MM-dd". Tasks are queried from TaskManager for whole-day ranges. The constructor sets the
 * static calendarUtil, calConfig and displayMode that getDayLabel and fillWeekDays read, so an
 * instance must be built before updateViews runs.
 */
package com.ralrazo.Widget.calendar;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.ralrazo.CommData.CalDateInfo;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.FestivalInfo;
import com.ralrazo.CommData.HolidayInfo;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Widget.WidgetHelper;
import com.ralrazo.dialog.TaskManager;
import com.nd.calendar.almanac.HolidayManager;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.todo.common.ResultCode;
import com.nd.todo.task.entity.TaskItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class WeekCalWidgetUpdater {

	/**
	 * Shared scratch buffer for getLunarDayText; it is emptied on each call, so its text is copied
	 * out with toString before the method returns.
	 */
	private static StringBuilder lunarBuilder; 	
	private static CalendarUtil calendarUtil;
	private static HolidayManager calConfig;
	/**
	 * Holiday records keyed by "yyyy-MM-dd" date strings and read by fillWeekDays; the map is
	 * static, so it persists across updater instances.
	 */
	public static HashMap<String, HolidayInfo> holidays;  
	private static boolean showJieQi;
	private static boolean showNlFestival;
	private static boolean showGlFestival;
	/**
	 * Chooses which festival field getDayLabel tries first when no listed festival matched: 0
	 * strJqFtv, 1 strNlFtv, 2 strGlFtv; the constructor loads it from the "jieriSingle" setting.
	 */
	private static int displayMode = 0;
	/**
	 * When true, getDayLabel returns null, so fillWeekDays sets no label text and no label colour.
	 */
	private static boolean suppressResult = false;
	public WeatherBackgroundManager controller = null;	
	/**
	 * Appended to a "yyyy-MM-dd" day to give the end of a one-day task query; setEndTimeText also
	 * compares against it to show allDayText.
	 */
	public final String endOfDayTime = "23:59:59";
	public final String allDayText = "全天";
	private ConfigHelper settings;
	
	static {   	
		showJieQi = true;
		showNlFestival = true;
		showGlFestival = true;	
	};
	
	/**
	 * The span covers the whole string; updateTodayTasks uses it for task names whose status
	 * equals ResultCode.statusBusy.
	 */
	private SpannableString strikeThrough(String input) {		
		SpannableString output = new SpannableString(input);		
		output.setSpan(new StrikethroughSpan(), 0, input.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   
		
		return output;
	}

	/**
	 * 获得年月
	 * 
	 * @param di，日期信息
	 * @param context，应用上下文
	 * @return 
	 */
	private String formatYearMonth(DateInfo di, Context context) {

		// A date in week 53 is shown as January of the following year, which matches
		// formatWeekOfYear showing week 53 as week 1; for year Y this gives Y+1 and month 1.
		if (CalendarUtil.getInstance().getWeekOfYear(false, di) == 53) {
			return String.format("%d年%s月", di.getYear() + 1, 1);
			
		} else {	
			return String.format("%d年%s月", di.year, di.month);
		}
	}
	
	/**
	 * 获得阴历日，格式如阴月＋月为一月时的月份，有显示如 闰十二月 
	 * @param li，阴历日期
	 * @return
	 */
	private static String getLunarDayText(LunarInfo li) {
		// Lazily created because this static method can run before any constructor has set the
		// buffer.
		if (lunarBuilder == null) {
			lunarBuilder = new StringBuilder();
		}
		lunarBuilder.delete(0, lunarBuilder.length());
		String str;
		// On the first day of a lunar month the month name plus "月", with "闰" in front for a leap
		// month, replaces the day name; on any other day li.dayname is returned as is.
		if (li.dayname.equals("初一")) {
			if (li.isLeepMonth()) {
				lunarBuilder.append("闰");
			}
			lunarBuilder.append(li.monthname).append("月");
			str = lunarBuilder.toString();

		} else {
			str = li.dayname;
		}
		return str;
	}
 
	/**
	 * 获得公历的周
	 * 
	 * @param shouldDisplayWeek
	 * @param di
	 * @param context
	 * @return
	 */
	private String formatWeekOfYear(boolean shouldDisplayWeek, DateInfo di, Context context) {	
		String result;
		// The flag is passed straight to CalendarUtil.getWeekOfYear; a result of 53 becomes 1 so
		// the header agrees with the January rollover in formatYearMonth.
		int displayWeek = CalendarUtil.getInstance().getWeekOfYear(shouldDisplayWeek, di);
		if (displayWeek == 53) {
			displayWeek = 1;
		}		
		result = String.format("第%d周", displayWeek);
	 
		return result;
	}
 
	/**
	 * 填充一周的数据
	 * 
	 * @param context		应用上下文
	 * @param di			日期				
	 * @param remoteView	远程控件对象 
	 */
	private void fillWeekDays(Context context, DateInfo di, RemoteViews remoteView) { 
			  
		String pack = context.getPackageName();
 		// Gets the seven days of di's row in the shared grid; holiday data is applied to them
 		// before the cells are drawn.
 		CalDateInfo[] weekDates = getWeekInfos(di);		 
		WeekCalWidgetService.applyHolidays(calConfig, weekDates);
		// A value of -1 means the alpha has not been loaded yet; it is read from the
		// "alpha_calendar" preference (default 63) and cached in the static field for later
		// updates.
		if (CalWidgetProvider.calendarAlpha == -1)
			CalWidgetProvider.calendarAlpha = context.getSharedPreferences("widget_alpha", Context.MODE_PRIVATE).getInt("alpha_calendar", 63);
		int wkAlpha = WidgetHelper.toAlpha(CalWidgetProvider.calendarAlpha);
		   
		// Layout ids are numbered 1 to 7 (date1, week_nongli1 and so on) while weekDates is
		// 0-based, hence the i - 1 index.
		for (int i = 1; i <= 7; i++) { 
			// 日期			
			int dateView = context.getResources().getIdentifier("date" + i, "id", pack);
			// 农历
			int nongliView = context.getResources().getIdentifier("week_nongli" + i, "id", pack);
			// 假日标记
			int holidayView = context.getResources().getIdentifier("week_holiday" + i, "id", pack);
			// 当前选中标记
			int selView = context.getResources().getIdentifier("selected" + i, "id", pack);
			// 背景
			int bgView = context.getResources().getIdentifier("bg_week", "id", pack);
			// 任务标识
			int taskView = context.getResources().getIdentifier("img_task_" + i, "id", pack);
	 			
			DayLabel label = getDayLabel(weekDates[i - 1]);
			
			                               
			// Looked up with the same "yyyy-MM-dd" key format that the holidays map uses.
			HolidayInfo holiday = holidays.get(weekDates[i - 1].getDateTime("%04d-%02d-%02d"));
			 
			if (label != null) {
				
				// Labels longer than 3 characters are cut to their first 3 plus "..": a
				// 5-character festival name shows 3 characters and "..".
				remoteView.setTextViewText(nongliView, label.text.length() > 3 ? (label.text.substring(0, 3) + "..") : (label.text));
				remoteView.setTextColor(nongliView, label.color);
			} 
		 
			if (holiday != null) { 
			  
				weekDates[i - 1].setHolidayInfo(holiday);
				// A rest value of 1 gives holiday_bg and any other value gives work_bg; the badge
				// is hidden when the date has no entry.
				if (holiday.getRest() == 1) {
					remoteView.setImageViewResource(holidayView, R.drawable.holiday_bg);					 
				} else {
					remoteView.setImageViewResource(holidayView, R.drawable.work_bg);
				}				 
				remoteView.setViewVisibility(holidayView, View.VISIBLE);	 
			} else {
				remoteView.setViewVisibility(holidayView, View.GONE);
			}  

			// The query runs from the bare date to that date plus endOfDayTime, so it covers the
			// whole day.
			String startTime = weekDates[i - 1].getDateTime("%04d-%02d-%02d");
			String endTime = startTime + " " + endOfDayTime; 
			
			ArrayList<TaskItem> tasks = TaskManager.getInstance().getTasksAndSchedulesInRange(context, startTime, endTime);
			// 任务标识
        	if (tasks == null || tasks.size() == 0)
        	{
        		remoteView.setImageViewResource(taskView, R.drawable.note_normal);        		
        	}
        	else {
        		
        		// A day with tasks gets tab_list_day_background_selected if today is strictly
        		// later than it, and note_exists if it is today or later; a day without tasks gets
        		// note_normal.
        		if (isDateAfter(CalendarUtils.getTodayString(), weekDates[i - 1].getDateTime("%04d-%02d-%02d")))
        			remoteView.setImageViewResource(taskView, R.drawable.tab_list_day_background_selected);
        		else
        			remoteView.setImageViewResource(taskView, R.drawable.note_exists);
        	}
	        	
        	remoteView.setViewVisibility(taskView, View.VISIBLE);
        	
			// 当前选中标记
			
			if (weekDates[i - 1].isToday()) {
				remoteView.setViewVisibility(selView, View.VISIBLE);
			} else {
				remoteView.setViewVisibility(selView, View.INVISIBLE);
			}
			// 设置星期View的背景透明度
			remoteView.setInt(bgView, "setAlpha", wkAlpha);   
			
			// 执行到这里时说明数据已经处理完毕
			remoteView.setTextViewText(dateView, weekDates[i - 1].day + "");    
			// With no currentDate the loop ends here, so only the first cell is written in this
			// pass.
			if (WeekCalWidgetService.currentDate == null) {	// 在初次为设置日期时会出现		
				break;
			} else { 
		 			  
				// A day outside the displayed month, using getDisplayMonth's week-53 rollover,
				// takes the label colour. An in-month day with weekday 0 or 6 gets saturday_color,
				// and any other in-month day gets blackish.
				if (this.getDisplayMonth(WeekCalWidgetService.currentDate, context) != weekDates[i - 1].month) {
					if (label != null) {
						remoteView.setTextColor(dateView, label.color);
					}
				} else if (isWeekend(weekDates[i - 1], context)) {  // 周末
					remoteView.setTextColor(dateView, context.getResources().getColor(R.color.saturday_color));
				} else {
					remoteView.setTextColor(dateView, context.getResources().getColor(R.color.blackish));
				} 
			}
		}  
		 
	}
 	 
	private void setEndTimeText(TaskItem task, RemoteViews remoteView, int viewId)
	{
		// An end time longer than 15 characters is read as "yyyy-MM-dd HH:mm:ss", and
		// substring(11) takes the clock part. "yyyy-MM-dd 09:30:00" shows "09:30", a clock of
		// 23:59:59 shows allDayText, and a date-only value also shows allDayText.
		if (task.getEndTime().length() > 15)
		{   			
			String detailTime = task.getEndTime().substring(11); 
			if (detailTime.equals(endOfDayTime))
				remoteView.setTextViewText(viewId, allDayText);
			else				
				remoteView.setTextViewText(viewId, detailTime.substring(0, 5));    			   			
		}
		else
		{  
			remoteView.setTextViewText(viewId, allDayText);
		}     
	}    

	private void sortByEndTime(ArrayList<TaskItem> tasks)
	{
		// Sorts the list in place in ascending end-time string order.
		Collections.sort(tasks, new EndTimeComparator(this));
	} 

	private boolean isDateAfter(String checkDate, String compareDate)
	{
		// If either string fails to parse, the exception is printed and the result stays false.
		boolean isAfter = false;
		try
		{
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date fromDate = df.parse(checkDate);
			Date toDate = df.parse(compareDate);

			// The comparison is strict, so two equal days are not "after" each other.
			if(fromDate.getTime() > toDate.getTime()){     
				isAfter = true;
			} 
			else
				isAfter = false;
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		return isAfter;
	}

	private int getDisplayMonth(DateInfo di, Context context) {
		int month;
		// Uses the same week-53 rule as formatYearMonth, so the month used to colour cells matches
		// the header.
		if (CalendarUtil.getInstance().getWeekOfYear(false, di) == 53) {
			month = 1;
		} else {
			month = di.month; 
		}
		return month;
	}

	/**
	 * Blanks all seven date texts before fillWeekDays runs, so any cell it does not reach shows a
	 * space.
	 */
	private void clearDateViews(Context context, RemoteViews remoteView) {
		for (int i = 1; i <= 7; i++) {	
			int dateView = context.getResources().getIdentifier("date" + i, "id", context.getPackageName());
			remoteView.setTextViewText(dateView, " ");
		}
	}
 
	/**
	 * 根据日期返回所在一周的7天数据
	 * 
	 * @param di  日期
	 * @return the week of days  
	 */
	private CalDateInfo[] getWeekInfos(DateInfo di) { 	
		// The index divided by 7 gives the row: index 10 gives row 1, elements 7 to 13. An index
		// of -1 truncates to row 0.
		CalDateInfo[] mWeekInfos = new CalDateInfo[7];
		int weekofDate = findDayIndex(di) / 7;  
		
		int i = 0;  
		// If the grid is still null, every entry stays null.
		while ((i < 7) && (WeekCalWidgetService.dateInfos != null)) {
			mWeekInfos[i] = WeekCalWidgetService.dateInfos[(weekofDate * 7) + i];
			i++;
		}		
		return mWeekInfos;
	}
 
	/**
	 * 查找di在日期数组中的索引
	 * 
	 * @param di  
	 * @return 
	 */
	private int findDayIndex(DateInfo di) {	 
		// Builds the shared grid from di when it does not exist yet, so the search below has data.
		if (WeekCalWidgetService.dateInfos == null) { 
			WeekCalWidgetService.initDateInfos(di); 
		}		
		// Checks indices 1 to 42 and returns the first entry whose day, year and month all match;
		// it returns -1 when there is no match or di is null.
		for (int i = 1; i <= 42; i++) { 
			if (di != null && WeekCalWidgetService.dateInfos != null && (WeekCalWidgetService.dateInfos[i].day == di.day) && (WeekCalWidgetService.dateInfos[i].year == di.year) && (WeekCalWidgetService.dateInfos[i].month == di.month)) {
				return i;
			}
		}		
		return -1;
	}

	private boolean isWeekend(DateInfo di, Context context) {
		// Weekday values 0 and 6 from CalendarUtil.getDayOfWeek both count as weekend.
		int w = CalendarUtil.getDayOfWeek(di);
		return ((w == 6) || (w == 0));
	}

	/**
	 * 获得某天的 日期，农历信息，得到信息包括 日期显示信息，日期颜色
	 * 
	 * @param di 日期
	 * @return 返回日期，农历信息，含日期颜色
	 */
	public synchronized DayLabel getDayLabel(DateInfo di) {		 
		// Stays null when any step throws or when suppressResult is set.
		DayLabel result = null;
		try {
			String shownDay = null;		// 显示的文字
			int displayColor = -8396512;	// 显示颜色(ARGB)
			LunarInfo li = calendarUtil.getLunarInfo(di);

			FestivalInfo fi = calendarUtil.getFestivalInfo(di);
			String strJqFtv = fi.strJqFtv;
			String strGlFtv = fi.strGlFtv;
			String strNlFtv = fi.strNlFtv;
		 
			// With all three festival strings empty, the label is the lunar day text.
			if (TextUtils.isEmpty(strJqFtv) && TextUtils.isEmpty(strGlFtv) && TextUtils.isEmpty(strNlFtv)) { 
				
				shownDay = getLunarDayText(li);
				displayColor = -2039584;
				
			} else { 
				
				shownDay = null;
				// A strNlFtv in this fixed list of six names wins first. Otherwise the label
				// colour for festival days starts from the value set in the else branch.
				if (!TextUtils.isEmpty(strNlFtv) && (strNlFtv.equals("除夕") || strNlFtv.equals("春节") || strNlFtv.equals("元宵节") || strNlFtv.equals("端午节")
						|| strNlFtv.equals("七夕节") || strNlFtv.equals("重阳节"))) {			  
					shownDay = strNlFtv;
					displayColor = -8396512;
					
				} else {
					displayColor = -2039584;
				}
				  
				boolean l_bShowFestivalData = !TextUtils.isEmpty(shownDay);
				// This runs only if no listed strNlFtv matched. For a strGlFtv in this list of
				// five, CalendarUtil.getFestivalName supplies the text and the other colour; if it
				// returns null, the raw strGlFtv is shown.
				if (!l_bShowFestivalData && !TextUtils.isEmpty(strGlFtv) && (strGlFtv.equals("情人节") || strGlFtv.equals("圣诞节") || strGlFtv.equals("元旦节")
						|| strGlFtv.equals("国庆节") || strGlFtv.equals("儿童节"))) {				
					shownDay = CalendarUtil.getFestivalName(di, strGlFtv);
					if (shownDay != null) {
						displayColor = -54753;
						
					} else {
						shownDay = strGlFtv;
					}
				}
					 
				if (TextUtils.isEmpty(shownDay)) {
					// Tries only the field that displayMode selects, and only if its show flag is
					// set; any value other than 0, 1 or 2 skips this step.
					switch (displayMode) {
					case 0:
						if (strJqFtv.length() > 0 && showJieQi) {
							shownDay = strJqFtv;
							displayColor = -8396512;
						}
						break;
					case 1:
						if (strNlFtv.length() > 0 && showNlFestival) {
							shownDay = strNlFtv;
							displayColor = -8396512;
						}
						break;
					case 2:
						if (strGlFtv.length() > 0 && showGlFestival) {
							String s = CalendarUtil.getFestivalName(di, strGlFtv);
							if (s != null) {						 
								shownDay = s;
								displayColor = -54753;
							} else {								
								shownDay = strGlFtv;
							}
						}
						break;
					}
				} 
				// Fallback order is strJqFtv, then strNlFtv, then strGlFtv, each gated by its show
				// flag; the lunar day text is used when none applies.
				if (shownDay == null) {
					if (strJqFtv.length() > 0 && showJieQi) {						
						shownDay = strJqFtv;
						displayColor = -8396512;
					} else {						
						if (strNlFtv.length() > 0 && showNlFestival) {
							shownDay = strNlFtv;
							displayColor = -8396512;
						} else {							
							if (strGlFtv.length() > 0 && showGlFestival) {
								String s = CalendarUtil.getFestivalName(di, strGlFtv);
								if (s != null) {								 
									shownDay = s;
									displayColor = -54753;
								} else {									
									shownDay = strGlFtv;
								}
							} else {
								shownDay = getLunarDayText(li);
								displayColor = -2039584;
							}
						}
					}
				}
			}
			 
			DayLabel label = new DayLabel();
			label.text = shownDay;
			label.color = displayColor;
			// The label is built in every branch but returned only when suppressResult is false.
			result = suppressResult ? null : label;
		} catch (Exception e) {			 
			e.printStackTrace();
		}
		return result;		 
	}  
 
   /**
	 * 更新今天相关的标签
	 * 
	 * @param context			应用上下文
	 * @param remoteView		远程视图
	 * 
	 */  
	public void updateTodayTasks(Context context, RemoteViews remoteView)
	{ 
		// Builds today's whole-day range the same way fillWeekDays does for each cell.
		String startTime = CalendarUtil.getToday().getDateTime("%04d-%02d-%02d");
		String endTime = startTime + " " + endOfDayTime;	 	
 	 					
		// 查询当天的任务
		ArrayList<TaskItem> tasks = TaskManager.getInstance().getTasksAndSchedulesInRange(context, startTime, endTime);
		// Ascending order puts the latest end time last, which the slot assignment below depends
		// on.
		sortByEndTime(tasks);
		
		// With no tasks, the board is hidden and the empty view is shown instead.
		if (tasks.size() == 0)
		{
			remoteView.setViewVisibility(R.id.vw_TaskBoard, View.GONE); 
			remoteView.setViewVisibility(R.id.vw_Empty, View.VISIBLE);    							
		} 
		else
		{ 
			remoteView.setViewVisibility(R.id.vw_TaskBoard, View.VISIBLE); 
			remoteView.setViewVisibility(R.id.vw_Empty, View.GONE); 
		
			if (tasks.size() == 1)
			{ 
				setEndTimeText(tasks.get(0), remoteView, R.id.txv_TimeOne);   				
				// A task whose status equals ResultCode.statusBusy has its name struck through.
				if (tasks.get(0).getStatus() == ResultCode.statusBusy) {
					remoteView.setTextViewText(R.id.txv_NoteInfoOne, strikeThrough(tasks.get(0).getName()));	// 删除线				 				
				} else {
					remoteView.setTextViewText(R.id.txv_NoteInfoOne, tasks.get(0).getName());
				}	
				 
				
				// Only one task, so the second row is hidden.
				remoteView.setViewVisibility(R.id.txv_TimeTwo, View.GONE); 
				remoteView.setViewVisibility(R.id.txv_NoteInfoTwo, View.GONE); 								
			} 
			else if (tasks.size() >= 2)
			{  

				remoteView.setViewVisibility(R.id.vw_BottomLine, View.VISIBLE);
				remoteView.setViewVisibility(R.id.txv_NoteInfoTwo, View.VISIBLE); 
				remoteView.setViewVisibility(R.id.txv_TimeTwo, View.VISIBLE);	
				
				// Shows the two latest-ending tasks: the last element goes in slot one and the
				// second-to-last in slot two. Tasks ending 09:00, 12:00 and 18:00 show 18:00 in
				// slot one, 12:00 in slot two, and 09:00 is not shown.
				setEndTimeText(tasks.get(tasks.size() - 1), remoteView, R.id.txv_TimeOne);				
				setEndTimeText(tasks.get(tasks.size() - 2), remoteView, R.id.txv_TimeTwo);				
				   
				if (tasks.get(tasks.size() - 1).getStatus() == ResultCode.statusBusy) {
					remoteView.setTextViewText(R.id.txv_NoteInfoOne, strikeThrough(tasks.get(tasks.size() - 1).getName()));	// 删除线				 				
				} else {
					remoteView.setTextViewText(R.id.txv_NoteInfoOne, tasks.get(tasks.size() - 1).getName());
				}	

				if (tasks.get(tasks.size() - 2).getStatus() == ResultCode.statusBusy) {
					remoteView.setTextViewText(R.id.txv_NoteInfoTwo, strikeThrough(tasks.get(tasks.size() - 2).getName()));	// 删除线				 				
				} else {
					remoteView.setTextViewText(R.id.txv_NoteInfoTwo, tasks.get(tasks.size() - 2).getName());
				}	 		
				
			}  			 			
		}
	}
	
	public WeekCalWidgetUpdater(Context context) {
		// The map is created only when absent, so entries added under earlier instances are kept.
		if (holidays == null) 
			holidays = new HashMap<String, HolidayInfo>();
		 
		// The static helpers are set again by every construction, so the newest instance's context
		// and setting apply to all instances.
		lunarBuilder = new StringBuilder();
		calendarUtil = CalendarUtil.getInstance();
		calConfig = WeatherBackgroundManager.getInstance(context).getHolidayManager();
		settings = ConfigHelper.getInstance(context);
		displayMode = settings.getInt("jieriSingle", 0);
		controller = WeatherBackgroundManager.getInstance(context); 
	}
	
	
	/**
	 * 更新View显示
	 */
	public void updateViews(Context context, RemoteViews remoteView, DateInfo di) { 
		// 填充月份
		remoteView.setTextViewText(R.id.txv_currentMonth, formatYearMonth(di, context));
		// The order matters: the header is written first, then the date cells are blanked, then
		// the week is filled.
		remoteView.setTextViewText(R.id.txv_currentWeek, formatWeekOfYear(true, di, context));
		clearDateViews(context, remoteView); 
		fillWeekDays(context, di, remoteView);
	} 
}
