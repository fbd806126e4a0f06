/*
 * Shows a list of holiday dates in one of two modes chosen from the starting intent. With no
 * positive "year" extra, one holiday ("info" with its "group") is looked up in each year from 1900
 * to 2099. Otherwise every name in the three fixed lists is located from December 1 of that year,
 * and the results are sorted by date. initViews must run before initData, which fills the header
 * views and starts a HolidayDetailLoadTask; loadHolidays picks the mode from the year field, and
 * addRangeNotes reads the adapter's first and last items. The row builders share one StringBuilder
 * and clear it before each use, so they must not run at the same time.
 */
package com.ralrazo.UI1.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.Control.CityInfoBean;
import com.ralrazo.Control.ColumnTextAdapter;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.almanac2.CalendarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class UIHolidayDetailAty extends UIBaseAty implements Comparator
{
	ListView listView;
	ColumnTextAdapter adapter;
	ProgressBar progressBar;
	TextView emptyView;
	
	private TextView titleView, yearView, infoView;
	private LinearLayout detailLayout;
	
	private int group;
	private String info;
	
	/**
	 * Scratch buffer reused by initData and both row builders; each clears it before appending.
	 */
	private StringBuilder sb = new StringBuilder();
	ArrayList<CityInfoBean> holidays = null;
	/**
	 * Stays -1 until initData reads the intent; a value of 0 or less selects the all-years mode in
	 * both initData and loadHolidays.
	 */
	private int year = -1;
	
	private void initViews()
	{
		adaptViewAt(R.id.header);
		findViewById(R.id.title_return).setOnClickListener(clickListener);
		listView = (ListView)findViewById(R.id.holidayList);
		titleView = (TextView)findViewById(R.id.holiday_title);
		yearView = (TextView)findViewById(R.id.title_date);
		infoView = (TextView)findViewById(R.id.title_year);
		detailLayout = (LinearLayout)findViewById(R.id.holiday_detail_layout);
		progressBar = (ProgressBar)findViewById(R.id.progeress_bar);
		emptyView = (TextView)findViewById(R.id.holiday_empty_view);
	}
	
	private void initData()
	{
		try
		{
			int columns = 1;
			Intent intent = getIntent();
			year = intent.getIntExtra("year", -1);
			// The extra defaults to -1, so an intent without "year" lands here: one column, with
			// the year and lunar header hidden.
			if (year <= 0){
				group = intent.getIntExtra("group", 0);
				info = intent.getStringExtra("info");				
				titleView.setText("所有年份\n" + info);				
				detailLayout.setVisibility(View.GONE);
			}else{
				// Two columns for a single year. The header shows the year zero-padded (800
				// becomes "0800"), then the stem-branch pair and zodiac animal of December 1 of
				// that year.
				columns = 2;
				titleView.setText("一年的所有节日 ");
				DateInfo date = new DateInfo();
				date.setYear(year);
				date.setMonth(12);
				date.setDay(1);
				CalendarUtil cu = CalendarUtil.getInstance();
				LunarInfo lunar = cu.getLunarInfo(date);
				
				yearView.setText(String.format("%04d", year));
				sb.delete(0, sb.length());
				sb.append(lunar.getTiangan()).append(lunar.getDizhi()).append("年  ");
				sb.append(lunar.getShenxiao());
				infoView.setText(sb.toString());
				detailLayout.setVisibility(View.VISIBLE);
			}
			// The adapter is created empty here, and the task is started last so that year, group
			// and info are already set.
			adapter = new ColumnTextAdapter(this, columns);
			HolidayDetailLoadTask task = new HolidayDetailLoadTask(this);
			task.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private OnClickListener clickListener = new HolidayDetailBackListener(this);
	
	private static final String[] YEAR_FESTIVALS = {
		"春节","元宵节","寒食节","姊妹节","端午节","龙船节","火把节",
		"七夕情人节","中元节","中秋节","重阳节","苗年","下元节",
		"腊八节","小年","除夕"
	};
	
	private static final String[] SOLAR_TERMS = {
		"立春","雨水","惊蛰","春分","清明","谷雨","立夏","小满",
		"芒种","夏至","小暑","大暑","立秋","处暑","白露","秋分",
		"寒露","霜降","立冬","小雪","大雪","冬至","小寒","大寒"
	};
	
	private static final String[] SOLAR_FESTIVALS = {
		"元旦","情人节","妇女节","植树节","愚人节","劳动节","青年节","儿童节",
		"香港回归纪念日", "中共诞辰", "国庆节", "辛亥革命纪念日",
		"彝族年","平安夜","圣诞节","感恩节"
	};
	
	/**
	 * Gathers holidays using group 0 for the festivals, 1 for the solar terms and 2 for the solar
	 * festivals, skipping names that yield no date. It then sorts them by their "yyyy-MM-dd" text
	 * through compare; zero padding makes string order match date order.
	 */
	private ArrayList<CityInfoBean> collectAllHolidays(DateInfo start){
		
		ArrayList<CityInfoBean> holidays = new ArrayList<CityInfoBean>();
		
		addHolidays(0, start, YEAR_FESTIVALS, holidays);		
		addHolidays(1, start, SOLAR_TERMS, holidays);		
		addHolidays(2, start, SOLAR_FESTIVALS, holidays);
		
		CityInfoBean[] array = new CityInfoBean[holidays.size()];
		for(int i = 0; i < array.length; i++){
			array[i] = holidays.get(i);
		}
		
		Arrays.sort(array, this);
		
		holidays.clear();
		for(int i = 0; i < array.length; i++){
			holidays.add(array[i]);
		}
		
		return holidays;
	}
	
	private void addHolidays(int group, DateInfo start, String[] holidays, ArrayList<CityInfoBean> dst){
		for(String holiday : holidays){
			CityInfoBean info = buildHolidayEntry(group, start, holiday);
			if(info != null){
				dst.add(info);
			}
		}
	}
	
	/**
	 * Looks up the first match of a name from start through findDate. When the found year is above
	 * 0, it builds a row with the name in cityCode, the lunar month and day names in weatherCode,
	 * the date string in cityName (the sort key), and a two-line date, weekday and lunar text in
	 * updateTime. Returns null when no year is found or any call throws.
	 */
	private CityInfoBean buildHolidayEntry(int group, DateInfo start, String info)
	{
		try
		{
			CalendarUtil cu = CalendarUtil.getInstance();
			DateInfo date = cu.findDate(group, info, start, 1);
			if(date.getYear() > 0){
				LunarInfo lunar = cu.getLunarInfo(date);
				CityInfoBean entry = new CityInfoBean();
				entry.cityCode = info;
				sb.delete(0, sb.length());
				sb.append(lunar.getMonthname()).append("月").append(lunar.getDayname());
				entry.weatherCode = sb.toString();
				entry.cityName = String.format("%04d-%02d-%02d", date.getYear(), date.getMonth(), date.getDay());

				sb.delete(0, sb.length());
				sb.append(entry.cityName);
				sb.append("  ").append(CalendarUtil.getWeekName(date)).append("\n");
				sb.append(cu.getLunarMonthName(date)).append("月  ");
				sb.append(cu.getLunarDayName(date)).append("日");
				
				entry.updateTime = sb.toString();
				
				return entry;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Asks for the same holiday from December 12 of each year from 1900 through 2099, which is 200
	 * lookups, and stops early once the activity is finishing. Returns null rather than a partial
	 * list if a step outside buildHolidayInfo throws.
	 */
	private ArrayList<CityInfoBean> collectYearlyHolidays(int group, String query){
		ArrayList<CityInfoBean> holidays = new ArrayList<CityInfoBean>();
		
		try{
			DateInfo date = new DateInfo();
			date.setMonth(12);
			date.setDay(12);
			
			for(int y = 1900; y < 2100 && !isFinishing(); y++){
				date.setYear(y);
				CityInfoBean entry = buildHolidayInfo(group, date, query);
				if(entry != null){
					holidays.add(entry);
				}
			}			
		}
		catch(Exception e){
			e.printStackTrace();
			holidays = null;
		}
		
		return holidays;
	}
	
	/**
	 * Builds a row for the yearly list. cityCode holds the "yyyy-MM-dd" date and weatherCode the
	 * weekday. updateTime holds the year's stem-branch pair with the lunar month and day, then a
	 * line with the lunar month and day names.
	 */
	private CityInfoBean buildHolidayInfo(int group, DateInfo start, String query){
		
		try
		{
			CalendarUtil cu = CalendarUtil.getInstance();
			DateInfo date = cu.findDate(group, query, start, 1);
			if(date.getYear() > 0){
				LunarInfo lunar = cu.getLunarInfo(date);
				CityInfoBean entry = new CityInfoBean();
				entry.cityCode = String.format("%04d-%02d-%02d", date.getYear(), date.getMonth(), date.getDay());
				entry.weatherCode = CalendarUtil.getWeekName(date);

				sb.delete(0, sb.length());
				sb.append(lunar.getTiangan()).append(lunar.getDizhi()).append("年  ");
				sb.append(lunar.getMonthname()).append("月").append(lunar.getDayname());
				sb.append("\n");
				sb.append(cu.getLunarMonthName(date)).append("月  ");
				sb.append(cu.getLunarDayName(date)).append("日");
				
				entry.updateTime = sb.toString();
				
				return entry;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	// Adds header and footer notes naming the first and last year of the list
	final void addRangeNotes()
	{
		try
		{
			// Skipped when the list is empty. The notes show the first four characters of cityCode
			// from the first and last rows, which in the yearly list are the earliest and latest
			// years.
			if(adapter != null && adapter.getCount() > 0){
				TextView header = createNoteView();
				header.setText(String.format("暂时只提供%s之后的数据!",
						((CityInfoBean)adapter.getItem(0)).cityCode.substring(0, 4)));
				listView.addHeaderView(header);
				TextView footer = createNoteView();
				footer.setText(String.format("暂时只提供%s之前的数据!",
						((CityInfoBean)adapter.getItem(adapter.getCount() - 1)).cityCode.substring(0, 4)));
				listView.addFooterView(footer);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private TextView createNoteView()
	{
		TextView view = new TextView(this);
		view.setWidth(-1);
		view.setHeight(getResources().getDimensionPixelSize(R.dimen.holiday_item_height));
		view.setGravity(Gravity.CENTER);
		view.setTextColor(getResources().getColor(R.color.tool_lable_text_color));
		return view;
	}
	
	/**
	 * Chooses the mode the same way initData does; for the single-year list, December 1 of that
	 * year is the start date.
	 */
	final ArrayList<CityInfoBean> loadHolidays()
	{
		ArrayList<CityInfoBean> list;
		if(year <= 0){
			list = collectYearlyHolidays(group, info);
		}else{
			DateInfo date = new DateInfo();
			date.setYear(year);
			date.setMonth(12);
			date.setDay(1);
			list = collectAllHolidays(date);
		}
		return list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.holiday_detail);
		initViews();
		initData();
		
		notifyMessage("HolidayDetail");
	}
	
	/**
	 * Orders rows by cityName. In the single-year list that is "yyyy-MM-dd", so "2024-02-10" sorts
	 * before "2024-12-21".
	 */
	public int compareByDate(CityInfoBean src, CityInfoBean dst){
		
		return src.cityName.compareTo(dst.cityName);
	}

	@Override
	public int compare(Object src, Object dst)
	{
		// Casts without checking, so only CityInfoBean arrays may be sorted with this comparator.
		return compareByDate((CityInfoBean)src, (CityInfoBean)dst);
	}
}
