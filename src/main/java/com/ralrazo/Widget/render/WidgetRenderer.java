/*
 * Renders a home-screen widget into a PNG in the app's files directory and returns its name. A
 * caller sets the weather data and the skin config; setRenderConfig must run before
 * saveWidgetImage, because it fills the resources, assets and helper fields that every draw step
 * uses. saveWidgetImage makes a bitmap the size of the layout and draws in order: the background,
 * then the image items (clock digits, weather icons, custom images), then refreshes the cached
 * date and weather fields, then the text items with their placeholder keys replaced. Images are
 * read from the skin's base path, as plain files or as assets, and fall back to bundled raw
 * resources when the skin asks for defaults or a file can't be opened.
 */
package com.ralrazo.Widget.render;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.DayWeatherInfo;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.CommData.PMIndex;
import com.ralrazo.CommData.RealTimeWeatherInfo;
import com.ralrazo.CommData.YjcInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI.R;
import com.ralrazo.Widget.WidgetBaseProvider;
import com.ralrazo.Widget.WidgetHelper;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.CalendarTables;
import com.nd.calendar.request.NetworkUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WidgetRenderer {
	/**
	 * Shared by every render; saveWidgetImage sets it on each new canvas so scaled bitmaps are
	 * filtered and edges antialiased.
	 */
	static PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	/**
	 * When true, an empty weather description while the network is up draws the error icon instead
	 * of a weather icon.
	 */
	private boolean fallbackBackground = false;
	private Context context;
	private CityWeatherInfo cityWeather = null;
	private Canvas canvas;
	private SkinConfig renderConfig;
	/**
	 * Indexed by styleIndex, parallel to backgroundResIds at the same index, so the skin file and
	 * its raw fallback describe the same widget size; a styleIndex outside 0..3 throws inside
	 * drawBackground's try and leaves the background undrawn.
	 */
	private String[] backgroundNames = { "widget_4x1_bk.png", "widget_4x2_bk.png", "widget_5x1_bk.png", "widget_5x2_bk.png" };

	private int[] backgroundResIds = { R.drawable.widget_4x1_bk, R.drawable.widget_4x2_bk, R.drawable.widget_5x1_bk, R.drawable.widget_5x2_bk };

	private int styleIndex;
	private AssetManager assets;
	private Resources resources;

	public WidgetRenderer(Context context, int styleIndex) {
		this.context = context;
		this.styleIndex = styleIndex;
		// Placeholder data so lookups have an object before setCityWeather supplies the real one.
		cityWeather = new CityWeatherInfo(1);
	}

	/**
	 * Draws the digit image for index 0..9: bundled raw digits when the layout asks for defaults,
	 * otherwise basePath plus "n<index>.png", e.g. index 7 gives basePath + "n7.png"; an
	 * IOException while opening the skin file falls back to the raw digit with the same index.
	 */
	private void drawIndexedImage(int index, LayoutItem item) {
		InputStream is = null;
		try {
			if (renderConfig.layout.useDefaultDigits()) {
				is = resources.openRawResource(CalendarTables.dayIconResIds[index]);
			} else {
				String fileName = String.format(
						new StringBuilder(String.valueOf(renderConfig.basePath)).append("n%d.png").toString(),
						index);
				if (renderConfig.fromFile)
					is = new FileInputStream(new File(fileName));
				else
					is = assets.open(fileName);
			}
		} catch (IOException e) {
			is = resources.openRawResource(CalendarTables.dayIconResIds[index]);
		}
		// Decode or draw failures are dropped so one bad image doesn't stop the render; the stream
		// is closed either way.
		try {
			drawBitmap(is, item, canvas);
		} catch (Exception e) {
		} finally {
			closeQuietly(is);
		}
	}
	
	/**
	 * Null-safe close that ignores IOException, used in every finally block here.
	 */
	static final void closeQuietly(Closeable closeable) {
		try {
			if (null == closeable)
				return;
			closeable.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Decodes the stream and scales the bitmap into item.bounds on the canvas; the bitmap is
	 * recycled at once because its pixels are already copied onto the canvas bitmap.
	 */
	private void drawBitmap(InputStream is, LayoutItem item, Canvas cns) {
		Bitmap b = null;
		try {
			b = BitmapFactory.decodeStream(is);
			BitmapDrawable d = new BitmapDrawable(b);
			d.setBounds(item.bounds);
			d.draw(cns);
			if (d != null)
				d.setCallback(null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (b != null)
				b.recycle();
		}
	}
 
	/**
	 * Same as drawBitmap but applies alpha (0..255) to the drawable first; used only for the
	 * background.
	 */
	private void drawBitmapWithAlpha(InputStream is, LayoutItem item, Canvas cns, int alpha) {
		Bitmap b = null;
		try {
			b = BitmapFactory.decodeStream(is);
			BitmapDrawable d = new BitmapDrawable(b);
			d.setAlpha(alpha);
			d.setBounds(item.bounds);
			d.draw(cns);
			if (d != null)
				d.setCallback(null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (b != null)
				b.recycle();
		}
	}

	/**
	 * The night icon is used only if the caller allows it and the weather data says it is night;
	 * forecast callers pass false, so forecast icons are always day icons.
	 */
	private void drawWeatherIcon(String desc, int index, boolean night, LayoutItem item) {
		boolean isNight = (night && cityWeather.isNight());
		InputStream is = null;
		// The error icon wins only when the skin falls back, the description is empty and the
		// network is up; with no network the normal lookup runs.
		if ((fallbackBackground) && TextUtils.isEmpty(desc) && NetworkUtil.isNetworkAvailable(context)) {
			is = resources.openRawResource(R.drawable.widget_default_err_icon51);
		} else {
			try {
				if (renderConfig.layout.useDefaultWeatherIcons()) {
					int id = CityStore.getWeatherIcon(desc, index, isNight);
					is = resources.openRawResource(id);
				} else {
					String fileName = CityStore.getWeatherIconFileName(desc, index, isNight);
					fileName = new StringBuilder(String.valueOf(renderConfig.basePath)).append(fileName).toString();
					if (renderConfig.fromFile)
						is = new FileInputStream(new File(fileName));
					else
						is = assets.open(fileName);
				}
			} catch (Exception e) {
				// Any failure reaching the skin's icon falls back to the bundled icon for the same
				// description, code and night flag.
				int id = CityStore.getWeatherIcon(desc, index, isNight);
				is = resources.openRawResource(id);
			}
		}
		try {
			drawBitmap(is, item, canvas);
		} catch (Exception e) {
		} finally {
			closeQuietly(is);
		}
	}

	/**
	 * Reads the system 12/24-hour setting; a missing value counts as 12-hour.
	 */
	private static boolean is24HourFormat(Context context) {
		String value = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
		return value != null && value.equals("24");
	}

	/**
	 * Returns false only if the file can't be opened, since drawBitmap catches its own errors;
	 * current callers ignore the result.
	 */
	private boolean drawImageFile(String fileName, LayoutItem item) {
		InputStream is = null;
		boolean ok = true;
		try {
			if (renderConfig.fromFile)
				is = new FileInputStream(new File(fileName));
			else
				is = assets.open(fileName);
			drawBitmap(is, item, canvas);
		} catch (Exception e) {
			ok = false;
		} finally {
			closeQuietly(is);
		}
		return ok;
	}

	/** datastore */
	YjcInfo yjcInfo = null;
	/**
	 * True when the city code is non-empty; gates every weather placeholder in resolvePlaceholder.
	 */
	boolean cityBound = false;
	DateInfo today = null;
	ArrayList<DayWeatherInfo.DayInfo> forecastDays = null;
	LunarInfo lunarInfo = null;
	PMIndex.PMIndexInfo pmInfo = null;
	private WeatherBackgroundManager yjcController;
	private CalendarUtil dateHelper;
	

	/**
	 * Must run before drawTextItems: reloads the forecast list and today's date, then clears the
	 * lazy caches so the getters rebuild them for this render.
	 */
	private void refreshData() {
		this.forecastDays = this.cityWeather.getWeatherInfo().getDays();
		this.today = CalendarUtil.getToday();
		this.cityBound = !TextUtils.isEmpty(this.cityWeather.getCityCode());
		yjcInfo = null;
		lunarInfo = null;
		pmInfo = null;
	}
	/**
	 * Built once per render from today, which refreshData must have set.
	 */
	private final YjcInfo getYjcInfo() {
		if (yjcInfo == null) {
			yjcInfo = new YjcInfo();
			yjcController.getCalendarApi().getDayAlmanac(today, yjcInfo);
		}
		return yjcInfo;
	}

	/**
	 * An index past the list size throws; resolvePlaceholder catches it and yields null, so that
	 * text becomes empty.
	 */
	final String getForecastDayTemp(int index) {
		return forecastDays.get(index).tempInfo.strDayTemp;
	}

	final String getForecastNightTemp(int index) {
		return forecastDays.get(index).tempInfo.strNightTemp;
	}


	/**
	 * Picks the PM source by the index's source code: 0 gives null, 2 the government data, 3
	 * follows the "weatherPMSource" preference (any non-empty value other than "us" gives
	 * government, else US), anything else US; a null result isn't cached and is rebuilt on the
	 * next call.
	 */
	final PMIndex.PMIndexInfo getPmInfo() {
		if (pmInfo != null) {
			return pmInfo;
		}
		PMIndex pmIndex = cityWeather.getPmIndex();
		if (pmIndex == null) {
			return null;
		}
		switch (pmIndex.getSourceInfo()) {
		case 0:
			break;
		case 2:
			pmInfo = pmIndex.getGovSource();
			break;
		case 3:
			SharedPreferences sp = WidgetHelper.getWidgetPrefs(this.context, "calendarSet");
			String pmSource = sp.getString("weatherPMSource", "");
			if (!TextUtils.isEmpty(pmSource) && !"us".equals(pmSource)) {
				pmInfo = pmIndex.getGovSource();
			} else {
				pmInfo = pmIndex.getUSSource();
			}
			break;
		default:
			pmInfo = pmIndex.getUSSource();
			break;
		}
		return pmInfo;
	}

	/**
	 * Loads the lunar data for today on first use; callers read lunarInfo directly only after this
	 * returns true.
	 */
	final boolean hasLunarInfo() {
		if (lunarInfo == null)
			lunarInfo = dateHelper.getLunarInfo(today);
		return lunarInfo != null;
	}

	/**
	 * Converts the hour for 12-hour mode, e.g. 13 becomes 1, 0 becomes 12, 12 stays 12; two digit
	 * images then show it, so hour 9 draws digits 0 and 9.
	 */
	private void drawTimeItems() {
		DateInfo date = CalendarUtil.getToday();
		int hour = date.hour;
		boolean b24 = is24HourFormat(context);
		if (!b24) {
			if (hour > 12) {
				hour -= 12;
			} else if (hour == 0) {
				hour = 12;
			}
		}
		ArrayList<DayWeatherInfo.DayInfo> days = cityWeather.getWeatherInfo().getDays();
		List<LayoutItem> list = renderConfig.layout.getImageItems();
		for (int i = 0; i < list.size(); i++) {
			LayoutItem item = list.get(i);
			// The last character of the type is the forecast day number, e.g. "..._FORECAST_DAY_3"
			// needs at least 4 entries in days.
			if (item.type.contains("_FORECAST_DAY_") && days.size() <= item.type.charAt(item.type.length() - 1) - '0')
				continue; // no forecast for that day yet (no city or no weather): its icon is left out
			if (item.type.equals("ND_TIME_HOUR_POSITION_1"))
				drawIndexedImage(hour / 10, item);
			else if (item.type.equals("ND_TIME_HOUR_POSITION_2"))
				drawIndexedImage(hour % 10, item);
			else if (item.type.equals("ND_TIME_MINUTE_POSITION_1"))
				drawIndexedImage(date.minute / 10, item);
			else if (item.type.equals("ND_TIME_MINUTE_POSITION_2"))
				drawIndexedImage(date.minute % 10, item);
			else if (item.type.equals("ND_TIME_COLON"))
				drawImageFile(new StringBuilder(String.valueOf(renderConfig.basePath)).append("colon.png").toString(), item);
			else if (item.type.equals("ND_TIME_AMPM")) {
				// The AM/PM image is skipped in 24-hour mode, and the half of the day comes from a
				// fresh Calendar rather than date.hour.
				if (!b24) {
					Calendar c = Calendar.getInstance();
					drawImageFile(
							c.get(Calendar.AM_PM) == Calendar.AM ? new StringBuilder(String.valueOf(renderConfig.basePath)).append(
									"am.png").toString() : new StringBuilder(String.valueOf(renderConfig.basePath)).append("pm.png").toString(),
							item);
				}
			} else if (item.type.equals("ND_WEATHER_ICON_CURRENT")) {
				// Only the current-weather icon may switch to the night variant.
				RealTimeWeatherInfo weather = cityWeather.getRealTimeWeather();
				drawWeatherIcon(weather.getNowWeather(), weather.getWeatherCode(), true, item);
			} else if (item.type.equals("ND_WEATHER_ICON_FORECAST_DAY_1")) {
				DayWeatherInfo.DayInfo day = days.get(1);
				drawWeatherIcon(day.info, day.tempInfo.iDayImg, false, item);
			} else if (item.type.equals("ND_WEATHER_ICON_FORECAST_DAY_2")) {
				DayWeatherInfo.DayInfo day = days.get(2);
				drawWeatherIcon(day.info, day.tempInfo.iDayImg, false, item);
			} else if (item.type.equals("ND_WEATHER_ICON_FORECAST_DAY_3")) {
				DayWeatherInfo.DayInfo day = days.get(3);
				drawWeatherIcon(day.info, day.tempInfo.iDayImg, false, item);
			} else if (item.type.equals("ND_WEATHER_ICON_FORECAST_DAY_4")) {
				DayWeatherInfo.DayInfo day = days.get(4);
				drawWeatherIcon(day.info, day.tempInfo.iDayImg, false, item);
			} else if (item.type.equals("CT_WEATHER_ICON_FORECAST_DAY_5")) {
				DayWeatherInfo.DayInfo day = days.get(5);
				drawWeatherIcon(day.info, day.tempInfo.iDayImg, false, item);
			} else if (item.type.equals("ND_CUSTOM")) {
				// The custom image's file name is read from the item and resolved against
				// basePath.
				drawImageFile(new StringBuilder(String.valueOf(renderConfig.basePath)).append(item.fileName).toString(), item);
			}
		}
	}

	/**
	 * Position in this array is the index that resolvePlaceholder switches on, so reordering or
	 * inserting keys breaks the mapping.
	 */
	private final static String[] placeholderKeys = new String[] {
	"$w_cd_yuCon", // 0
			"$w_cd_jiCon", // 1
			"$w_cd_chongCon", // 2
			"$nd_city", // 3
			"$nd_weather_temp_desp_now", // 4
			"$w_Day_temp",// 5
			"$nd_weather_forecast_date_1_temp_1",// 6
			"$nd_weather_forecast_date_2_temp_1",// 7
			"$nd_weather_forecast_date_3_temp_1",// 8
			"$nd_weather_forecast_date_4_temp_1",// 9
			"$w_fd5_night_temp", // 10
			"$nd_weather_forecast_date_1_temp_2",// 11
			"$nd_weather_forecast_date_2_temp_2",// 12
			"$nd_weather_forecast_date_3_temp_2",// 13
			"$nd_weather_forecast_date_4_temp_2",// 14
			"$w_fd5_day_temp", // 15
			"$nd_weather_wind", // 16
			"$nd_weather_temp_now", // 17
			"$w_cd_uv", // 18
			"$nd_weather_humidity", // 19
			"$nd_weather_publish_time", // 20
			"$nd_week", // 21
			"$nd_date_nl", // 22
			"$nd_date_short_type_3", // 23
			"$nd_date_short_type_2", // 24
			"$nd_date_short_type_1", // 25
			"$nd_date_year", // 26
			"$nd_nl_year", // 27
			"$nd_date_jq", // 28
			"$nd_weather_forecast_date_1_week", // 29
			"$nd_weather_forecast_date_2_week", // 30
			"$nd_weather_forecast_date_3_week", // 31
			"$nd_weather_forecast_date_4_week", // 32
			"$w_fd5_week", // 33
			"$nd_weather_publish_date", // 34
			"$nd_weather_forecast_date_1_desp", // 35
			"$nd_weather_forecast_date_2_desp", // 36
			"$nd_weather_forecast_date_3_desp", // 37
			"$nd_weather_forecast_date_4_desp", // 38
			"$nd_weather_forecast_date_5_desp", // 39
			"$nd_weather_forecast_date_1_type_1", // 40
			"$nd_weather_forecast_date_2_type_1", // 41
			"$nd_weather_forecast_date_3_type_1", // 42
			"$nd_weather_forecast_date_4_type_1", // 43
			"$nd_weather_forecast_date_5_type_1", // 44
			"$nd_weather_forecast_date_1_type_2", // 45
			"$nd_weather_forecast_date_2_type_2", // 46
			"$nd_weather_forecast_date_3_type_2", // 47
			"$nd_weather_forecast_date_4_type_2", // 48
			"$nd_weather_forecast_date_5_type_2", // 49
			"$nd_weather_update_time", // 50
			"$nd_weather_pm_source", // 51
			"$nd_weather_pm_air_grd", // 52
			"$nd_weather_pm_air_type", // 53
			"$nd_weather_pm_25",// 54
	};

	/**
	 * Indexes 4..20 and 51..54 need a bound city and give null without one; any exception, such as
	 * a missing forecast day or absent PM data, also gives null.
	 */
	private String resolvePlaceholder(int index) {
		try {
			String value = null;
			if ((index >= 4 && index <= 20) || (index >= 51 && index <= 54)) {
				if (this.cityBound) {
					RealTimeWeatherInfo weather = this.cityWeather.getRealTimeWeather();
					switch (index) {
					case 18:
						value = weather.getUv();
						break;
					case 4:
						value = weather.getNowWeather();
						break;
					case 5:
						// Raw forecast text for day 1; if it contains the fixed marker text, only
						// the marker is shown.
						String desc = this.forecastDays.get(1).tempOrg;
						if (!TextUtils.isEmpty(desc) && desc.indexOf("暂无") != -1) {
							value = "暂无";
						} else
							value = desc;
						break;
					case 10:
						value = this.getForecastNightTemp(5);
						break;
					case 6:
						value = this.getForecastNightTemp(1);
						break;
					case 7:
						value = this.getForecastNightTemp(2);
						break;
					case 8:
						value = this.getForecastNightTemp(3);
						break;
					case 9:
						value = this.getForecastNightTemp(4);
						break;
					case 15:
						value = this.getForecastDayTemp(5);
						break;
					case 11:
						value = this.getForecastDayTemp(1);
						break;
					case 12:
						value = this.getForecastDayTemp(2);
						break;
					case 13:
						value = this.getForecastDayTemp(3);
						break;
					case 14:
						value = this.getForecastDayTemp(4);
						break;
					case 16:
						value = weather.getWind();
						break;
					case 17:
						value = weather.getTempValue();
						break;
					case 19:
						value = weather.getHumidityValue();
						break;
					case 20:
						value = this.cityWeather.getPublishTime();
						break;
					case 51:
						// getPmInfo may return null; the dereference throws, the catch yields
						// null, and drawTextItems then blanks the whole text.
						value = this.getPmInfo().getSourceName();
						break;
					case 52:
						value = this.getPmInfo().getAirGrd();
						break;
					case 53:
						value = this.getPmInfo().getHint();
						break;
					case 54:
						value = this.getPmInfo().getPM25();
						break;
					}
				}
			} else {
				switch (index) {
				case 0:
					value = this.getYjcInfo().getStrYi();
					break;
				case 1:
					value = this.getYjcInfo().getStrJi();
					break;
				case 2:
					value = this.getYjcInfo().getStrChong();
					break;
				case 3:
					// Unbound widgets show a prompt text in place of the city name.
					if (this.cityBound) {
						value = this.cityWeather.getCityName();
					} else {
						value = "点击添加城市";
					}
					break;
				case 21:
					value = CalendarUtil.getWeekName(this.today);
					break;
				case 22:
					// Lunar month and day names joined by the month marker, with a prefix added
					// for a leap month.
					if (this.hasLunarInfo()) {
						StringBuilder sb = new StringBuilder();
						if (lunarInfo.isLeepMonth()) {
							sb.append("闰");
						}
						sb.append(lunarInfo.getMonthname()).append("月").append(lunarInfo.getDayname());
						value = sb.toString();
					}
					break;
				case 23:
					// Month 3, day 7 gives "03/07"; the next two cases give "03-07" and the same
					// digits with Chinese unit characters.
					value = String.format("%02d/%02d", this.today.month, this.today.day);
					break;
				case 24:
					value = String.format("%02d-%02d", this.today.month, this.today.day);
					break;
				case 25:
					value = String.format("%02d月%02d日", this.today.month, this.today.day);
					break;
				case 26:
					value = String.format("%d", this.today.year);
					break;
				case 27:
					if (this.hasLunarInfo()) {
						// Heavenly stem and earthly branch names joined to form the lunar year
						// name.
						value = new StringBuilder(String.valueOf(lunarInfo.getTiangan())).append(lunarInfo.getDizhi()).toString();
					}
					break;
				case 28:
					value = dateHelper.getSolarTerm(this.today);
					break;
				case 29:
					value = this.forecastDays.get(1).week;
					break;
				case 30:
					value = this.forecastDays.get(2).week;
					break;
				case 31:
					value = this.forecastDays.get(3).week;
					break;
				case 32:
					value = this.forecastDays.get(4).week;
					break;
				case 33:
					value = this.forecastDays.get(5).week;
					break;
				case 34:
					value = this.cityWeather.getPublishDate();
					break;
				case 35:
					value = this.forecastDays.get(1).info;
					break;
				case 36:
					value = this.forecastDays.get(2).info;
					break;
				case 37:
					value = this.forecastDays.get(3).info;
					break;
				case 38:
					value = this.forecastDays.get(4).info;
					break;
				case 39:
					value = this.forecastDays.get(5).info;
					break;
				case 40:
					value = this.forecastDays.get(1).date2;
					break;
				case 41:
					value = this.forecastDays.get(2).date2;
					break;
				case 42:
					value = this.forecastDays.get(3).date2;
					break;
				case 43:
					value = this.forecastDays.get(4).date2;
					break;
				case 44:
					value = this.forecastDays.get(5).date2;
					break;
				case 45:
					value = this.forecastDays.get(1).date;
					break;
				case 46:
					value = this.forecastDays.get(2).date;
					break;
				case 47:
					value = this.forecastDays.get(3).date;
					break;
				case 48:
					value = this.forecastDays.get(4).date;
					break;
				case 49:
					value = this.forecastDays.get(5).date;
					break;
				case 50:
					// The weather time string is parsed and shown as hours and minutes, e.g. 9:05
					// gives "09:05"; a parse failure throws and yields null.
					Date d = CalendarUtils.parseDateTime(this.cityWeather.getNowWeatherTime());
					value = String.format("%02d:%02d", d.getHours(), d.getMinutes());
					break;
				}
			}
			return value;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Only ND_CUSTOM items are drawn; one paint is reused, so an item with color 0 keeps the
	 * previous item's color.
	 */
	private void drawTextItems() {
		List<TextItem> list = renderConfig.layout.getTextItems();
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.density = resources.getDisplayMetrics().density;
		paint.setDither(true);
		final int length = list.size();
		for (int i = 0; i < length; i++) {
			TextItem item = list.get(i);
			if (item.type.equals("ND_CUSTOM")) {
				String text = item.text;
				if (TextUtils.isEmpty(text)) {
					continue;
				}

				// Each key found in the text is replaced by its value, null becoming empty; keys
				// are tried in array order.
				for (int j = 0; j < placeholderKeys.length; j++) {
					if (text.contains(placeholderKeys[j])) {
						String placeholder = this.resolvePlaceholder(j);
						if (placeholder == null) {
							placeholder = "";
						}
						// An empty PM value drops the whole text, so a label never shows without
						// its value; later keys are not tried.
						if (j >= 51 && j <= 54 && TextUtils.isEmpty(placeholder)) {
							text = "";
							break;
						}
						text = text.replace(placeholderKeys[j], placeholder);
					}
				}

				if (TextUtils.isEmpty(text)) {
					continue;
				}
				try {
					// Cuts the text to maxLength characters when a positive limit is shorter than
					// the text.
					if (item.maxLength > 0 && item.maxLength < text.length())
						text = text.substring(0, item.maxLength);
				} catch (Exception e) {
				}
				// 设置颜色
				if (item.color != 0)
					paint.setColor(0xff << 24 | item.color);
				// 设置大小
				paint.setTextSize(item.textSize);

				// Zero shadow offsets are raised to 1 and written back into the item, so the
				// change lasts into later renders.
				if (item.hasShadow) {
					int shadow = item.shadowColor;
					if (item.shadowDx == 0)
						item.shadowDx = 1;
					if (item.shadowDy == 0)
						item.shadowDy = 1;
					paint.setShadowLayer(item.shadowRadius, item.shadowDx, item.shadowDy, 0xff << 24 | shadow);
				} else {
					paint.clearShadowLayer();
				}

				Rect bound = new Rect();
				paint.getTextBounds(text, 0, text.length(), bound);
				final int w = bound.width();
				final int h = bound.height();
				// Bounds around the baseline point, e.g. x=100, y=50, w=40, h=20 gives
				// (100,30,140,50); right alignment shifts it to (60,30,100,50), centering to
				// (80,30,120,50).
				bound.set(item.x, item.y - h, item.x + w, item.y);
				if (item.align.equalsIgnoreCase("right")) {
					bound.offset(-w, 0);
					paint.setTextAlign(Paint.Align.RIGHT);
				} else if (item.align.equalsIgnoreCase("left")) {
					paint.setTextAlign(Paint.Align.LEFT);
				} else {
					bound.offset(-w / 2, 0);
					paint.setTextAlign(Paint.Align.CENTER);
				}
				// Pads the touch area to at least 60 tall and 60 wide (80 for city text), plus 20
				// on each side; for the centered example dy=20 and dx=10, giving (50,10,150,70).
				// Boxes already large enough in both directions get no padding, not even the 20.
				int maxw = 60;
				if (item.text.contains("$nd_city")) {
					maxw = 80;
				}
				int dy = 0;
				if (h < 60) {
					dy = (60 - h) / 2;
				} 
				int dx = 0;
				if (w < maxw) {
					dx = (maxw - w) / 2;
				}
				if (dy != 0 || dx != 0) {
					bound.set(bound.left - dx - 20, bound.top - dy, bound.right + dx + 20, bound.bottom + dy);
				}
				item.bounds = bound;
				item.touchBounds = bound;
				// Drawn at the item's point with the paint's alignment; the computed rectangle is
				// only stored for later hit tests.
				canvas.drawText(text, item.x, item.y, paint);
			}
		}
	}

	/**
	 * Uses the skin's background for this style unless defaults are requested; a failed open falls
	 * back to the bundled background for the same style.
	 */
	void drawBackground() {
		InputStream is = null;
		try {
			if (styleIndex != 0 && styleIndex != 2) {
			}
			if (!renderConfig.layout.useDefaultBackground()) {
				String fileName = new StringBuilder(String.valueOf(renderConfig.basePath)).append(this.backgroundNames[this.styleIndex]).toString();
				try {
					if (renderConfig.fromFile)
						is = new FileInputStream(new File(fileName));
					else
						is = assets.open(fileName);
				} catch (Exception e) {
					is = null;
				}
			}
			if (is == null)
				is = resources.openRawResource(backgroundResIds[styleIndex]);
			// The static alpha is loaded from preferences once (default 50) while it is still -1,
			// then converted by WidgetHelper.toAlpha for drawing.
			if (WidgetBaseProvider.alpha == -1) {
				WidgetBaseProvider.alpha = context.getSharedPreferences("widget_alpha", Context.MODE_PRIVATE).getInt("alpha_weather", 50);
			}
			int alpha = WidgetHelper.toAlpha(WidgetBaseProvider.alpha);
			drawBitmapWithAlpha(is, renderConfig.layout.background, canvas, alpha);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(is);
		}
	}

	/**
	 * Returns the saved file's name, file plus the current millis plus ".png", e.g. "w" + 12345
	 * gives "w12345.png"; if a failure comes before the name is built, it returns null.
	 */
	public String saveWidgetImage(String file) {
		Bitmap bitmap = null;
		String fileName = null;
		FileOutputStream os = null;
		try {
			bitmap = Bitmap.createBitmap(renderConfig.layout.getWidth(), renderConfig.layout.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.setDrawFilter(drawFilter);
			drawBackground();
			drawTimeItems();
			// Placed after the image items, which read cityWeather directly, and before the text
			// items, which depend on the refreshed fields.
			refreshData();
			drawTextItems();
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			fileName = file + System.currentTimeMillis() + ".png";
			// Created world-readable in the app's files directory and written as a full-quality
			// PNG.
			os = context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
			canvas = null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			canvas = null;
		} finally {
			closeQuietly(os);
			if (bitmap != null)
				bitmap.recycle();
			// The bitmap is recycled after writing since only the file is kept.
			System.gc();
		}
		return fileName;
	}

	public void setCityWeather(CityWeatherInfo info) {
		this.cityWeather = info;
	}

	/**
	 * Must be called before rendering; assets is fetched only for asset-based skins, since
	 * file-based skins open paths directly.
	 */
	public void setRenderConfig(SkinConfig info) {
		this.renderConfig = info;
		
		yjcController = WeatherBackgroundManager.getInstance(context);
		dateHelper = CalendarUtil.getInstance();
		resources = context.getResources();
		if (!renderConfig.fromFile)
			this.assets = context.getAssets();
	}
	
	public void setFallbackBackground(boolean fallback) {
		this.fallbackBackground = fallback;
	}
}
