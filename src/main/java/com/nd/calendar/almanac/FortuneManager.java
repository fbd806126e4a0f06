/*
 * Serves fortune results for a person and date through a read-through cache. Each public getter
 * fills a result object via loadFortune, which first tries the local store under a key from
 * buildCacheKey. On a miss it asks the alarm data source and saves a successful answer. Remote
 * requests need a server date, which fetchServerDate keeps in ConfigHelper for the current day
 * only. Combined views such as the daily, next-day and monthly fortune load a title (and luck)
 * first and merge it into the main result. init must run before any other call, because it sets
 * the store, data source, config and people service.
 */
package com.nd.calendar.almanac;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.ICommData;
import com.ralrazo.CommData.fortune.FortuneParam;
import com.ralrazo.CommData.fortune.FortuneStreamInfo;
import com.ralrazo.CommData.fortune.JIAN_PING_AND_LUCK;
import com.ralrazo.CommData.fortune.LocalData;
import com.ralrazo.CommData.fortune.PeopleInfo;
import com.ralrazo.CommData.fortune.TITLE_EXP;
import com.ralrazo.CommData.fortune.WeeklyLuck;
import com.ralrazo.CommData.fortune.WeeklyLuckParam;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.almanac2.Guid;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.CalendarDataStore;
import com.nd.calendar.db.SqlDatabase;
import com.nd.calendar.request.NetworkUtil;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class FortuneManager {
	private Context _context = null;
	/**
	 * Local store for both cached fortune JSON and people records; created once in init and
	 * pointed at the given database on every init call.
	 */
	private CalendarDataStore _cache = null;
	private ConfigHelper _configHelper = null;
	private AlarmDataSource alarmSource = null;
	/**
	 * Created in init only when still null, then initialized with the same database and data
	 * source on each init.
	 */
	private PeopleSyncService peopleStore = null;

	/**
	 * Returns true only when icResult was filled from cache, or fetched and then saved, because
	 * the saveFortune result is what is returned. Datatype 107 passes extra as a plain string to
	 * requestPeopleFortune; every other type casts extra to PeopleInfo.
	 */
	private boolean loadFortune(int datatype, Object extra, Date date, int rsId, ICommData icResult) {
		if (readFortune(datatype, extra, date, icResult)) {
			return true;
		}
		// No request is attempted without a server date, e.g. when offline with nothing stored for
		// today.
		Date serverDate = fetchServerDate();
		if (serverDate != null) {
			boolean isSuc = false;
			if (datatype == 107) {
				isSuc = alarmSource.requestPeopleFortune(extra.toString(), "year", date, fetchServerDate(), icResult);
			} else {
				FortuneParam fortuneParam = new FortuneParam((PeopleInfo) extra, new DateInfo(date));
				isSuc = alarmSource.requestFortune(null, rsId, fortuneParam, icResult, serverDate);
			}
			if (isSuc) {
				return saveFortune(datatype, extra, date, icResult);
			}
		}
		// After any failure while the network is up, the stored server date is cleared so the next
		// fetchServerDate asks the server again instead of reusing today's value; exceptions here
		// are swallowed.
		try {
			if (NetworkUtil.isNetworkAvailable(_context)) {
				_configHelper.putString("server_date", null);
				_configHelper.commit();
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Stores icResult's JSON under the same datatype and key that readFortune looks up, stamped
	 * with the current time; returns false if the result, its JSON or the key is null, such as a
	 * non-PeopleInfo extra for a non-107 type.
	 */
	private boolean saveFortune(int datatype, Object extra, Date date, ICommData icResult) {
		boolean isSuc = false;
		if (icResult != null) {
			JSONObject json = icResult.ToJsonObject();
			if (json != null) {
				String result = json.toString();
				if (result != null) {
					String key = buildCacheKey(datatype, extra, date);
					if (key != null) {
						LocalData data = new LocalData();
						data.iDataType = datatype;
						data.sCustomInfo = key;
						data.sResult = result;
						data.sSaveDate = CalendarUtils.formatDateTime(new Date(System.currentTimeMillis()));
						isSuc = _cache.saveLocalData(data);
					}
				}
			}
		}
		return isSuc;
	}

	/**
	 * A hit needs a stored row plus a non-empty result string that icResult accepts via
	 * SetJsonString; an empty stored string counts as a miss, so loadFortune goes on to the
	 * network.
	 */
	private boolean readFortune(int datatype, Object extra, Date date, ICommData icResult) {
		boolean flag = false;
		LocalData fortune = new LocalData();
		fortune.iDataType = datatype;
		fortune.sCustomInfo = buildCacheKey(datatype, extra, date);
		flag = _cache.loadLocalData(fortune);
		if (flag) {
			if (!TextUtils.isEmpty(fortune.sResult)) {
				flag = icResult.SetJsonString(fortune.sResult);
			} else {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 生成缓存键：性别|出生日期时辰|按数据类型格式化的日期
	 */
	private String buildCacheKey(int datatype, Object extra, Date date) {
		// The date part sets how long a result is reused: 104 keys by lunar year, 101 and 103 by
		// lunar year-month, the listed day types by formatted calendar day. So a monthly result
		// serves every day of that lunar month.
		String strDate = null;
		switch (datatype) {
		case 104:
			strDate = String.valueOf(CalendarUtil.getInstance().toLunarDate(new DateInfo(date))
					.getYear());
			break;

		case 101:
		case 103:
			strDate = CalendarUtil.getInstance().toLunarDate(new DateInfo(date)).getDateTime("%04d-%02d");
			break;

		case 100:
		case 102:
		case 105:
		case 106:
		case 108:
		case 109:
			strDate = CalendarUtils.formatDate(date);
			break;

		case 107:
			// Date.getYear counts from 1900, so 124 becomes 2024 and the key is extra's string
			// plus "|2024".
			return new StringBuilder(String.valueOf(extra.toString())).append(
					"|").append(date.getYear() + 1900).toString();
		}
		// Unknown datatypes leave strDate null and give a null key, so saveFortune stores nothing
		// for them.
		if (strDate == null || extra == null || !(extra instanceof PeopleInfo))
			return null;

		PeopleInfo people = (PeopleInfo) extra;
		// Zero-padded birth data: year 1990, month 5, day 8 and hour text H give 19900508H, so the
		// full key reads sex|19900508H|date part.
		String dt = String.format("%04d%02d%02d%s", people.iYear,
				people.iMonth, people.iDay, people.sLlHour);

		return new StringBuilder(String.valueOf(people.sSex)).append("|")
				.append(dt).append("|").append(strDate).toString();

	}

	/**
	 * 清空缓存
	 * 
	 * @Param: @return
	 * @Return: boolean
	 */
	public boolean isCacheReady() {
		// Clears all locally stored data through the store and returns the store's result.
		return this._cache.clearLocalData();
	}

	/**
	 * 初始化
	 * 
	 * @Param: @param db
	 * @Param: @param alarmSource
	 * @Param: @param context
	 * @Return: void
	 */
	public void init(SqlDatabase db, AlarmDataSource alarmSource, Context context) {
		// Keeps the application context from CalendarUtils, later used for network availability
		// checks.
		_context = CalendarUtils.getAppContext(context);
		if (_cache == null) {
			_cache = new CalendarDataStore();
		}
		this.alarmSource = alarmSource;
		_configHelper = ConfigHelper.getInstance(context);
		_cache.setDatabase(db);
		if (peopleStore == null)
			peopleStore = new PeopleSyncManager();
		this.peopleStore.initialize(db, alarmSource);
	}

	public PeopleInfo getPeopleInfo(long id) {
		return this._cache.getPeopleInfo(id);
	}

	/**
	 * 添加或者编辑本人信息
	 * 
	 * @Param: @param info
	 * @Param: @return
	 * @Return: boolean
	 */
	public boolean saveHostPerson(PeopleInfo info) {
		if (info == null) {
			return false;
		}
		boolean flag = false;
		info.bHost = true;
		// An empty guid means a new person: a fresh Guid is assigned and the record added. info is
		// changed in place (bHost, sGuid) even if the store call fails. Success means exactly one
		// affected row.
		if (TextUtils.isEmpty(info.sGuid)) {
			info.sGuid = new Guid().toString();
			flag = peopleStore.addPeople(info) == 1;
		} else {
			flag = peopleStore.updatePeople(info.sGuid, info) == 1;
		}
		return flag;
	}

	/**
	 * 读取当天保存的服务器端时间
	 * 
	 * @Param: @return
	 * @Return: synchronized Date
	 */
	public synchronized Date getServerDate() {
		Date serverDate = null;
		String saveTime = _configHelper.getStringOrDefault("server_date_save_time", null);
		// A saved value counts only if it was stored today; an older stamp yields null so
		// fetchServerDate asks again. parseDateOnly drops the time part.
		if (!TextUtils.isEmpty(saveTime) && CalendarUtils.isDateToday(saveTime)) {
			String date = _configHelper.getStringOrDefault("server_date", null);
			if (!TextUtils.isEmpty(date)) {
				serverDate = CalendarUtils.parseDateOnly(CalendarUtils.parseDateTime(date));
			}
		}
		return serverDate;
	}

	/**
	 * 取回服务器端时间
	 * 
	 * @Param: @return
	 * @Return: synchronized Date
	 */
	public synchronized Date fetchServerDate() {
		Date clientDate = null;
		clientDate = getServerDate();
		if (clientDate == null) {
			// Saves the raw server string with the local save time so getServerDate can reuse it
			// for the rest of the day.
			String date = alarmSource.getServerTime();
			if (!TextUtils.isEmpty(date)) {
				_configHelper.putString("server_date_save_time",
						CalendarUtils.formatDateTime(new Date(System
								.currentTimeMillis())));
				_configHelper.putString("server_date", date);
				_configHelper.commit();
				clientDate = CalendarUtils.parseDateOnly(CalendarUtils.parseDateTime(date));
			}
		}
		return clientDate;
	}

	/**
	 * 初始化用户信息并同步
	 * 
	 * @Param: @param userId
	 * @Param: @param mobile
	 * @Param: @param notify
	 * @Param: @return
	 * @Return: int 返回值 ：-5 服务器返回410, -2 服务器返回其它非200状态, 否则为同步结果
	 */
	public int initUser(long userId, String mobile, ProgressCallback notify) {
		if (notify != null) {
			notify.onProgress(0, 5, "初始化用户信息...");
		}
		// 410 maps to -5 and any other non-success code to -2; only on success is the host set
		// before syncing, and the sync result is returned unchanged.
		int result = alarmSource.checkUser(mobile);
		if (result == 410) {
			return -5;
		}
		if (result != NetworkUtil.RESULT_SUCCESS) {
			return -2;
		}
		this.peopleStore.setHostPeople(userId);
		return this.peopleStore.syncPeople(userId, mobile, notify);
	}

	/**
	 * 设置当前用户
	 * 
	 * @Param: @param id
	 * @Param: @return
	 * @Return: boolean
	 */
	public boolean setCurrentGuid(String id) {
		if (!TextUtils.isEmpty(id)) {
			// Only guids already known to the local store are accepted; getPeopleId gives -1 for
			// unknown ones.
			if (_cache.getPeopleId(id) != -1) {
				_configHelper.putString("current_person_guid", id);
				return _configHelper.commit();
			}
		}
		return false;
	}

	/**
	 * 设置本人
	 * 
	 * @Param: @param id
	 * @Return: void
	 */

	public void setHostPeople(long id) {
		this.peopleStore.setHostPeople(id);
	}

	/**
	 * 删除该用户信息
	 * 
	 * @Param: @param info
	 * @Param: @return
	 * @Return: boolean
	 */
	public boolean deletePerson(PeopleInfo info) {
		// True only when the delete affects exactly one record; a null info returns false without
		// touching the store.
		if (info != null
				&& this.peopleStore.deletePeople(info.sGuid) == 1)
			return true;
		return false;
	}

	/**
	 * 取指定日期的简评及幸运信息
	 * 
	 * @Param: @param info
	 * @Param: @param d
	 * @Param: @return
	 * @Return: JIAN_PING_AND_LUCK
	 */
	public JIAN_PING_AND_LUCK getLuck(PeopleInfo info, Date d) {
		JIAN_PING_AND_LUCK result = new JIAN_PING_AND_LUCK();
		// Returns null whenever cache, request or save fails, never a partly filled object.
		if (loadFortune(105, info, d,
				5025, result))
			return result;
		return null;
	}

	/**
	 * 取本日标题
	 * 
	 * @Param: @param info
	 * @Param: @param d
	 * @Param: @return
	 * @Return: TITLE_EXP
	 */
	public TITLE_EXP getDayTitle(PeopleInfo info, Date d) {
		TITLE_EXP result = new TITLE_EXP();
		if (loadFortune(100, info, d,
				5022, result))
			return result;
		return null;
	}

	/**
	 * 取月运
	 * 
	 * @Param: @param info
	 * @Param: @param monthDate
	 * @Param: @return
	 * @Return: FortuneStreamInfo
	 */
	public synchronized FortuneStreamInfo getMonthFortune(PeopleInfo info, Date monthDate) {
		// 加载月运
		FortuneStreamInfo monthFortune = null;
		// 标题
		TITLE_EXP title = getTitle(info, monthDate);
		// The month title is required; without it nothing else loads. After the monthly stream
		// loads, the title is appended to vecYunShiExp, and it is dropped if that list is null.
		if (title != null) {
			monthFortune = new FortuneStreamInfo();
			if (loadFortune(103, info, monthDate,
					5011, monthFortune)) {
				if (monthFortune.vecYunShiExp != null) {
					monthFortune.vecYunShiExp.add(title);
				}
			} else {
				return null;
			}
			return monthFortune;
		}
		return null;
	}

	/**
	 * 取本年流年
	 * 
	 * @Param: @param info
	 * @Param: @param date
	 * @Param: @return
	 * @Return: FortuneStreamInfo
	 */
	public synchronized FortuneStreamInfo getYearFortune(PeopleInfo info, Date date) {
		FortuneStreamInfo yearFortune = new FortuneStreamInfo();
		// Cached per lunar year through datatype 104.
		if (loadFortune(104, info, date,
				5010, yearFortune)) {
			return yearFortune;
		}
		return null;
	}

	/**
	 * 取月运标题
	 * 
	 * @Param: @param info
	 * @Param: @param d
	 * @Param: @return
	 * @Return: TITLE_EXP
	 */
	public TITLE_EXP getTitle(PeopleInfo info, Date d) {
		TITLE_EXP result = new TITLE_EXP();
		if (loadFortune(101, info, d,
				5023, result)) {
			return result;
		}
		return null;
	}

	/**
	 * 取明日标题
	 * 
	 * @Param: @param info
	 * @Param: @param currentDate
	 * @Param: @return
	 * @Return: TITLE_EXP
	 */
	public TITLE_EXP getTitleDetail(PeopleInfo info, Date currentDate) {

		TITLE_EXP result = new TITLE_EXP();
		// Uses the same request id as getDayTitle but datatype 108, so it is cached apart from the
		// daily title even for the same date.
		if (loadFortune(108, info, currentDate,
				5022, result)) {
			return result;
		}
		return null;
	}

	public static int getPalaceLevel(FortuneStreamInfo stream, int category) {
		// Maps category 1 to 5 to one palace score and grades it; a null stream, missing
		// palaceValue or any other category gives -1.
		if ((stream != null) && (stream.palaceValue != null)) {
			switch (category) {
			case 1:
				return levelOf(stream.palaceValue.iFlowMingGValue);
			case 2:
				return levelOf(stream.palaceValue.iFlowCaiBoGValue);
			case 3:
				return levelOf(stream.palaceValue.iFlowJiErGValue);
			case 4:
				return levelOf(stream.palaceValue.iFlowGuanLuGValue);
			case 5:
				return levelOf(stream.palaceValue.iFlowFuQiGValue);
			}
		}
		return -1;
	}

	private static final int levelOf(int value) {
		// Buckets a score in steps of 20: 85 gives 5, 60 gives 4, 39 gives 2, negative values give
		// 1.
		if (value >= 80)
			return 5;
		if (value >= 60)
			return 4;
		if (value >= 40)
			return 3;
		if (value >= 20)
			return 2;
		return 1;
	}

	/**
	 * 取当天运势
	 * 
	 * @Param: @param info
	 * @Param: @param d
	 * @Param: @return
	 * @Return: FortuneStreamInfo 包含标题
	 */
	public synchronized FortuneStreamInfo getTodayFortune(PeopleInfo info,
			Date d) {
		FortuneStreamInfo streamInfo = null;
		TITLE_EXP title = getDayTitle(info, d);
		// The title is mandatory and luck optional: a missing title aborts, while a null luck only
		// leaves jianPingLuckyInfo unset.
		if (title == null)
			return null;
		JIAN_PING_AND_LUCK luck = getLuck(info, d);
		streamInfo = new FortuneStreamInfo();
		if (loadFortune(102, info, d,
				5012, streamInfo)) {
			if (streamInfo.vecYunShiExp != null) {
				streamInfo.vecYunShiExp.add(title);
			}
			if (luck != null) {
				streamInfo.jianPingLuckyInfo = luck;
			}
		} else {
			return null;
		}
		return streamInfo;
	}

	/**
	 * 取明日运势
	 * 
	 * @Param: @param info
	 * @Param: @param today
	 * @Param: @return
	 * @Return: FortuneStreamInfo
	 */
	public synchronized FortuneStreamInfo getTomorrowFortune(PeopleInfo info,
			Date today) {
		FortuneStreamInfo streamInfo = null;
		Calendar c = Calendar.getInstance();
		c.setTime(today);
		// Adding one calendar day handles rollovers, so Dec 31 becomes Jan 1 of the next year.
		c.add(Calendar.DATE, 1);
		Date d = c.getTime();

		TITLE_EXP title = getTitleDetail(info, d);
		if (title == null)
			return null;
		JIAN_PING_AND_LUCK luck = getLuck(info, d);
		streamInfo = new FortuneStreamInfo();
		if (loadFortune(109, info, d,
				5012, streamInfo)) {
			if (streamInfo.vecYunShiExp != null) {
				streamInfo.vecYunShiExp.add(title);
			}
			if (luck != null) {
				streamInfo.jianPingLuckyInfo = luck;
			}
			// Records the shifted date, since the result describes the day after the one passed
			// in.
			streamInfo.dateInfo = new DateInfo(d);
		} else {
			return null;
		}
		return streamInfo;
	}

	/**
	 * 本周运势
	 * 
	 * @Param: @param info 用户信息
	 * @Param: @param fortuneWeeklyDate 运势所查看的日期
	 * @Param: @return
	 * @Return: WeeklyLuck
	 */
	public synchronized WeeklyLuck getWeeklyLuck(PeopleInfo info,
			Date fortuneWeeklyDate) {
		try {

			DateInfo today = null;
			WeeklyLuck result = new WeeklyLuck();
			// The cache is read for any week. A request is only made when online, with a server
			// date, and for the current week.
			if (readFortune(106, info,
					fortuneWeeklyDate, result)) {
				return result;
			}
			if (!NetworkUtil.isNetworkAvailable(_context)) {
				return null;
			}
			Date currentDate = fetchServerDate();
			if (currentDate == null) {
				return null;
			}
			today = new DateInfo(currentDate);

			// Moves the server date to its week start so isInWeek compares against the current
			// week.
			today = CalendarUtils
					.getWeekStartDate(today);
			if (!CalendarUtils.isInWeek(new DateInfo(
					fortuneWeeklyDate), today)) {
				// An out-of-week date returns a result marked with iErrType 999 and a message
				// naming today's date, not null; this result is not cached.
				result.iErrType = 999;
				result
						.sCause = ("今日运势：查看 " + CalendarUtils.formatDate(fetchServerDate()) + " 运势");

				return result;
			}
			WeeklyLuckParam weeklyLuckParam = new WeeklyLuckParam(info,
					new DateInfo(fortuneWeeklyDate));
			boolean isSuc = false;

			isSuc = alarmSource.requestFortune(null,
					5027, weeklyLuckParam, result,
					currentDate);
			if (isSuc) {
				// The result is returned even if caching it fails.
				saveFortune(106, info, fortuneWeeklyDate, result);
				return result;
			}
		} catch (Exception e) {
			// Any exception is logged and null returned.
			Log.e("FortuneManager", "getWeeklyLuck failed", e);
		}
		return null;
	}

	public SqlDatabase getDatabase() {
		// Null before init has created the store.
		return this._cache != null ? this._cache.getDatabase() : null;
	}

}
