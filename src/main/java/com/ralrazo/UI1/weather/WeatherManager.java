/*
 * Keeps weather data per city code for the whole process. refreshCity answers from the in-memory
 * cache when it can. Otherwise it, like loadCity and loadCityIfExpired, queues a WeatherLoadTask
 * whose result goes to TaskResultHandler, which fills the cache and passes the data to the
 * CityAdapter. The static parsers turn a weather JSON document into typed entities, a tip and a
 * stored FamilyRecord. getBkType maps settings to a background type, and bkTypeChanged reports
 * when that type has changed.
 */
package com.ralrazo.UI1.weather;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Ctrl.CustomViewPager;
import com.ralrazo.UI1.detail.parse.DetailJsonParser;
import com.ralrazo.UI1.detail.parse.WeatherCityHelper;
import com.ralrazo.UI1.detail.tip.TipData;
import com.ralrazo.UI1.weather.bean.AdEntity;
import com.ralrazo.UI1.weather.bean.BaseWeatherEntity;
import com.ralrazo.UI1.weather.bean.DaysWeatherEntity;
import com.ralrazo.UI1.weather.bean.HoursWeatherEntity;
import com.ralrazo.UI1.weather.bean.LivingEntity;
import com.ralrazo.UI1.weather.bean.NewsEntity;
import com.ralrazo.UI1.weather.bean.TomorrowWeatherEntity;
import com.ralrazo.UI1.weather.bean.WeatherEntity;
import com.ralrazo.UI1.weather.bean.WetWindEntity;
import com.ralrazo.UI1.weather.task.TaskQueueHelper;
import com.ralrazo.UI1.weather.view.WeatherPageView;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.core.ErrorReporter;
import com.nd.calendar.model.FamilyRecord;
import com.nd.calendar.request.HolidayClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气数据管理
 */
public class WeatherManager {
	/**
	 * Singleton: getInstance keeps the Context from its first caller, and contexts passed later
	 * are ignored.
	 */
	private static WeatherManager instance = null;
	public Context context;
	public CustomViewPager pager;
	public HolidayClient store;
	public CityAdapter adapter;
	public String cityCode;
	/**
	 * The background key last applied by a weather page; clearing it makes the next one apply.
	 */
	public String lastKey = "";
	/** The contact picked for a call from a weather page; the main screen clears it on create. */
	public String selectedContactName;

	/**
	 * Holds parsed weather keyed by city code. TaskResultHandler and reloadAllCities fill it,
	 * refreshCity reads it, and removeCity drops single entries.
	 */
	HashMap<String, WeatherCityData> cache = new HashMap<String, WeatherCityData>();

	ConfigHelper settings;
	TaskQueueHelper taskExecutor;
	int taskCounter = 1;
	/**
	 * isExpired multiplies this by 1000 because it compares milliseconds.
	 */
	static int expireSeconds = 600; // 默认过期时间为10分钟
	Handler handler = null;

	private WeatherManager(Context context) {
		this.context = context;
		this.store = new HolidayClient(context);
		this.taskExecutor = new TaskQueueHelper();
		this.settings = ConfigHelper.getInstance(context);
		lastBkType = getBkType();
	}

	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper. The first addTask
	 * must therefore run on a thread that has a Looper, and the results sent to this handler are
	 * handled on that thread.
	 */
	void ensureHandler() {
		if (handler == null) {
			handler = new TaskResultHandler(this);
		}
	}
	
	public static synchronized WeatherManager getInstance(Context context) {
		if (instance == null) {
			instance =  new WeatherManager(context);
		}
		return instance;
	}

	public boolean loadCityIfExpired(String cityCode, String cityName, int resultCode) {
		DateInfo dataTime = WeatherLoadTask.loadDateInfo(context, cityCode);
		boolean needLoad = isExpired(dataTime);
		if (needLoad) {
			addTask(cityCode, cityName, resultCode, WeatherLoadTask.MODE_NETWORK);
		}
		return needLoad;
	}

	/**
	 * Example: with 600 seconds, data 11 minutes older than today's value gives 660000 ms, which
	 * is above 600000, so the result is true. If either date is null, the data counts as fresh.
	 */
	public static boolean isExpired(DateInfo dataTime) {
		DateInfo cur = CalendarUtil.getToday();
		return (cur != null && dataTime != null && (cur.toDate().getTime() - dataTime.toDate()
				.getTime()) > (expireSeconds * 1000));
	}

	public void refreshCity(CityWeatherInfo cityInfo, WeatherPageView page) {
		String cityCode = cityInfo.getCityCode();
		String cityName = cityInfo.getCityName();
		int resultCode = cityInfo.getCityInfo().getFromGps();

		// A cache hit is delivered at once as a successful cache-mode result, either to the given
		// page or, when there is none, through the adapter. A miss queues a cache-mode task, not a
		// network load.
		WeatherCityData data = cache.get(cityCode);
		if (data != null) {
			if (page != null) {
				page.onWeatherLoaded(0, WeatherLoadTask.MODE_CACHE,
						data);
			} else {
				adapter.dispatchWeatherData(data.cityCode, 0,
						WeatherLoadTask.MODE_CACHE, resultCode, data);
			}
		} else {
			addTask(cityCode, cityName, resultCode, WeatherLoadTask.MODE_CACHE);
		}
	}

