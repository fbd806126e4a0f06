/*
 * Builds and fills a forecast panel with one column per day. Each column holds a date, a day
 * label, day and night weather icons with text, wind text and a transparent button, all one sixth
 * of the screen width wide. setWeather stores the data and calls fillItems. fillItems rebuilds the
 * columns through setDayCount when the day count changes, fills every column, then sizes
 * chartContainer and replaces the TemperatureChartView inside it. A WeatherPanelPreDrawListener
 * registered last sets the button row height just before the next draw and shows that row.
 */
package com.ralrazo.Ctrl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.UI.R;
import com.ralrazo.UI1.weather.bean.DaysWeatherEntity;
import com.nd.calendar.almanac.CityStore;

public class DaysWeatherPanel {
	View container;
	LinearLayout titleRow;
	LinearLayout buttonRow;
	private Activity activity;
	private LayoutInflater inflater;
	private Button[] itemButtons;

	private TextView[] dateLabels;
	private TextView[] dayLabels;
	private ImageView[] dayIcons;
	private TextView[] dayTemps;

	private ImageView[] nightIcons;
	private TextView[] nightTemps;

	private TextView[] windLabels;

	View rootView;
	/**
	 * Starts at 0, so the first setDayCount with a positive count builds the views. A count of 0
	 * returns at once and leaves every array null.
	 */
	int dayCount = 0;
	LinearLayout chartContainer;
	private TemperatureChartView chartView;
	private DaysWeatherEntity weather;
	/**
	 * Only ever 0 here; it is passed to the chart so that it starts from the first day.
	 */
	private int offset = 0;
	LinearLayout dayClimateRow;
	LinearLayout nightClimateRow;

	int screenWidth = 0;
	/**
	 * Width of one day column. For example, a 1080 px screen gives 1080 / 6 = 180 px.
	 */
	int cellWidth = 0;

