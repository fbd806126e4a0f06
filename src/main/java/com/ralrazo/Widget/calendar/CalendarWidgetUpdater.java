/*
 * Renders a month calendar widget into a RemoteViews from a CalendarWidgetModel. updateWidget sets
 * the title and weekday headers, empties the six week rows, and refills them with one cell layout
 * per grid position. It then fills a two-line list of today's tasks. The model must already hold a
 * selected month, and fillDayCells relies on clearWeekRows running just before it. Headers and
 * weekend colors follow the static MonthCalWidgetService.sundayFirst, while the model's grid
 * follows its own display option, so the two need to agree.
 */
package com.ralrazo.Widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.ralrazo.CommData.CalDateInfo;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HolidayInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI.R;
import com.ralrazo.Widget.WidgetHelper;
import com.ralrazo.dialog.TaskManager;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.todo.common.ResultCode;
import com.nd.todo.task.entity.TaskItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class CalendarWidgetUpdater {
	
	private CalendarWidgetModel model;
	private static String settingsKey = "settings";
	private static String dateKey = "date67";
	private ConfigHelper helper;
	public final String endOfDayTime = "23:59:59";//86399;
	public final String allDayLabel = "全天";
	public WeatherBackgroundManager controller = null;
	public CalendarWidgetUpdater(CalendarWidgetModel model)
	{
		this.model = model;
	}
	
	/**
	 * 对字符串加删除线
	 */
	private SpannableString applyStrikethrough(String s) {
		SpannableString result = new SpannableString(s);
		result.setSpan(new StrikethroughSpan(), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return result;
	}
	
	@SuppressLint("SimpleDateFormat")
	private String formatHeaderTitle() {
		String dateFormatString;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) { // old style
			dateFormatString = "yyyy年MMMM月 ";
		} else {
			dateFormatString = "yyyy年MM月 ";
		}
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormatString); 
		Calendar cal = Calendar.getInstance();
		// The title uses the model's selected year and month without padding, so month 3 appears
		// as 3月.
		return String.format("%d年%d月", model.getSelectedDate().year, model.getSelectedDate().month);      
	}

	/**
	 * n runs 1 to 7 for Monday to Sunday; any other value throws ArrayIndexOutOfBoundsException.
	 */
	private String getWeekdayName(int n) {
		String[] weekdays = {"周一", "周二","周三","周四","周五","周六", "周日"}; 
		return weekdays[n - 1];
	}
	
	private void setEndTimeText(TaskItem task, RemoteViews rv, int id)
	{
		// End times longer than 15 characters are read as a date, a space and a time. The part
		// from index 11 is the time, shown as its first five characters (hours:minutes) unless it
		// equals endOfDayTime. Shorter strings and end-of-day times show allDayLabel.
		if(task.getEndTime().length() > 15)
			if(!task.getEndTime().substring(11).equals(endOfDayTime))
				rv.setTextViewText(id, task.getEndTime().substring(11).substring(0, 5));
			else
				rv.setTextViewText(id, allDayLabel);
		else
			rv.setTextViewText(id, allDayLabel);
	}
	
	/**
	 * 对任务按照endtime从小到大排序
	 */
	private void sortByEndTime(ArrayList<TaskItem> taskList)
	{
		Collections.sort(taskList, new TaskEndTimeComparator(this));
	}
	
	/**
	 * 比较给定的两个时间的大小
	 * @param nowtime
	 * @param comparetime
	 */
	private boolean isDateAfter(String nowtime,String comparetime)
	{
		// True only when the first yyyy-MM-dd date is strictly later than the second; a parse
		// failure is printed and gives false.
		boolean state = false;
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date l1 = df.parse(nowtime);
			Date l2 = df.parse(comparetime);
			long time1 = l1.getTime();
			long time2 = l2.getTime();
			if(time1>time2)
				state = true;
			else
				state = false;
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}
	
	// 设置周一到周日的名称
	private void fillWeekdayHeaders(Context context, RemoteViews views) {
		for (int i = 1; i <= 7; ++i) {
			String resName = "day" + i;
			int resId = context.getResources().
					getIdentifier(resName, "id", context.getPackageName());
			// With Sunday first, (i + 5) % 7 + 1 maps column 1 to 7 (Sunday), column 2 to 1
			// (Monday) and column 7 to 6 (Saturday).
			views.setTextViewText(resId, getWeekdayName(MonthCalWidgetService.sundayFirst ? (i + 5) % 7 + 1 : i));	
		}		
	}
	private void clearWeekRows(Context context, RemoteViews views) {
		// Empties each week row and makes it visible again, so fillDayCells starts from blank rows
		// and can hide the ones it does not need.
		for (int i = 1; i <= 6; ++i) {
			String resName = "week" + i + "ll";
			int resId = context.getResources().
					getIdentifier(resName, "id", context.getPackageName());
			views.removeAllViews(resId);	
			views.setViewVisibility(resId, View.VISIBLE);
		}	
	}
	private void fillDayCells(Context context, RemoteViews views) {		
		CalDateInfo date;
		int serialDay = 0;
		// The row count is taken before loadHolidays; cells beyond weekCount * 7 are never read.
		int weekCount = model.getWeekCount();
		model.loadHolidays();
		
		// 若当月周数比6周／行的布局小，则不显示那几行
		for (int i = 6; i > weekCount; --i) {
			String resName = "week" + i + "ll";
			int resId = context.getResources().
					getIdentifier(resName, "id", context.getPackageName());
				views.setViewVisibility(resId, View.GONE);
		}
		// -1 marks the cached alpha as not yet read; it is loaded once from preferences, 63 by
		// default, and kept in the static field.
		if(CalWidgetProvider.calendarAlpha == -1)
		{
			SharedPreferences widget_alpha;
			widget_alpha = context.getSharedPreferences("widget_alpha", Context.MODE_PRIVATE);
			CalWidgetProvider.calendarAlpha =  widget_alpha.getInt("alpha_calendar", 63);
		}
		int alpha = WidgetHelper.toAlpha(CalWidgetProvider.calendarAlpha);
		
		for (int i = 1; i <= weekCount; ++i) {
			String rowResName = "week" + i + "ll";
			int rowResId = context.getResources().
					getIdentifier(rowResName, "id", context.getPackageName());
			
			for (int j = 1; j <= 7; ++j) {
				// serialDay walks the model's cells in row-major order, so row i, column j reads
				// cell (i - 1) * 7 + (j - 1).
				date = model.getDayCell(serialDay++);

				int date1 = context.getResources().
						getIdentifier("date_1", "id", context.getPackageName());
			
				int date2 = context.getResources().
						getIdentifier("date_2", "id", context.getPackageName());				
				
				int selected = context.getResources().
						getIdentifier("selected", "id", context.getPackageName());
				
				int holiday = context.getResources().
						getIdentifier("holiday", "id", context.getPackageName());
				
				int img_month = context.getResources().
						getIdentifier("bg_month", "id", context.getPackageName());
				
				int img_task = context.getResources().
						getIdentifier("img_task","id",context.getPackageName());
				RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.calendar_month_widget_cell);
				views.addView(rowResId, rv);
				
				// Blank days have already had a cell layout added above, which keeps later days in
				// their weekday columns; they just get no text.
				if (date.day == 0) {
					continue;
				}
				
				rv.setTextViewText(date1, Integer.toString(date.day));
				
				// Weekend columns are 1 and 7 with Sunday first, and 6 and 7 otherwise.
				if (MonthCalWidgetService.sundayFirst) {
					if (j == 1 || j == 7) {
						rv.setTextColor(date1, 0xffffd24d);
					}
				} else {
					if (j == 6 || j == 7) {
						rv.setTextColor(date1, 0xffffd24d);
					}
				}
				
				DayLabel festivalLabel = model.getFestivalLabel(date);
				if (festivalLabel != null) {
					rv.setTextViewText(date2, festivalLabel.text);
					rv.setTextColor(date2, festivalLabel.color);
				}
				//任务标记							
				String currentDate = date.getDateTime("%04d-%02d-%02d");
				ArrayList<TaskItem> checkDate = TaskManager.getInstance().getTasksAndSchedulesInRange(context,currentDate,currentDate);
				// A day with tasks gets one marker when today is after that day and another marker
				// otherwise; a day without tasks gets a third marker, and the marker is made
				// visible in every case.
				if(checkDate != null && checkDate.size() != 0){
					if(isDateAfter(CalendarUtils.getTodayString(), date.getDateTime("%04d-%02d-%02d"))){
						// 日期已过
						rv.setImageViewResource(img_task, R.drawable.calendar_search_task_tag);
					}else
						rv.setImageViewResource(img_task, R.drawable.calendar_month_list_task_tag1);
				}else
					rv.setImageViewResource(img_task, R.drawable.calendar_search_list_tag);
				rv.setViewVisibility(img_task,View.VISIBLE);
				
				DateInfo oToday = CalendarUtil.getToday();
				if (model.isSameDate(date, oToday)) {
					rv.setViewVisibility(selected, View.VISIBLE);
				}
				
				HolidayInfo holidayInfo = model.getHolidayInfo(date);
				if (holidayInfo != null) {
					// getRest() equal to 1 picks the rest-holiday image; any other value picks the
					// change-holiday image.
					if (holidayInfo.getRest() == 1) {
						rv.setImageViewResource(holiday, R.drawable.rest_holiday);
					} else {
						rv.setImageViewResource(holiday, R.drawable.change_holiday);
					}
				}
				
				// Sets the alpha of the month background view on the outer views; the same value
				// is set again for each cell.
				views.setInt(img_month, "setAlpha", alpha);
			}
		}		
	}
	public void updateWidget(Context context, RemoteViews views) {
		helper = ConfigHelper.getInstance(context);
		views.setTextViewText(R.id.month_title_label, formatHeaderTitle());
		fillWeekdayHeaders(context, views);
		clearWeekRows(context, views);
		fillDayCells(context, views);
		fillTaskList(context, views);
	}
	
	public void fillTaskList(Context context, RemoteViews views)
	{		
		// The range runs from today's date up to endOfDayTime on the same day.
		String today = CalendarUtil.getToday().getDateTime("%04d-%02d-%02d");
		String today1 = today + " " +endOfDayTime;
		ArrayList<TaskItem> taskList = TaskManager.getInstance().getTasksAndSchedulesInRange(context, today, today1);
		sortByEndTime(taskList);
		// The list is sorted by ascending end time, so the first line shows the task that ends
		// last and the second line shows the one before it; with a single task, only last (index
		// 0) is used.
		int last = taskList.size()-1;
		int second_last = taskList.size()-2;
		// With no tasks, the no_task view is hidden and today_no_task is shown; any tasks reverse
		// this.
		if(taskList.size()==0)
		{
			views.setViewVisibility(R.id.no_task, View.GONE);
			views.setViewVisibility(R.id.today_no_task, View.VISIBLE);
		}else
		{
			views.setViewVisibility(R.id.no_task, View.VISIBLE);
			views.setViewVisibility(R.id.today_no_task, View.GONE);
		
			if(taskList.size()==1)
			{
				setEndTimeText(taskList.get(last), views, R.id.first_end_time);
				
				// Tasks whose status equals ResultCode.statusBusy are drawn with a strikethrough.
				if(taskList.get(last).getStatus() == ResultCode.statusBusy){
					SpannableString ss = applyStrikethrough(taskList.get(last).getName());
					views.setTextViewText(R.id.first_task, ss);
				}else{
					views.setTextViewText(R.id.first_task, taskList.get(last).getName());
				}
				
				views.setViewVisibility(R.id.second_end_time, View.GONE);
				views.setViewVisibility(R.id.second_task, View.GONE);
			}else if(taskList.size()>=2)
			{
				views.setViewVisibility(R.id.separator, View.VISIBLE);
				views.setViewVisibility(R.id.second_task, View.VISIBLE);
				views.setViewVisibility(R.id.second_end_time, View.VISIBLE);
				setEndTimeText(taskList.get(last), views, R.id.first_end_time);
				setEndTimeText(taskList.get(second_last), views, R.id.second_end_time);
				
				if(taskList.get(last).getStatus() == ResultCode.statusBusy){
					SpannableString ss = applyStrikethrough(taskList.get(last).getName());
					views.setTextViewText(R.id.first_task, ss);
				}else{
					views.setTextViewText(R.id.first_task, taskList.get(last).getName());
				}
				if(taskList.get(second_last).getStatus() == ResultCode.statusBusy){
					SpannableString ss2 = applyStrikethrough(taskList.get(second_last).getName());
					views.setTextViewText(R.id.second_task, ss2);
				}else{
					views.setTextViewText(R.id.second_task, taskList.get(second_last).getName());
				}
			}
		}
	}
}