	void addTask(String cityCode, String cityName, int resultCode, int mode) {
		if ("000000000".equals(cityCode)) {
			// 未定位的城市，直接返回
			Log.e("SSS", "未定位的城市， addTask return");
			return;
		}
		ensureHandler();
		WeatherCityData data = new WeatherCityData();
		data.cityCode = cityCode;
		data.cityName = cityName;
		// A resultCode of 2 forces hasCache to false without a lookup. Any other value asks
		// WeatherCityHelper whether a stored copy exists.
		if (resultCode == 2) {
			data.hasCache = false;
		} else {
			data.hasCache = WeatherCityHelper.hasWeatherCity(context, data.cityCode);
		}
		// The id takes the counter before the increment and the label takes it after, so the first
		// task has id 1 and label "taskid=2".
		WeatherLoadTask task = new WeatherLoadTask(taskCounter++, "taskid=" + taskCounter, data);
		task.mode = mode;
		task.api = this;
		task.handler = handler;
		task.resultCode = resultCode;
		task.context = context;
		taskExecutor.addTask(task, false);
		if (mode == WeatherLoadTask.MODE_CACHE) {
			Log.e("SSS", "210_REQUEST_TAG_LOAD_FROM_DB_ccode="+cityCode + "cname="+cityName);
		} else {
			Log.e("SSS", "210_REQUEST_TAG_LOAD_FROM_WEB_ccode="+cityCode + "cname="+cityName);
		}
	}

