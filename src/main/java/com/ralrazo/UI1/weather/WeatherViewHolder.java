/*
 * Combines static bookkeeping of the saved city list with per-instance binding of a today row and
 * a tomorrow row found in a root view. loadCities refills one shared list and may raise a dirty
 * flag that callers read with isDirty and clear with setDirty(false). bindToday and bindTomorrow
 * show or hide their rows from the given entities.
 */
package com.ralrazo.UI1.weather;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.scenelib.thirdparty.imageloader.BackgroundAware;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.weather.bean.TomorrowWeatherEntity;
import com.ralrazo.UI1.weather.bean.WeatherEntity.WeatherToday;

public class WeatherViewHolder {

	private static boolean dirty = false;
	private static String loadedCities;
	/** The saved cities: one list, refilled by each load, so the weather tab's adapter keeps seeing them. */
	private static final List<CityWeatherInfo> cities = new Vector<CityWeatherInfo>();

	/**
	 * The saved cities in list order. The list counts as changed (isDirty) when its cities or
	 * their order differ from the last load, or when markDirty is true.
	 */
	public static List<CityWeatherInfo> loadCities(Context context, Boolean markDirty) {
		// The key holds "id:code;" per city, so order matters: "1:101;2:202;" followed later by
		// "2:202;1:101;" counts as changed. On the first load, with no earlier key, the flag is
		// raised only when markDirty is true.
		List<CityWeatherInfo> loaded = new ArrayList<CityWeatherInfo>();
		WeatherBackgroundManager.getInstance(context).getWeatherStore().loadCities(context, loaded);
		StringBuilder key = new StringBuilder();
		for (CityWeatherInfo city : loaded) {
			key.append(city.getId()).append(':').append(city.getCityCode()).append(';');
		}
		// Only this line raises the flag, and it stays raised across later unchanged loads until
		// setDirty(false).
		if (markDirty || (loadedCities != null && !loadedCities.equals(key.toString()))) {
			dirty = true;
		}
		loadedCities = key.toString();
		cities.clear();
		cities.addAll(loaded);
		return cities;
	}

	public static boolean isDirty() {
		return dirty;
	}

	public static void setDirty(boolean value) {
		dirty = value;
	}

    TextView todayDate;
    TextView todayTemp;
    View todayView;
	public View tomorrowView;

	TextView tomorrowClimateIcon;
    TextView tomorrowWind;
	TextView tomorrowTemp;
	TextView tomorrowDate;
	ImageView tomorrowIcon;
	TextView tomorrowAir;

	private boolean dataLoaded = false;

	private Context context;
	private Resources resources;
	private View root;
	/**
	 * Translucent black, with alpha 0x33, behind the tomorrow row.
	 */
	private int tomorrowBackgroundColor = 0x33000000;

	public WeatherViewHolder(Context context, View root) {
		this.context = context;
		this.resources = this.context.getResources();
		this.root = root;
		initViews();
	}

	/**
	 * Both rows use the same child ids inside their own containers. The today row keeps only the
	 * week and climate text views, turns the climate text white at 15dp, and hides the rest. The
	 * tomorrow row keeps all six views.
	 */
	private void initViews() {
		View view = root.findViewById(R.id.item_weather_today);
		todayView = view;
		todayDate = (TextView) view.findViewById(R.id.item_weather_today_week);
		todayTemp = (TextView) view.findViewById(R.id.item_weather_today_climate);
		todayTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
		todayTemp.setTextColor(Color.WHITE);
		view.findViewById(R.id.item_weather_today_temp).setVisibility(View.GONE);
		view.findViewById(R.id.item_weather_today_wind).setVisibility(View.GONE);
		view.findViewById(R.id.item_weather_today_air).setVisibility(View.GONE);
		view.findViewById(R.id.item_weather_today_climate_icon).setVisibility(View.GONE);

		view = root.findViewById(R.id.item_weather_tomorrow);
		tomorrowView = view;
		tomorrowView.setBackgroundColor(tomorrowBackgroundColor);
		tomorrowDate = (TextView) view.findViewById(R.id.item_weather_today_week);
		tomorrowTemp = (TextView) view.findViewById(R.id.item_weather_today_climate);
		// In the tomorrow row, tomorrowTemp sits in the climate slot and shows the climate name,
		// while tomorrowClimateIcon sits in the temp slot and shows the temperature.
		tomorrowClimateIcon = (TextView) view.findViewById(R.id.item_weather_today_temp);
		tomorrowWind = (TextView) view.findViewById(R.id.item_weather_today_wind);
		tomorrowIcon = (ImageView) view.findViewById(R.id.item_weather_today_climate_icon);
		tomorrowAir = (TextView) view.findViewById(R.id.item_weather_today_air);
	}

	public String tomorrowAct;

	/**
	 * A null entity hides the row and sets tomorrowAct to "". Otherwise tomorrowAct takes the
	 * entity's act, and the wind and air views show only when those parts exist. Air text and both
	 * images are set only when their values are non-null, so a missing value leaves the previous
	 * one shown.
	 */
	public void bindTomorrow(TomorrowWeatherEntity tomorrow) {
		if (null != tomorrow) {
			tomorrowAct = tomorrow.tWeather.act;
			// 绑定数据
			tomorrowView.setVisibility(View.VISIBLE);
			tomorrowDate.setText(tomorrow.tWeather.dateName);
			tomorrowClimateIcon.setText(tomorrow.tWeather.temp);
			tomorrowTemp.setText(tomorrow.tWeather.climate.name);
			if (null != tomorrow.tWeather.wind) {
				tomorrowWind.setVisibility(View.VISIBLE);
				tomorrowWind.setText(tomorrow.tWeather.wind);
			} else {
				tomorrowWind.setVisibility(View.GONE);
			}
			if (null != tomorrow.tWeather.air) {
				tomorrowAir.setVisibility(View.VISIBLE);
				if (null != tomorrow.tWeather.air.bgIcon) {
					ImageLoader.getInstance().displayImage(tomorrow.tWeather.air.bgIcon,
							new BackgroundAware(tomorrowAir));
				}
				if (null != tomorrow.tWeather.air.text) {
					tomorrowAir.setText(tomorrow.tWeather.air.text);
				}
			} else {
				tomorrowAir.setVisibility(View.GONE);
			}
			if (null != tomorrow.tWeather.climate.icon) {
				String icon = tomorrow.tWeather.climate.icon;
				ImageLoader.getInstance().displayImage(icon, tomorrowIcon);
			}

		} else {
			tomorrowAct = "";
			tomorrowView.setVisibility(View.GONE);
		}
	}

	/**
	 * A null today hides the row; otherwise the row shows its date name and temperature.
	 */
	public void bindToday(WeatherToday today) {
		if (null != today) {
			todayView.setVisibility(View.VISIBLE);
			todayDate.setText(today.dateName);
			todayTemp.setText(today.temp);
		} else {
			todayView.setVisibility(View.GONE);
		}
	}


}
