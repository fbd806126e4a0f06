/*
 * Lets the user pick a year, either as a number or as a stem-branch name, and a holiday or solar
 * term. It then shows the date found for that choice, or opens UIHolidayDetailAty when either
 * choice is "所有" (all). The shared date field holds the chosen year with December 1 from initDate
 * and is the start date for every lookup, while yearText and lunarText hold the picker choices
 * that queryHoliday reads. The three popups are built on first use and then reused, and their
 * buttons report back through separate listener classes. onCreate runs initViews before initDate
 * because initDate writes yearText and runs a first query.
 */
package com.ralrazo.UI1.tools;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.Ctrl.LunarPickerPopup;
import com.ralrazo.Ctrl.NumberPickerPopup;
import com.ralrazo.Ctrl.TermPickerPopup;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.almanac2.CalendarUtil;

/**
 * 节日查询
 *
 */
public class UIHolidayQueryAty extends UIBaseAty implements OnClickListener, OnCheckedChangeListener
{
	private LinearLayout yearPanel, lunarPanel;
	TextView yearText;
	private TextView lunarText;
	private RadioGroup modeGroup;
	private Button queryButton;
	private LinearLayout resultPanel;
	private TextView resultText, dateText, detailText;
	
	NumberPickerPopup yearPicker = null;
	LunarPickerPopup lunarPicker = null;
	TermPickerPopup termPicker = null;
	
	/**
	 * Lookup group passed to findDate and to the detail screen; it starts at 0.
	 */
	int group = 0;
	/**
	 * Chosen year, with month 12 and day 1 as set in initDate; the radio and picker handlers
	 * change only its year.
	 */
	DateInfo date = new DateInfo();
	
	private void initViews()
	{
		findViewById(R.id.title_return).setOnClickListener(backListener);
		findViewById(R.id.holiday_select_year).setOnClickListener(this);
		findViewById(R.id.holiday_select_lunar).setOnClickListener(this);
		yearText = (TextView)findViewById(R.id.query_by_year);
		lunarText = (TextView)findViewById(R.id.query_by_lunar);
		modeGroup = (RadioGroup)findViewById(R.id.select_query);
		queryButton = (Button)findViewById(R.id.holiday_query);		
		queryButton.setOnClickListener(this);
		
		modeGroup.setOnCheckedChangeListener(this);
		yearPanel = (LinearLayout)findViewById(R.id.layout_query_year);
		lunarPanel = (LinearLayout)findViewById(R.id.layout_query_lunar);
		resultPanel = (LinearLayout)findViewById(R.id.layout_query_result);
		yearPanel.setVisibility(View.GONE);
		lunarPanel.setVisibility(View.GONE);
		resultText = (TextView)findViewById(R.id.result_text);
		dateText = (TextView)findViewById(R.id.holiday_query_date);
		detailText = (TextView)findViewById(R.id.holiday_query_lunar);
	}
	
	private void initDate(){
		// java.util.Date.getYear counts from 1900, so 124 becomes 2024; the same expression serves
		// as the current-year fallback throughout.
		date.setYear(new java.util.Date(System.currentTimeMillis()).getYear() + 1900);
		date.setMonth(12);
		date.setDay(1);
		
		yearText.setText(Integer.toString(date.getYear()));
		queryHoliday();
	}
	