	/**
	 * Rebuilds cache entries from stored JSON for each saved city. A city with no stored JSON is
	 * skipped and keeps its current entry. A city whose parse throws is still cached, holding only
	 * the entities added before the failure and no date.
	 */
	public void reloadAllCities() {
		List<CityWeatherInfo> cityList = WeatherBackgroundManager.getInstance(context)
				.loadCityWeather(context, true);
		for (int i = 0; i < cityList.size(); i++) {
			CityWeatherInfo cityInfo = cityList.get(i);
			String json = WeatherPrefs.getValue(context, cityInfo.getCityCode());
			if (!TextUtils.isEmpty(json)) {
				WeatherCityData city = new WeatherCityData();
				city.cityCode = cityInfo.getCityCode();
				city.cityName = cityInfo.getCityName();
				try {
					WeatherManager.parseWeatherItems(context, city, json);
					city.setDate(WeatherLoadTask.loadDateInfo(context, city.cityCode));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				cache.remove(city.cityCode);
				cache.put(city.cityCode, city);
			}
		}
	}

	public void loadCity(String cityCode, String cityName, int resultCode) {
		addTask(cityCode, cityName, resultCode, WeatherLoadTask.MODE_NETWORK);
	}

	public HashMap<String, WeatherCityData> getCache() {
		return cache;
	}

	/**
	 * Replaces city.entities with the items of the "items" array, in array order. Any exception
	 * outside type 100 ends the parse and reaches the caller, including the JSONException thrown
	 * when "items" is missing.
	 */
	public static void parseWeatherItems(Context context, WeatherCityData city, String json)
			throws JSONException {
		city.entities = new ArrayList<>();
		Gson g = new Gson();
		JSONObject jobj = new JSONObject(json);
		JSONArray jarray = new JSONArray(jobj.optString("items"));
		boolean isVisualCard = false;
		boolean hasDays = false;
		for (int i = 0; i < jarray.length(); i++) {
			JSONObject item = jarray.optJSONObject(i);
			if (item == null) {
				continue;
			}
			// Items of unknown type are ignored. hasDays records whether any type 200 item was
			// seen, and it is checked after the loop.
			int type = item.optInt("type");
			if (type == 200) {
				hasDays = true;
			}
			switch (type) {
				
			case 100: {
				try {
					// The isVisualCard value from type 100 decides whether later type 201 items
					// are kept, so a 201 placed before the 100 is dropped. Exceptions in this case
					// are swallowed, and extraInfo holds the "bg" object as text.
					isVisualCard = item.optBoolean("isVisualCard");
					WeatherEntity weather = g.fromJson(item.toString(), WeatherEntity.class);
					if (weather != null) {
						city.entities.add(g.fromJson(item.toString(), WeatherEntity.class));
					}
					JSONObject more = item.getJSONObject("bg");
					city.extraInfo = more.toString();
				} catch (Exception ex) {
				} catch (Throwable ex) {
				}
			}
				break;
			case 101:
				city.entities.add(g.fromJson(item.toString(), WetWindEntity.class));
				break;
			case 200:
				city.entities.add(g.fromJson(item.toString(), DaysWeatherEntity.class));
				break;
			case 201:
				if (isVisualCard) {
					city.entities.add(g.fromJson(item.toString(), TomorrowWeatherEntity.class));
				}
				break;
			case 300:
				city.entities.add(g.fromJson(item.toString(), HoursWeatherEntity.class));
				break;
			case 400:
				city.entities.add(g.fromJson(item.toString(), LivingEntity.class));
				break;
			case 600:
				city.entities.add(g.fromJson(item.toString(), AdEntity.class));
				break;
			case 700:
				// 新闻
				city.entities.add(g.fromJson(item.toString(), NewsEntity.class));
				break;
			case 500:
				city.entities.add(g.fromJson(item.toString(), BaseWeatherEntity.class));
                TipData tip = parseTip(item.toString());
				// Without a tip the item is not stored either: DetailListAdapter reads its tip back.
				if (tip == null) {
					break;
				}
				tip.setCityCode(city.cityCode);
				tip.setTitle(city.cityName);
				city.setTip(tip);

				// A missing publishAt, expireAt or act makes parseAdInfo throw, which ends the
				// whole parse.
				FamilyRecord f = parseAdInfo(item.toString());
				f.setTel(city.cityCode);
				f.setQq(city.cityName);

				if (f != null) {
					// Walks the stored records in order. A record whose city equals the new
					// record's city stops the walk and blocks the insert, so the existing record
					// is kept. Records met before it with the same tel, which is the city code,
					// are deleted.
					List<FamilyRecord> list = WeatherDataStore.getInstance(context).queryAll();
						Boolean isExist = false;
						for (FamilyRecord r : list) {
							if (r.getCity().equals(f.getCity())) {
								//优先展示早已经存在的
								isExist = true;
								break;
							}

							//删除相同的城市
							if (r.getTel().equals(f.getTel())) {
								WeatherDataStore.getInstance(context).delete(r);
							}
						}

						if (!isExist) {
							WeatherDataStore.getInstance(context).insert(f);
						}
				}
				break;

			}
		}

		// When no type 200 item arrived, an analytics event is logged, with its id chosen by
		// whether the city code starts with "2". The whole document is also reported as a parse
		// failure.
		if (!hasDays) {
			if (city != null && city.cityCode != null && city.cityCode.startsWith("2")) {
				CalendarAnalytics.trackEventWithLabel(context,
						520014,
						city.cityCode + "_没有下发type:200");
			} else if (city != null && city.cityCode != null) {
				CalendarAnalytics.trackEventWithLabel(context,
						520013,
						city.cityCode + "_没有下发type:200");
			}
			ErrorReporter.getInstance(context).reportParseFailureWithBody(city.cityCode, null,
					"没有下发type:200", new JSONObject(json));
		}
	}

	/**
	 * Stores publishAt in city, expireAt in sex, act in age and the whole item JSON in name.
	 * getString throws JSONException when any of the three keys is missing.
	 */
	public static FamilyRecord parseAdInfo(String jsonStr) throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		String titleTxt = json.getString("publishAt");
		String url = json.getString("expireAt");

		String act = json.getString("act");
		FamilyRecord f = new FamilyRecord(null, "", "", "", "", "", "");
		f.setName(jsonStr);
		f.setCity(titleTxt);
		f.setSex(url);
		f.setAge(act);
		return f;
	}

    /**
     * Returns null when the item is not valid JSON, lacks "text", or either DetailJsonParser call
     * throws. The optString fields fall back to empty strings.
     */
    public static TipData parseTip(String jsonStr) {
        TipData data = null;
        try {
            JSONObject obj = new JSONObject(jsonStr);
            data = new TipData();
			data.setItems(DetailJsonParser.parseClothesByGender(jsonStr));
			data.setTemplate(DetailJsonParser.parseDetailConfig(obj.getString("text")));
			data.setExtra(obj.optString("act"));
			data.setImageUrl(obj.optString("background"));
            data.setNote(obj.optString("expireAt"));
        } catch (Exception ex) {
            ex.printStackTrace();
            data = null;
        }
        return data;
    }

	public void removeCity(String cityKey) {
		cache.remove(cityKey);
	}

	int lastBkType = -1;

	/**
	 * weather_bk_type 2 gives 103 whatever the other key holds. Otherwise weather_bk_type_ex 12,
	 * which is also its default, gives 102, and any other value gives 101. With neither key set,
	 * the result is 102.
	 */
	public int getBkType() {
		int type = settings.getInt("weather_bk_type", 1);
		if (type == 2) {
			return 103;
		}
		type = settings.getInt("weather_bk_type_ex", 12);
		if (type == 12) {
			return 102;
		}
		return 101;
	}

	/**
	 * Compares with the value from the previous call, or from construction on the first call, and
	 * then stores the new value. So, without a settings change in between, only the first of two
	 * calls in a row can return true.
	 */
	public boolean bkTypeChanged() {
		int curType = getBkType();
		boolean changed = curType != lastBkType;
		lastBkType = curType;
		return changed;
	}
}