	public DaysWeatherPanel(Activity act, View root) {
		activity = act;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		screenWidth = ((WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();

		cellWidth = screenWidth / 6;
		rootView = root;
		findViews();
	}

	/**
	 * Every later lookup is made inside container, so rootView must contain
	 * weather_daysweather_panel.
	 */
	private void findViews() {
		container = rootView.findViewById(R.id.weather_daysweather_panel);
		chartContainer = (LinearLayout) container
				.findViewById(R.id.chartContainer);
		dayClimateRow = (LinearLayout) container
				.findViewById(R.id.day_climate_row);
		nightClimateRow = (LinearLayout) container
				.findViewById(R.id.night_climate_row);
		titleRow = (LinearLayout) container.findViewById(R.id.tittle_day_row);
		buttonRow = (LinearLayout) container
				.findViewById(R.id.button_day_row);
	}

	/**
	 * Rebuilds only when the count changes, so an equal count keeps the existing views and button
	 * listeners. On a change the buttons are new, and listeners set earlier through
	 * setItemClickListener are lost.
	 */
	public void setDayCount(int count) {
		if (count == dayCount)
			return;
		dayCount = count;

		dayLabels = new TextView[dayCount];
		dayIcons = new ImageView[dayCount];
		dayTemps = new TextView[dayCount];
		dateLabels = new TextView[dayCount];
		nightIcons = new ImageView[dayCount];
		nightTemps = new TextView[dayCount];
		windLabels = new TextView[dayCount];
		itemButtons = new Button[dayCount];

		// Only these three rows are cleared; titleRow and chartContainer are left as they are.
		buttonRow.removeAllViews();
		dayClimateRow.removeAllViews();
		nightClimateRow.removeAllViews();

		for (int i = 0; i < dayCount; i++) {
			// Inflating against dayClimateRow with attachToRoot false gives LinearLayout params,
			// which the cast below relies on. The view is then added by hand.
			View layout = inflater.inflate(R.layout.weather_item_day_row,
					dayClimateRow, false);
			dayClimateRow.addView(layout);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout
					.getLayoutParams();
			params.width = screenWidth / 6;
			layout.setLayoutParams(params);
			dateLabels[i] = (TextView) layout
					.findViewById(R.id.weather_item_day_date);

			dayLabels[i] = (TextView) layout
					.findViewById(R.id.weather_item_day_day_desc);
			dayIcons[i] = (ImageView) layout
					.findViewById(R.id.weather_item_day_day_icon);
			dayTemps[i] = (TextView) layout
					.findViewById(R.id.weather_item_day_day_temp);

			// night
			View layoutNight = inflater.inflate(R.layout.weather_item_night_row,
					nightClimateRow, false);
			nightClimateRow.addView(layoutNight);

			params = (LinearLayout.LayoutParams) layoutNight.getLayoutParams();
			params.width = screenWidth / 6;

			layoutNight.setLayoutParams(params);

			nightIcons[i] = (ImageView) layoutNight
					.findViewById(R.id.weather_item_day_night_icon);
			nightTemps[i] = (TextView) layoutNight
					.findViewById(R.id.weather_item_day_night_temp);
			windLabels[i] = (TextView) layoutNight
					.findViewById(R.id.weather_item_day_wind_desc);

			// itembutton
			Button button = new Button(activity);
			button.setLayoutParams(new ViewGroup.LayoutParams(cellWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			button.setBackgroundResource(R.drawable.weather_item_btn_transparent_brigth);
			buttonRow.addView(button);
			itemButtons[i] = button;
		}
	}

	/**
	 * itemButtons is null until setDayCount has built the columns, so call this only after
	 * setDayCount or fillItems.
	 */
	public void setItemClickListener(View.OnClickListener listener) {
		for (Button btn : itemButtons) {
			if (null != btn)
				btn.setOnClickListener(listener);
		}
	}

	/**
	 * Does nothing when the item list is null. Otherwise the column count follows the list size.
	 */
	public void fillItems(DaysWeatherEntity weatherData) {
		if (weatherData.future.items != null) {
			int days = weatherData.future.items.size();
			this.setDayCount(days);

			// highlight the first day in row
			int todayColor = activity.getResources().getColor(
					R.color.color_today);
			dayLabels[0].setTextColor(todayColor);
			dateLabels[0].setTextColor(todayColor);
			dayTemps[0].setTextColor(todayColor);
			nightTemps[0].setTextColor(todayColor);

			boolean climate_error = false;
			for (int i = 0; i < days; i++) {

				DaysWeatherEntity.DayWeatherInfo info = weatherData.future.items
						.get(i);
				// Each button's tag carries that day's act value, the only per-day data the
				// buttons hold.
				itemButtons[i].setTag(info.act);

				// label
				if (i == 0) {
					dayLabels[i].setText("昨天");
				} else if (i == 1) {
					dayLabels[i].setText("今天");
				} else if (i == 2) {
					dayLabels[i].setText("明天");
				} else {
					dayLabels[i].setText(info.dateName);
				}

				DaysWeatherEntity.WindInfo winds = info.winds;
				String grade = winds.grade == null ? "" : winds.grade;

				// A leading two-character comparison word becomes "<" or ">". A null grade is shown
				// as empty text.
				try {
					if (grade.startsWith("小于"))
						grade = "<" + grade.substring(2, grade.length());
					if (grade.startsWith("大于"))
						grade = ">" + grade.substring(2, grade.length());
					// Direction and grade go on two lines. Columns after the first use white at
					// 0x80, which is 128 of 255 alpha.
					windLabels[i].setText(winds.direction + "\n" + grade);
					if (i > 0)
						windLabels[i].setTextColor(0x80FFFFFF);
				} catch (Exception e) {
				}

				// Date
				String date = info.date;
				// A 10-character date such as yyyy-MM-dd keeps only its last five characters,
				// MM-dd. Other lengths are shown unchanged.
				if (date.length() == 10) {
					date = info.date.substring(5, info.date.length());
				}
				dateLabels[i].setText(date);

				// climates
				DaysWeatherEntity.ClimateInfo climate = info.climate;
				if (null != climate) {
					try {
						String climate_name = climate.name;
						// An empty name jumps to the catch block, which shows the fallback text.
						if (TextUtils.isEmpty(climate_name)) {
							throw new Exception();
						}
						dayTemps[i].setText(climate_name);
						// A result of 0 or less means no icon matched the name and id, so the
						// undefined drawable is used.
						int climateImage = CityStore.getClimateIcon(
								climate_name, climate.id, false);
						if (climateImage <= 0) {
							climateImage = R.drawable.weather_first_page_undefined;
						} else {
							climate_error = false;
						}
						dayIcons[i].setImageResource(climateImage);
						// Dims the first column's icon to 50 of 255 alpha.
						if (i == 0)
							dayIcons[i].setAlpha(50);
						dayTemps[i].setVisibility(View.VISIBLE);
						dayIcons[i].setVisibility(View.VISIBLE);
					} catch (Exception e) {
						if (climate_error) {
							dayTemps[i].setVisibility(View.INVISIBLE);
							dayIcons[i].setVisibility(View.INVISIBLE);
						} else {
							dayTemps[i].setVisibility(View.VISIBLE);
							dayIcons[i].setVisibility(View.VISIBLE);
							dayIcons[i]
									.setImageResource(R.drawable.weather_first_page_undefined);
							dayTemps[i].setText("暂无");
						}
					}

					// The night fields have their own try, so a failure there leaves the day
					// fields as set. A null nightClimate throws here and lands in the catch.
					try {
						DaysWeatherEntity.ClimateInfo dinfo = info.nightClimate;
						String climate_name = dinfo.name;
						if (TextUtils.isEmpty(climate_name)) {
							throw new Exception();
						}
						nightTemps[i].setText(climate_name);
						int climateImage = CityStore
								.getClimateIcon(climate_name, dinfo.id, true);
						if (climateImage <= 0) {
							climateImage = R.drawable.weather_first_page_undefined;
						}
						nightIcons[i].setImageResource(climateImage);
						if (i == 0)
							nightIcons[i].setAlpha(50);
						nightIcons[i].setVisibility(View.VISIBLE);
						nightTemps[i].setVisibility(View.VISIBLE);
					} catch (Exception e) {
						if (climate_error) {
							nightIcons[i].setVisibility(View.INVISIBLE);
							nightTemps[i].setVisibility(View.INVISIBLE);
						} else {
							nightIcons[i].setVisibility(View.VISIBLE);
							nightTemps[i].setVisibility(View.VISIBLE);
							nightIcons[i]
									.setImageResource(R.drawable.weather_first_page_undefined);
							nightTemps[i].setText("暂无");
						}
					}
				} else {
					if (climate_error) {
						dayTemps[i].setVisibility(View.INVISIBLE);
						dayIcons[i].setVisibility(View.INVISIBLE);
						nightIcons[i].setVisibility(View.INVISIBLE);
						nightTemps[i].setVisibility(View.INVISIBLE);

					} else {
						dayTemps[i].setVisibility(View.VISIBLE);
						dayIcons[i].setVisibility(View.VISIBLE);
						nightIcons[i].setVisibility(View.VISIBLE);
						nightTemps[i].setVisibility(View.VISIBLE);
						dayIcons[i]
								.setImageResource(R.drawable.weather_first_page_undefined);
						dayTemps[i].setText("暂无");

						nightIcons[i]
								.setImageResource(R.drawable.weather_first_page_undefined);
						nightTemps[i].setText("暂无");
					}
				}

			}

			// Makes the chart exactly as wide as the columns. For example, 7 days × 180 px gives
			// 1260 px, and the chart's column centres at 90, 270 and so on line up with the cells.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chartContainer
					.getLayoutParams();
			params.width = cellWidth * days;
			chartContainer.setLayoutParams(params);

			// Built from the weather field, not from the parameter. setWeather assigns that field
			// before calling fillItems.
			chartView = new TemperatureChartView(activity, weather, offset);

			chartContainer.removeAllViews();
			chartContainer.addView(chartView);

			// Registered on every fill. The listener removes itself on its first call.
			chartContainer.getViewTreeObserver().addOnPreDrawListener(
					new WeatherPanelPreDrawListener(this));
		}
	}

	public void setWeather(DaysWeatherEntity weatherData) {
		// Must be set before fillItems, which builds the chart from this field.
		weather = weatherData;
		fillItems(weatherData);

		Log.e("CCC", "update_items end");
	}
}