	private void showYearPicker(View v){
		if(yearPicker == null){
			LayoutInflater inf = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View menuView = inf.inflate(R.layout.numpick, null, false);
			yearPicker = new NumberPickerPopup(menuView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, false);
			yearPicker.setBackgroundDrawable(getResources().getDrawable(R.drawable.float_background));
			yearPicker.setFocusable(true);
			yearPicker.setAnimationStyle(R.style.myAnimationStyle);
			((Button)menuView.findViewById(R.id.pick_ok)).setOnClickListener(new HolidayYearPickListener(this));
			((Button)menuView.findViewById(R.id.to_all)).setOnClickListener(new HolidayAllListener(this));
		}
		// yearText may hold a stem-branch name or "所有", and either makes parseInt throw; the
		// picker then opens on the current year, and date is reset to that year.
		try{
			yearPicker.setValue(Integer.parseInt(yearText.getText().toString()));
		}
		catch(Exception e){
			e.printStackTrace();
			date.setYear(new java.util.Date(System.currentTimeMillis()).getYear() + 1900);
			yearPicker.setValue(date.getYear());
		}
		
		yearPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	private void showLunarPicker(View v){
		if(lunarPicker == null){
			LayoutInflater inf = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View menuView = inf.inflate(R.layout.lunpick, null, false);
			lunarPicker = new LunarPickerPopup(menuView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, false);
			lunarPicker.setBackgroundDrawable(getResources().getDrawable(R.drawable.float_background));
			lunarPicker.setFocusable(true);
			lunarPicker.setAnimationStyle(R.style.myAnimationStyle);
			((Button)menuView.findViewById(R.id.pick_ok)).setOnClickListener(new HolidayTextPickListener(this));
			((Button)menuView.findViewById(R.id.to_all)).setOnClickListener(new HolidayAllTypeListener(this));
		}
		
		// While "所有" is shown, the lunar picker opens on the current year's stem-branch name.
		String src =  yearText.getText().toString();
		if(src.equals("所有")){
			date.setYear(new java.util.Date(System.currentTimeMillis()).getYear() + 1900);
			src = lunarName(date);
		}
		
		lunarPicker.setValue(src);
		lunarPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	private void showTermPicker(View v){
		if(termPicker == null){
			LayoutInflater inf = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View menuView = inf.inflate(R.layout.term_pick, null, false);
			termPicker = new TermPickerPopup(menuView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, false);
			termPicker.setBackgroundDrawable(getResources().getDrawable(R.drawable.float_background));
			termPicker.setFocusable(true);
			termPicker.setAnimationStyle(R.style.myAnimationStyle);
			((Button)menuView.findViewById(R.id.term_pick_ok)).setOnClickListener(new HolidayTypePickListener(this));
			((Button)menuView.findViewById(R.id.term_to_all)).setOnClickListener(new HolidayAllSelectListener(this));
		}
		termPicker.setValue(lunarText.getText().toString());
		termPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	private OnClickListener backListener = new HolidayQueryBackListener(this);

	void queryHoliday()
	{
		String lunar = lunarText.getText().toString();
		String year = yearText.getText().toString();
		
		// Both set to "所有" is refused; exactly one set to "所有" opens the list screen; otherwise a
		// single lookup runs from the date field.
		if(year.equals("所有") &&  lunar.equals("所有")){
			showResult("暂时不支持查询所有年份所有节日功能!");
		}else if(year.equals("所有") || lunar.equals("所有")){
			openDetail(lunar, year);
		}else{
			queryYear(lunar);
		}			
	}
	
	void queryYear(String info){
		CalendarUtil cu = CalendarUtil.getInstance();
		// The local result shadows the field, and showHolidayDate checks both of them.
		DateInfo date = cu.findDate(group, info, this.date, 1);
		showHolidayDate(date);
	}
	
	private void openDetail(String lunar, String year){
		
		Intent intent = new Intent(this,  UIHolidayDetailAty.class);
		// Leaving out "year" makes the detail screen read -1 and list the holiday in every year.
		// Leaving out "info" and "group" while a year is set lists all holidays of that year.
		if(!year.equals("所有")){
			intent.putExtra("year", date.getYear());
		}
		
		if(!lunar.equals("所有")){
			intent.putExtra("info", lunar);
			intent.putExtra("group", group);
		}
		startActivity(intent);
	}
	
	private void showResult(String info){
		resultPanel.setVisibility(View.VISIBLE);
		yearPanel.setVisibility(View.GONE);
		lunarPanel.setVisibility(View.GONE);
		resultText.setText(info);
	}
	
	/**
	 * Stores the chosen holiday name in lunarText, which queryHoliday and showTermPicker read
	 * back.
	 */
	void setYearTitle(String info){
		Resources res = getResources();
		float title_size = res.getDimension(R.dimen.holiday_query_item_year);
		if(info.length() > 5){
			title_size = res.getDimension(R.dimen.holiday_query_item_year);
		}
		lunarText.setText(info);
	}
	
	/**
	 * Turns the year text into a number with findYear, passing the current year of date; any
	 * exception falls back to the current calendar year.
	 */
	final int parseYear(String yearText){
		try{
			CalendarUtil cu = CalendarUtil.getInstance();
			return cu.findYear(date.getYear(), yearText);
		}
		catch(Exception e){
			e.printStackTrace();
			
		}
		return new java.util.Date(System.currentTimeMillis()).getYear() + 1900;
	}
	
	public void showHolidayDate(DateInfo date){
		try
		{			
			CalendarUtil cu = CalendarUtil.getInstance();
			// A found year of 4 or more is shown in full. No date found: the unsupported-range
			// message when the asked year is before 4, else not found.
			if (date.getYear() >= 4){
				resultPanel.setVisibility(View.GONE);
				yearPanel.setVisibility(View.VISIBLE);
				lunarPanel.setVisibility(View.VISIBLE);
				
				LunarInfo lunar = cu.getLunarInfo(date);
				
				String d = String.format("%04d年%02d月%02d日", date.getYear(), date.getMonth(), date.getDay());
				String w = "  " + CalendarUtil.getWeekName(date);
				dateText.setText(d + w);
				this.detailText.setText(lunar.getMonthname() + "月" + lunar.getDayname() + "  " 
						+ cu.getLunarMonthName(date) + "月" + cu.getLunarDayName(date) + "日");
			}else if(this.date.getYear() < 4){
				showResult("暂不支持公元4年以前的数据！");
			}else{
				showResult("未找到节日信息！");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the stem-branch name of the lunar year of date, or an empty string when the lookup
	 * throws; onCheckedChanged then retries with the current year.
	 */
	private String lunarName(DateInfo date){
		String name = "";
		try{
			CalendarUtil cu = CalendarUtil.getInstance();
			LunarInfo lunar = cu.getLunarInfo(date);
			name = lunar.tiangan + lunar.dizhi;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return name;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// While the year reads "所有", switching mode leaves the text as it is.
		String text = yearText.getText().toString().trim();
		if(text.equals("所有")){
			return;
		}
		
		switch(checkedId){
		case R.id.by_year:
			// When switching to numbers, the stem-branch text is resolved to a year, a negative
			// result becomes the current year, and the year is shown zero-padded (800 becomes
			// "0800").
			date.setYear(parseYear(text));
			if(date.getYear() < 0){
				date.setYear(new java.util.Date(System.currentTimeMillis()).getYear() + 1900);
				
			}
			yearText.setText(String.format("%04d", date.getYear()));
			break;
		case R.id.by_lunar:			
			// When switching to names, the year in date is shown as its stem-branch pair.
			String lunar = lunarName(date);
			if(TextUtils.isEmpty(lunar)){
				date.setYear(new java.util.Date(System.currentTimeMillis()).getYear() + 1900);
				lunar = lunarName(date);
			}
			yearText.setText(lunar);
			break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId()){
		case R.id.holiday_select_year:
			// The year field opens the picker that matches the checked radio button; with neither
			// button checked, nothing opens.
			switch(modeGroup.getCheckedRadioButtonId()){
			case R.id.by_lunar:
				showLunarPicker(v);
				break;
			case R.id.by_year:
				showYearPicker(v);
				break;
			}
			break;
		case R.id.holiday_select_lunar:
			showTermPicker(v);
			break;
		case R.id.holiday_query:			
			queryHoliday();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.holiday_query);
		initViews();
		initDate();
		
		notifyMessage("HolidayQuery");
	}

}
