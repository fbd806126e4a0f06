package com.nd.calendar.almanac;

import android.content.Context;
import android.text.TextUtils;

import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.db.DataManager;
import com.nd.calendar.db.HolidayStoreFactory;
import com.nd.calendar.db.SqlDatabase;
import com.nd.calendar.request.HolidayClient;
import com.nd.calendar.request.NetworkUtil;
import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.CityWeatherJson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The user's cities with the weather cached for them (table ListWeathInfo1 in User.db, through the
 * shared data manager): lists, single cities, the default and next city, and whether a cached kind of
 * weather is too old (1 forecast, 2 weather now, 3 living indexes, 4 warnings).
 */
public class CityStore {
	/** How long each kind of cached weather stays fresh, in minutes (index = kind). */
	private static final int[] MAX_AGE_MINUTES = { 0, 180, 60, 360, 60 };

	/** fetch results besides the HTTP status: nothing to fetch for the city, and no network. */
	public static final int RESULT_NOTHING = -5;
	public static final int RESULT_NO_NETWORK = -3;
	private static final String WARNING_URL = "http://weather.example/api/?act=211&city=";

	private final Context context;
	private DataManager data;
	private SqlDatabase userDb;

	public CityStore(Context context) {
		this.context = CalendarUtils.getAppContext(context);
	}

	/** userDb is User.db; customDb (the bundled almanac data) holds no weather. */
	public void init(SqlDatabase userDb, SqlDatabase customDb, Context context) {
		this.userDb = userDb;
		this.data = userDb == null ? null : HolidayStoreFactory.getInstance(this.context, userDb);
	}

	public SqlDatabase getDatabase() {
		return userDb;
	}

	/**
	 * Adds the stored cities, in list order, with all their cached weather (the current city's forecast
	 * is what the voice alarm speaks and its dialog shows).
	 */
	public boolean loadCities(Context context, List<CityWeatherInfo> cities) {
		ArrayList<CityWeatherJson> rows = new ArrayList<CityWeatherJson>();
		boolean found = data.loadWeatherList(context, rows);
		for (CityWeatherJson row : rows) {
			cities.add(toInfo(context, row));
		}
		return found;
	}

	/**
	 * Fills info with the city's row and all its cached weather; a city not in the list (the widgets'
	 * unset -1, the astro widget's 0) reads the default city; false when the list is empty.
	 */
	public boolean loadCityWeather(Context context, int cityId, CityWeatherInfo info) {
		CityWeatherJson row = new CityWeatherJson();
		if (!data.loadWeather(context, cityId, row) && !data.loadWeather(context, getDefaultCityId(context), row)) {
			return false;
		}
		fill(context, info, row);
		return true;
	}

	/** Fills row with the city's stored row and its cached weather texts; false when there is no such city. */
	public boolean loadCityWeather(Context context, int cityId, CityWeatherJson row) {
		return data.loadWeather(context, cityId, row);
	}

	/** Fills wind with the city's cached wind forecast, its days in the zone gmt; false when there is none. */
	public boolean fillWindInfo(Context context, int cityId, com.ralrazo.CommData.WindInfo wind, String gmt) {
		CityWeatherJson row = new CityWeatherJson();
		return data.loadWeather(context, cityId, row) && wind.setJsonString(row.getWindJson(), gmt);
	}

	private CityWeatherInfo toInfo(Context context, CityWeatherJson row) {
		CityWeatherInfo info = new CityWeatherInfo();
		fill(context, info, row);
		return info;
	}

	/** The background pictures are weather_bg_<climate code> and its _blur twin, else weather_bg_0. */
	private static void fill(Context context, CityWeatherInfo info, CityWeatherJson row) {
		info.setCityJson(row);
		int code = Math.max(info.getRealTimeWeather().getWeatherCode(), 0);
		int clear = CalendarUtils.getDrawableId(context, "weather_bg_" + code);
		int blurred = CalendarUtils.getDrawableId(context, "weather_bg_" + code + "_blur");
		if (clear == 0) {
			clear = CalendarUtils.getDrawableId(context, "weather_bg_0");
		}
		if (blurred == 0) {
			blurred = CalendarUtils.getDrawableId(context, "weather_bg_0_blur");
		}
		info.setWeatherBkImg(clear, blurred);
	}

