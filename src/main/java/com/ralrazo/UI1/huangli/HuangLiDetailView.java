/*
 * Lists, one row per day, the upcoming days on which an almanac item applies. Construction runs
 * the whole load: readArguments takes the item and optional base date from the Bundle and fills
 * explainInfo, then loadTomorrowData asks the calendar API for matching days starting the day
 * after the base date. Results go into the dates field, which populateRows renders into the
 * container; with no results the container's grandparent is hidden instead.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HuangLiExplainInfo;
import com.ralrazo.CommData.HuangLiInfo;
import com.ralrazo.CommData.YjcInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.nd.calendar.almanac2.CalendarUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class HuangLiDetailView {
	private View rowView;
	private Context context;
	private LinearLayout container;
	public WeatherBackgroundManager controller = null;
	private GridView gridView = null;
	Vector<DateInfo> dates = new Vector<DateInfo>();
	HuangLiExplainInfo explainInfo = null;

	private int maxCount = 10;
	DateInfo date;
	Boolean enabled = true;
	
	Bundle args;

	/**
	 * controller must be set before readArguments, which reaches the calendar API through it.
	 */
	public HuangLiDetailView(Context context, LinearLayout container, Bundle args, Boolean enabled){

		this.args = args;
		this.context = context;
		this.container = container;	
		controller = WeatherBackgroundManager.getInstance(context);
		this.enabled = enabled;
		readArguments();
	}
	
	
	private void loadTomorrowData(HuangLiInfo item, Boolean enabled,
			Vector<DateInfo> dates, GridView gridView) {

		
		DateInfo curDate = (date == null)? CalendarUtil.getToday(): date;

		Date mDate = curDate.toDate();

		Calendar cal = Calendar.getInstance();
		cal.setTime(mDate);
		// Calendar.add rolls month and year over, so a year's last day becomes the next year's
		// first.
		cal.add(Calendar.DAY_OF_YEAR, 1);

		Date next = cal.getTime();
		DateInfo dateInfo = new DateInfo(next);

		Vector<YjcInfo> explainVector = new Vector<YjcInfo>();

		// Fills the dates field with at most maxCount days matching the item title.
		controller.getCalendarApi().findDaysFrom(
				dateInfo, item.getTitle(),
				enabled, explainVector, dates,
				maxCount);
		
		if(dates.size() == 0){
			((ViewGroup)container.getParent().getParent()).setVisibility(View.GONE);
		} else {			
			populateRows();
		}
	}
	
	
	private void populateRows(){

		Boolean flag = false;
		int curYear = (date == null ? CalendarUtil.getToday() : date).year;

		container.removeAllViews();

		for (int i = 0; i < dates.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(
					R.layout.hl_yiji_explain_item,
					null, false);

			// This local shadows the date field inside the loop.
			TextView date = (TextView)rowView.findViewById(R.id.hl_yiji_row_date);
			TextView detailDate = (TextView)rowView.findViewById(R.id.hl_yiji_row_detail);
			
			DateInfo dt = dates.get(i);
			
			String dhead = (dt.getMonth()) + "-" + dt.getDay();
			
			// show the year once the list crosses into a new year
			if (dt.year > curYear) {
				curYear = dt.year;
				flag = true;
			}

			// Example: base year Y and rows in Y, Y, Y+1, Y+1 show the year only on the third row.
			if (flag) {
				dhead = dt.getYear() + "-" + dt.getMonth() + "-"
						+ dt.getDay();
				flag = false;
			}
			
			date.setText(dhead);
			detailDate.setText(CalendarUtil.getDateDetail(dt));
			container.addView(rowView);

			
		}
	}
	

	/**
	 * Without a "data" item nothing loads and the container is left as it was; a missing hlDate
	 * means today.
	 */
	void readArguments() {
		int type = args.getInt("hlType");
		HuangLiInfo data = (HuangLiInfo) args.getSerializable("data");
		if (data != null) {
			data.getHuangliType();
			date = (DateInfo) args.getSerializable("hlDate");

			String dstr = date == null ? null : date.month + "月" + date.day + "日";
			String title = data.getTitle();

			
			explainInfo = new HuangLiExplainInfo();
			Boolean status = controller.getCalendarApi().getExplain(type, data.getTitle(), explainInfo);

			
			loadTomorrowData(data, enabled,dates,gridView);
		}
	}

}