	public int getCityCount(Context context) {
		return data.countCities(context);
	}

	/** The first city of the list; -1 when the list is empty. */
	public int getDefaultCityId(Context context) {
		return data.getFirstCityId(context);
	}

	/** The position of the city shown first (the first of the list): 0, or -1 when the list is empty. */
	public int getCurrentCityIndex(Context context) {
		return getCityCount(context) > 0 ? 0 : -1;
	}

	/** The city after cityId in the list, wrapping round to the first. */
	public int getNextCityId(Context context, int cityId) {
		return data.getNextCityId(context, cityId);
	}

	public CityInfo findCity(Context context, int cityId) {
		return data.getCity(context, cityId);
	}

	/** The weather code of a city (the data manager's getCityCode reads the code column). */
	public String getCityCode(Context context, int cityId) {
		return data.getCityCode(context, cityId);
	}

	/** The code of the city at a position of the list; null past its end. */
	public String getCityCodeAt(Context context, int index) {
		List<CityWeatherInfo> cities = new ArrayList<CityWeatherInfo>();
		loadCities(context, cities);
		return index >= 0 && index < cities.size() ? cities.get(index).getCityCode() : null;
	}

	/** Whether the city has weather of a kind (see isOutdated) in its cache. */
	public boolean hasCachedWeather(Context context, int cityId, String cityName, int kind) {
		CityWeatherJson row = new CityWeatherJson();
		if (!data.loadWeather(context, cityId, row)) {
			return false;
		}
		switch (kind) {
		case 1:
			return !TextUtils.isEmpty(row.getDayWeatherJson());
		case 2:
			return !TextUtils.isEmpty(row.getNowWeatherJson());
		case 3:
			return !TextUtils.isEmpty(row.getIndexJson());
		case 4:
			return !TextUtils.isEmpty(row.getWarningJson());
		default:
			return false;
		}
	}

	public String getCityName(Context context, int cityId) {
		CityInfo city = data.getCity(context, cityId);
		return city == null ? null : city.getName();
	}

	/** Whether weather of a kind saved at time (yyyy-MM-dd HH:mm:ss) is older than that kind may be. */
	public boolean isWeatherExpired(Context context, int cityId, String time, int kind) {
		if (TextUtils.isEmpty(time) || kind < 1 || kind >= MAX_AGE_MINUTES.length) {
			return true;
		}
		Date saved = CalendarUtils.parseDateTime(time);
		if (saved == null) {
			return true;
		}
		long age = System.currentTimeMillis() - saved.getTime();
		return age < 0 || age > MAX_AGE_MINUTES[kind] * 60000L;
	}

	/** Whether the city's stored weather of a kind is missing or too old at the given time. */
	public boolean isOutdated(Context context, int cityId, Date now, int kind) {
		CityWeatherJson row = new CityWeatherJson();
		if (!data.loadWeather(context, cityId, row)) {
			return true;
		}
		String time;
		switch (kind) {
		case 1:
			time = row.getDayWeatherTime();
			break;
		case 2:
			time = row.getNowWeatherTime();
			break;
		case 3:
			time = row.getIndexTime();
			break;
		case 4:
			time = row.getWarnTime();
			break;
		default:
			return true;
		}
		Date saved = TextUtils.isEmpty(time) ? null : CalendarUtils.parseDateTime(time);
		long age = saved == null ? -1 : now.getTime() - saved.getTime();
		return age < 0 || age > MAX_AGE_MINUTES[kind] * 60000L;
	}

	/** A fetch counts as done when the server answered, or when there was nothing to fetch. */
	public static boolean isSuccess(int result) {
		return result == NetworkUtil.RESULT_SUCCESS || result == RESULT_NOTHING;
	}

	/**
	 * Fetches the city's weather, stores the answer as its weather now and its forecast (saved now) and
	 * fills info from the stored row. Returns the HTTP status, RESULT_NO_NETWORK, or RESULT_NOTHING for
	 * the placeholder of a city still to be located (code 000000000) or without a code.
	 */
	public int fetchCityWeather(Context context, String code, int cityId, boolean hasCache, CityWeatherInfo info) {
		if (TextUtils.isEmpty(code) || "000000000".equals(code)) {
			return RESULT_NOTHING;
		}
		if (!NetworkUtil.isNetworkAvailable(context)) {
			return RESULT_NO_NETWORK;
		}
		CityWeatherJson row = new CityWeatherJson();
		String name = data.loadWeather(context, cityId, row) ? row.getName() : "";
		StringBuffer out = new StringBuffer();
		int status = new HolidayClient(context).requestWeather(code, hasCache, name, out);
		if (status != NetworkUtil.RESULT_SUCCESS) {
			return status;
		}
		String now = CalendarUtils.formatDateTime(new Date());
		CityWeatherJson update = new CityWeatherJson();
		update.setId(cityId);
		update.setNowWeatherJson(out.toString());
		update.setNowWeatherTime(now);
		update.setDayWeatherJson(out.toString());
		update.setDayWeatherTime(now);
		if (!data.updateWeatherJson(context, update)) {
			return NetworkUtil.RESULT_FAILED;
		}
		if (info != null) {
			loadCityWeather(context, cityId, info);
		}
		return status;
	}

	/**
	 * Fetches the city's warnings (url, or the warning service's address for the code) and stores the
	 * JSON array with its time. Returns the HTTP status, RESULT_NO_NETWORK, or RESULT_NOTHING when the
	 * city has no code.
	 */
	public int fetchCityWarning(Context context, int cityId, String code, String url, boolean force) {
		if (TextUtils.isEmpty(url) && (TextUtils.isEmpty(code) || "000000000".equals(code))) {
			return RESULT_NOTHING;
		}
		if (!NetworkUtil.isNetworkAvailable(context)) {
			return RESULT_NO_NETWORK;
		}
		StringBuffer out = new StringBuffer();
		int status = new HolidayClient(context).requestWarnings(TextUtils.isEmpty(url) ? WARNING_URL + code : url, out);
		if (status != NetworkUtil.RESULT_SUCCESS) {
			return status;
		}
		CityWeatherJson update = new CityWeatherJson();
		update.setId(cityId);
		update.setWarningJson(out.toString());
		update.setWarnTime(CalendarUtils.formatDateTime(new Date()));
		return data.updateWeatherJson(context, update) ? status : NetworkUtil.RESULT_FAILED;
	}

	/**
	 * The climate icon of a weather code (the weather service's codes: 0 sunny, 1 cloudy, 2 overcast,
	 * 3-12 and 19, 21-25 rain, 4-5 thunder, 6 sleet, 13-17 and 26-28 snow, 18 fog, 20, 29-31 dust,
	 * 53 haze), or, for a code outside that list, of the climate's name; night picks the night form of
	 * sunny and cloudy. 0 when neither the code nor the name is known.
	 */
	public static int getClimateIcon(String name, int code, boolean night) {
		int icon = climateIconOfCode(code, night);
		if (icon == 0 && !TextUtils.isEmpty(name)) {
			icon = climateIconOfName(name, night);
		}
		return icon;
	}

	/** As getClimateIcon, falling back on the "undefined" icon when nothing matches. */
	public static int getWeatherIcon(String desc, int code, boolean night) {
		int icon = getClimateIcon(desc, code, night);
		return icon != 0 ? icon : com.ralrazo.UI1.R.drawable.weather_first_page_undefined;
	}

	/** The icons' names, the keys a skin or a theme knows the weather by. */
	private static final int[] ICONS = { com.ralrazo.UI1.R.drawable.weather_icon_sunny, com.ralrazo.UI1.R.drawable.weather_icon_sunny_night,
			com.ralrazo.UI1.R.drawable.weather_icon_cloudy, com.ralrazo.UI1.R.drawable.weather_icon_cloudy_night,
			com.ralrazo.UI1.R.drawable.weather_icon_overcast, com.ralrazo.UI1.R.drawable.weather_icon_thunder,
			com.ralrazo.UI1.R.drawable.weather_icon_rain, com.ralrazo.UI1.R.drawable.weather_icon_sleet,
			com.ralrazo.UI1.R.drawable.weather_icon_snow, com.ralrazo.UI1.R.drawable.weather_icon_fog,
			com.ralrazo.UI1.R.drawable.weather_icon_sand, com.ralrazo.UI1.R.drawable.weather_icon_haze };
	private static final String[] ICON_KEYS = { "sunny", "sunny_night", "cloudy", "cloudy_night", "overcast", "thunder",
			"rain", "sleet", "snow", "fog", "sand", "haze" };

	/** The key of the weather's icon (see getWeatherIcon), e.g. "rain"; "undefined" when nothing matches. */
	public static String getWeatherKey(String desc, int code, boolean night) {
		int icon = getClimateIcon(desc, code, night);
		for (int i = 0; i < ICONS.length; i++) {
			if (ICONS[i] == icon) {
				return ICON_KEYS[i];
			}
		}
		return "undefined";
	}

	/** The file of the weather's icon in a widget skin's folder, e.g. "rain.png". */
	public static String getWeatherIconFileName(String desc, int code, boolean night) {
		return getWeatherKey(desc, code, night) + ".png";
	}

	private static int climateIconOfCode(int code, boolean night) {
		switch (code) {
		case 0:
			return night ? com.ralrazo.UI1.R.drawable.weather_icon_sunny_night : com.ralrazo.UI1.R.drawable.weather_icon_sunny;
		case 1:
			return night ? com.ralrazo.UI1.R.drawable.weather_icon_cloudy_night : com.ralrazo.UI1.R.drawable.weather_icon_cloudy;
		case 2:
			return com.ralrazo.UI1.R.drawable.weather_icon_overcast;
		case 4:
		case 5:
			return com.ralrazo.UI1.R.drawable.weather_icon_thunder;
		case 3:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 19:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
			return com.ralrazo.UI1.R.drawable.weather_icon_rain;
		case 6:
			return com.ralrazo.UI1.R.drawable.weather_icon_sleet;
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 26:
		case 27:
		case 28:
			return com.ralrazo.UI1.R.drawable.weather_icon_snow;
		case 18:
			return com.ralrazo.UI1.R.drawable.weather_icon_fog;
		case 20:
		case 29:
		case 30:
		case 31:
			return com.ralrazo.UI1.R.drawable.weather_icon_sand;
		case 53:
			return com.ralrazo.UI1.R.drawable.weather_icon_haze;
		default:
			return 0;
		}
	}

	/** Names checked in this order, so that "雷阵雨" is thunder and "雨夹雪" sleet. */
	private static final String[] CLIMATE_WORDS = { "雷", "雨夹雪", "雪", "雨", "雾", "霾", "沙", "尘", "阴", "云", "晴" };
	private static final int[] CLIMATE_CODES = { 4, 6, 14, 7, 18, 53, 20, 29, 2, 1, 0 };

	private static int climateIconOfName(String name, boolean night) {
		for (int i = 0; i < CLIMATE_WORDS.length; i++) {
			if (name.contains(CLIMATE_WORDS[i])) {
				return climateIconOfCode(CLIMATE_CODES[i], night);
			}
		}
		return 0;
	}
}
