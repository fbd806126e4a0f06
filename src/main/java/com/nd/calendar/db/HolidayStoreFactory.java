/*
 * Keeps one shared SQL database handle for the app, creates or migrates its tables on first init,
 * and hands out lazily built store objects that all work on that same handle. City and weather
 * rows are read and written mostly through the content resolver at WeatherInfoContract URIs, while
 * holiday, index-comment and version data go straight to the SqlDatabase. getInstance builds the
 * single instance; init, given a non-null database, runs checkDbVersion and then
 * seedDefaultCities, so tables exist before any row is copied into ListWeathInfo1. Most methods
 * catch exceptions and report failure as false, null, -1, -4 or 0 instead of throwing.
 */
package com.nd.calendar.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.CityWeatherJson;
import com.ralrazo.CommData.HolidayInfo;
import com.ralrazo.CommData.IndexCommentInfo;
import com.ralrazo.CommData.WarningInfo;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.provider.CalendarProvider;
import com.nd.calendar.provider.WeatherInfoContract;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HolidayStoreFactory implements DataManager {
	/**
	 * Set by getInstance, which is synchronized on the class so two concurrent first calls cannot
	 * build two instances.
	 */
	private static DataManager instance = null;
	/**
	 * Handle shared by every store the getters below return; stays null until init receives a
	 * non-null database. Several direct SQL methods test it first, others rely on their catch
	 * block when it is null.
	 */
	private SqlDatabase database = null;

	/**
	 * Store objects are built on first request and cached here; each getter re-binds the current
	 * database on every call, so a call made after init hands back the same object pointed at the
	 * new handle.
	 */
	private SuggestStore suggestStore = null;
	private SettingsStore softInfoDao = null;
	private StoreMarker familyDao = null;
	private AdPlaceListStore adPlaceListStore = null;
	private AdPlaceStore adPlaceStore = null;
	private AlarmStore alarmStore = null;
	private ScheduleStore scheduleStore = null;
	private ReminderStore reminderStore = null;
	private NoteStore noteStore = null;
	private LogoStore logoStore = null;
	private BackgroundStore backgroundStore = null;
	private InmobiStore inmobiStore = null;

	/**
	 * Private so instances come only from getInstance; a null db leaves the instance without a
	 * database until a later getInstance or init call supplies one.
	 */
	private HolidayStoreFactory(Context context, SqlDatabase db) {
		init(context, db);
	}

	/**
	 * Writes a city row straight into the native table ListWeathInfo1, bypassing the content
	 * resolver and keeping the source row's listInfoId. Returns 1 when SQLiteDatabase.insert gives
	 * a row id and -4 when it returns -1 or anything throws; only seedDefaultCities calls it.
	 */
	private int insertWeatherJson(CityWeatherJson item) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("listInfoId", item.getId());
			cv.put("strText", item.getName());
			cv.put("strCode", item.getCode());
			cv.put("nSort", item.getSort());
			cv.put("nFlag", item.getFromGps());
			cv.put("strweathJson", item.getDayWeatherJson());
			cv.put("strNowweathJson", item.getNowWeatherJson());
			cv.put("strIndexJson", item.getIndexJson());
			cv.put("strWarningJson", item.getWarningJson());
			cv.put("strSunJson", item.getSunJson());
			cv.put("strPMJson", item.getPMJson());
			cv.put("strSaveTime", item.getDayWeatherTime());
			cv.put("strNowRefTime", item.getNowWeatherTime());
			cv.put("strIndexTime", item.getIndexTime());
			cv.put("strWarnTime", item.getWarnTime());
			cv.put("strSunTime", item.getSunTime());
			cv.put("strPMTime", item.getPMTime());
			// The cast expects getNativeDatabase to return the platform SQLiteDatabase; a
			// ClassCastException here falls into the catch and yields -4.
			long result = ((SQLiteDatabase) database.getNativeDatabase()).insert(
					"ListWeathInfo1", null, cv);
			if (result != -1)
				return 1;
		} catch (Exception e) {
		}
		return -4;
	}

	/**
	 * Appends one CityWeatherJson per row from the given provider URI without clearing the list
	 * first, so a non-empty list gains duplicates. Returns true only when the cursor held at least
	 * one row; a null cursor or any exception yields false.
	 */
	private boolean queryWeatherList(Context context, Uri uri,
			ArrayList<CityWeatherJson> items, String sortOrder) {
		boolean result = false;
		try {
			Cursor cursor = null;
			// Column order matters: the loop reads by index, so adding or moving a column here
			// means shifting every index read after it.
			String[] PROJECTION = new String[] { "listInfoId", "strText",
					"strCode", "strweathJson", "strNowweathJson", "strIndexJson",
					"strWarningJson", "strSunJson", "nSort", "nFlag",
					"strSaveTime", "strNowRefTime", "strIndexTime", "strWarnTime",
					"strSunTime", "strPMJson", "strPMTime" };
			cursor = context.getContentResolver().query(uri, PROJECTION, null,
					null, sortOrder);
			if (cursor == null) {
				return result;
			}
			try {
				while (cursor.moveToNext()) {
					CityWeatherJson item = new CityWeatherJson();
					item.setId(cursor.getInt(0));
					item.setName(cursor.getString(1));
					item.setCode(cursor.getString(2));
					item.setDayWeatherJson(cursor.getString(3));
					item.setNowWeatherJson(cursor.getString(4));
					item.setIndexJson(cursor.getString(5));
					item.setWarningJson(cursor.getString(6));
					item.setSunJson(cursor.getString(7));
					item.setSort(cursor.getInt(8));
					item.setFromGps(cursor.getInt(9));
					item.setDayWeatherTime(cursor.getString(10));
					item.setNowWeatherTime(cursor.getString(11));
					item.setIndexTime(cursor.getString(12));
					item.setWarnTime(cursor.getString(13));
					item.setSunTime(cursor.getString(14));
					item.setPMJson(cursor.getString(15));
					item.setPMTime(cursor.getString(16));
					items.add(item);
				}
				result = cursor.getCount() > 0;
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Returns the process-wide instance, creating it on first call. If an earlier call passed a
	 * null db, a later call with a real db runs init on the existing instance, which builds
	 * tables, migrates and seeds cities; once a database is set, later db arguments are ignored.
	 */
	public static synchronized DataManager getInstance(Context context,
			SqlDatabase db) {
		if (instance == null) {
			instance = new HolidayStoreFactory(context, db);
		}

		if (instance.getDatabase() == null && db != null) {
			instance.init(context, db);
		}
		return instance;
	}

	/**
	 * Looks up a city by exact name and code among rows whose nFlag is not 2, so the located-city
	 * row never counts as a duplicate. Returns the listInfoId of the first match, or 0 when
	 * nothing matches, the cursor is null or the query throws; upsertCity treats any value above 0
	 * as found.
	 */
	private int findCityId(Context context, CityInfo city) {
		int result = 0;
		Cursor cursor = null;
		try {
			String strWhere = "strText = ? and strCode = ? and nFlag!=2";
			cursor = context.getContentResolver().query(WeatherInfoContract.currentUri,
					new String[] { "listInfoId" }, strWhere,
					new String[] { city.getName(), city.getCode() }, null);
			if (cursor == null) {
				return result;
			}
			try {
				if (cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the same seventeen columns as insertWeatherJson through the content resolver to
	 * PANDAHOME_CONTENT_URI instead of the local table; returns 1 when the resolver hands back a
	 * row URI and -4 otherwise.
	 */
	private int insertWeatherJsonToProvider(Context context, CityWeatherJson item) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("listInfoId", item.getId());
			cv.put("strText", item.getName());
			cv.put("strCode", item.getCode());
			cv.put("nSort", item.getSort());
			cv.put("nFlag", item.getFromGps());
			cv.put("strweathJson", item.getDayWeatherJson());
			cv.put("strNowweathJson", item.getNowWeatherJson());
			cv.put("strIndexJson", item.getIndexJson());
			cv.put("strWarningJson", item.getWarningJson());
			cv.put("strSunJson", item.getSunJson());
			cv.put("strPMJson", item.getPMJson());
			cv.put("strSaveTime", item.getDayWeatherTime());
			cv.put("strNowRefTime", item.getNowWeatherTime());
			cv.put("strIndexTime", item.getIndexTime());
			cv.put("strWarnTime", item.getWarnTime());
			cv.put("strSunTime", item.getSunTime());
			cv.put("strPMTime", item.getPMTime());
			Uri uri = context.getContentResolver().insert(
					WeatherInfoContract.PANDAHOME_CONTENT_URI, cv);
			if (uri != null) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -4;
	}

	/**
	 * Each case block is one migration step, entered at the first case matching oldVersion. For
	 * example oldVersion 45 adds ssBegTime and ssEndTime, the two CommonAdInfo columns, nShowTime,
	 * then the Background and remaining ad-table columns down to the three button columns.
	 */
	private void upgradeDatabase(int oldVersion) {
		if (database != null) {
			// Cases fall through so an old database receives every later migration step.
			switch (oldVersion) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9: {
				// The early steps are wrapped in try/catch so an exception from one step is logged
				// and the later steps still run.
				try {
					database.execSql("alter TABLE DbVersion ADD [iSoftInfoVersion] int;");
					database.execSql("update DbVersion set [iSoftInfoVersion] = -1;");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			case 10:
			case 11:
			case 12:
			case 13:
			case 14: {
				try {
					CalendarDataStore.resetPeopInfoTable(database);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			case 15:
			case 16: {
				try {
					SoftInfoAdDaoImpl.migrateSoftInfoAdTable(database);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			case 17:
			case 18:
			case 19:
			case 20: {
				try {
					database.execSql("delete from LocalData where iDataType in(104, 101, 103);");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44: {
				try {
					database.execSql("alter table LoadingInfo add [loadingtype] integer DEFAULT 0");
					database.execSql("alter table LoadingInfo add [loadingtxt] nvarchar DEFAULT NULL");
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			case 45:
			case 46: {
				try {
					database.execSql("alter table LoadingInfo add [ssBegTime] nvarchar DEFAULT NULL");
					database.execSql("alter table LoadingInfo add [ssEndTime] nvarchar DEFAULT NULL");
				} catch (Exception e3) {
					e3.printStackTrace();
				}
			}
			case 47:
			case 48: {
				// From here on the steps have no try/catch, so if execSql throws, the remaining
				// steps and the provider upgrade below are not run.
				database.execSql("alter table CommonAdInfo add [sId] nvarchar DEFAULT NULL");
				database.execSql("alter table CommonAdInfo add [lExpire] long DEFAULT 0");
			}
			case 49: {
				database.execSql("alter table LoadingInfo add [nShowTime] integer DEFAULT 0");
			}
			case 60: {
				database.execSql("alter table Background add [fixed] integer DEFAULT 0");
			}
			case 63: {
				database.execSql("alter table InmobiAdInfo add [time] long DEFAULT 0");
			}
			case 64: {
				database.execSql("alter table Background add [bundleId] nvarchar DEFAULT NULL");
			}
			case 65: {
				database.execSql("alter table Background add [btnAct] nvarchar DEFAULT NULL");
				database.execSql("alter table Background add [btnStyle] integer DEFAULT 0");
				database.execSql("alter table Background add [btnText] nvarchar DEFAULT NULL");
			}
			}

			// Runs after the local steps and also for a version that matches no case, such as 0,
			// letting CalendarProvider migrate its own tables from the same starting version.
			CalendarProvider.upgradeDatabase(
					(SQLiteDatabase) database.getNativeDatabase(), oldVersion);
		}
	}

	// Copies the city list from the Pandahome provider when the local table is empty.
	private void seedDefaultCities(Context context) {
		// A failed count also reads as 0, so seeding is attempted whenever the local table looks
		// empty or cannot be counted.
		int count = countWeatherRows();
		try {
			if (count <= 0) {
				// When isProviderAvailable reports the external provider absent, the local table
				// is left empty.
				if (!CalendarUtils.isProviderAvailable(context,
						"com.nd.calendar.PandahomeProvider")) {
					return;
				}
				ArrayList<CityWeatherJson> items = new ArrayList<CityWeatherJson>();
				// Copies at most 30 rows in nSort order; the limit is passed inside the sort-order
				// argument.
				if (queryWeatherList(context, WeatherInfoContract.PANDAHOME_CONTENT_URI, items, "nSort asc limit 30 ")) {
					if (items.size() > 0) {
						for (CityWeatherJson item : items) {
							// Insert results are ignored, so a row that fails is skipped and the
							// rest are still copied.
							insertWeatherJson(item);
						}
					}
				}
				items.clear();
			}
		} catch (Exception e) {}
	}

	/**
	 * Counts rows with a direct query on ListWeathInfo1; an exception, null cursor or empty cursor
	 * gives 0.
	 */
	private int countWeatherRows() {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select count(*) from ListWeathInfo1", null);
			if (cursor != null) {
				try {
					if (cursor.moveToNext()) {
						return cursor.getInt(0);
					}
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Does schema work only while the stored version is below 66. On a fresh database
	 * readDbVersion gives 0, createMissingTables builds every table with DbVersion already holding
	 * 66, upgradeDatabase(0) matches no case and runs just the provider upgrade, and the version
	 * is then written as 66. The stamp happens only after both steps return.
	 */
	private void checkDbVersion() {
		int currentVersion = readDbVersion();
		if (currentVersion < 66) {
			createMissingTables();
			upgradeDatabase(currentVersion);
			updateDbClientVersion(66);
		}
	}

	/**
	 * Creates each table only when tableExists reports it absent, so on an existing database just
	 * the lacking tables are added. ListWeathInfo1 comes from CalendarProvider.createTable, while
	 * CalendarDataStore.createTables is called on every run with no existence check.
	 */
	private void createMissingTables() {
		if (database != null) {
			if (!database.tableExists("DbVersion")) {
				createDbVersionTable();
			}
			if (!database.tableExists("ListWeathInfo1")) {
				CalendarProvider.createTable((SQLiteDatabase) database.getNativeDatabase());
			}
			if (!database.tableExists("AlarmInfo")) {
				createAlarmTable();
			}
			if (!database.tableExists("SoftInfoAd")) {
				SoftInfoAdDaoImpl.createSoftInfoAdTable(database);
			}
			if (!database.tableExists("ECommerce")) {
				SoftInfoAdDaoImpl.createEcommerceTable(database);
			}
			if (!database.tableExists("TipsGroup")) {
				SoftInfoAdDaoImpl.createTipsGroupTable(database);
			}
			if (!database.tableExists("TipsAd")) {
				SoftInfoAdDaoImpl.createTipsAdTable(database);
			}
			if (!database.tableExists("LoadingInfo")) {
				LoadingTables.createLoadingInfoTable(database);
			}
			if (!database.tableExists("LoadingAdInfo")) {
				LoadingTables.createLoadingAdInfoTable(database);
			}
			if (!database.tableExists("CommonAdInfo")) {
				CommonAdDaoImpl.createCommonAdInfoTable(database);
			}
			if (!database.tableExists("AdCloseStatus")) {
				AdCloseStatusDaoImpl.createAdCloseStatusTable(database);
			}
			if (!database.tableExists("SuggestInfo")) {
				createSuggestTable();
			}
			if (!database.tableExists("HolidayInfo")) {
				createHolidayTable();
			}
			if (!database.tableExists("IndexCommentInfo")) {
				createIndexCommentTable();
			}
			CalendarDataStore.createTables(database);
			// The native handle is fetched once for the three creators that take a SQLiteDatabase
			// instead of the SqlDatabase wrapper.
			SQLiteDatabase sqliteDb = (SQLiteDatabase) database.getNativeDatabase();
			if (!database.tableExists("FAMILY")) {
				FamilyDao.createTable(sqliteDb, true);
			}
			if (!database.tableExists("FAMILY_CITY")) {
				FamilyCityDao.createTable(sqliteDb, true);
			}
			if (!database.tableExists("TIP_MESSAGE")) {
				TipMessageDao.createTable(sqliteDb, true);
			}
			if (!database.tableExists("LogoInfo")) {
				DayPagerHelper.createLogoInfoTable(database);
			}
			if (!database.tableExists("Background")) {
				BackgroundDaoImpl.createBackgroundTable(database);
			}
			if (!database.tableExists("InmobiAdInfo")) {
				InmobiStoreImpl.createInmobiAdTable(database);
			}
		}
	}

	/**
	 * Creates DbVersion and inserts a row with client version 66 and soft-info version 1; the &&
	 * runs the insert only if the create succeeded, and true comes back only when both did.
	 * readDbVersion and updateDbClientVersion both work on this table.
	 */
	private boolean createDbVersionTable() {
		boolean result = false;
		result = database.execSql(
				"Create  TABLE DbVersion([iAutoCode] integer PRIMARY KEY ASC AUTOINCREMENT UNIQUE NOT NULL,[iClientDbVersion] int DEFAULT 1,[iSoftInfoVersion] int DEFAULT 1)")
				&& database.execSqlWithArgs(
						"Insert Into DbVersion (iClientDbVersion, iSoftInfoVersion) values (?,?)",
						new Object[] { 66, 1 });
		return result;
	}

	/**
	 * dDate is the primary key, so saveHoliday's replace into overwrites the entry for an existing
	 * date instead of adding a second one.
	 */
	private boolean createHolidayTable() {
		return database
				.execSql("Create  TABLE HolidayInfo([dDate] Date PRIMARY KEY NOT NULL,[sHoliday] nvarchar,[iRest] int );");
	}

	/**
	 * The composite key (zsname, zsvalue) makes saveIndexComment's replace into overwrite the pair
	 * for an existing name and value.
	 */
	private boolean createIndexCommentTable() {
		return database
				.execSql("Create  TABLE IndexCommentInfo([zsname] varchar(30) NOT NULL,[zsvalue] varchar(50) NOT NULL,[prgood] nvarchar ,[prbad] nvarchar, Primary Key(zsname,zsvalue));");
	}

	private boolean createSuggestTable() {
		return database
				.execSql("Create  TABLE SuggestInfo([IdSuggestInfo] integer PRIMARY KEY ASC AUTOINCREMENT,[questno] varchar(50),[quest] varchar(1000),[flag] int,"
						+ "[ask_time] datetime,[answer_time] datetime,[answer] varchar(1000));");
	}

	private boolean createAlarmTable() {
		return database
				.execSql("Create  TABLE AlarmInfo([IdAlarmInfo] integer PRIMARY KEY ASC AUTOINCREMENT,[hour_time] int,[min_time] int,[is_vibrate] int,[is_fivemodel] int,"
						+ "[now_date] varchar(50),[week] varchar(50),[is_working] int);");
	}

	/**
	 * Counts holiday rows for a whole year from inclusive bounds; year 2024 gives 2024-01-01 and
	 * 2024-12-31 for the between clause. Returns 0 when no rows match, the query fails, or the
	 * database is null and rawQuery throws into the catch.
	 */
	@Override
	public int countHolidays(int year) {
		Cursor cursor = null;
		StringBuilder sb = new StringBuilder();
		sb.append(year).append("-01-01");
		String start = sb.toString();
		// Clearing the builder lets the same instance build the end bound.
		sb.delete(0, sb.length());
		sb.append(year).append("-12-31");
		String end = sb.toString();
		try {
			cursor = database.rawQuery(
					"select count(*) from HolidayInfo where dDate between ? and ? ",
					new String[] { start, end });
			if (cursor != null) {
				try {
					if (cursor.moveToNext())
						return cursor.getInt(0);
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
		}
		return 0;
	}

	// Returns the id of the first city by sort order, or -1.
	@Override
	public int getFirstCityId(Context context) {
		Cursor cursor = null;
		try {
			// The query goes through the content resolver with no filter, so the located-city row
			// is included in the choice.
			cursor = context.getContentResolver().query(WeatherInfoContract.currentUri,
					new String[] { "listInfoId" }, null, null, "nSort asc limit 1 ");
			if (cursor != null && cursor.moveToNext()) {
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return -1;
	}

	// Returns the id of the city after the given one by sort order, falling back to the first city.
	@Override
	public int getNextCityId(Context context, int currentId) {
		Cursor cursor = null;
		int currentIndex = -1;
		try {
			// Step one reads the nSort of the current city; an id of 0 or less skips this and
			// leaves currentIndex at -1.
			if (currentId > 0) {
				Uri currUri = ContentUris.withAppendedId(WeatherInfoContract.currentUri, currentId);
				cursor = context.getContentResolver().query(currUri,
						new String[] { "nSort" }, null, null, null);
				if (cursor != null) {
					try {
						if (cursor.moveToNext())
							currentIndex = cursor.getInt(0);
					} finally {
						cursor.close();
					}
				}
				// Step two picks the row with the smallest nSort above the current one. With
				// cities at nSort 0, 1 and 2 and currentId on nSort 1, this returns the nSort 2
				// city; from nSort 2 the cursor is empty and the fallback below wraps around to
				// nSort 0.
				if (currentIndex > -1) {
					String strWhere = "nSort>" + currentIndex;
					cursor = context.getContentResolver().query(WeatherInfoContract.currentUri,
							new String[] { "listInfoId" }, strWhere, null, "nSort asc limit 1 ");
				}
			}
			// When no id was given or its row was not found, limit 1, 1 skips the first row and
			// takes the second by nSort; with only one city this is empty and the fallback below
			// applies.
			if (currentIndex < 0) {
				cursor = context.getContentResolver().query(WeatherInfoContract.currentUri,
						new String[] { "listInfoId" }, null, null, "nSort asc limit 1, 1 ");
			}
			// Falls back to the lowest-nSort city whenever the chosen query found nothing; the
			// empty cursor is closed before the reference is replaced.
			if (cursor == null || cursor.getCount() <= 0) {
				if (cursor != null) {
					cursor.close();
				}
				cursor = context.getContentResolver().query(WeatherInfoContract.currentUri,
						new String[] { "listInfoId" }, null, null, "nSort asc limit 1 ");
			}
			int result = -1;
			if (cursor != null && cursor.moveToNext()) {
				result = cursor.getInt(0);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The isClosed check avoids closing a cursor that an earlier block already closed.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return -1;
	}

	/**
	 * Adds a city or handles a duplicate found by findCityId. Return codes: 1 inserted or updated,
	 * -2 duplicate left unchanged because updateIfDuplicated is false, -1 duplicate whose
	 * updateCityName changed no row, -4 insert returned null or something threw. On the duplicate
	 * paths and on a successful insert, city receives the row id.
	 */
	@Override
	public int upsertCity(Context context, CityInfo city, boolean updateIfDuplicated) {
		int result = 1;
		try {
			int cityId = findCityId(context, city);
			if (cityId > 0) {
				city.setId(cityId);
				if (updateIfDuplicated) {
					if (!updateCityName(context, city)) {
						result = -1;
					}
				} else {
					result = -2;
				}
			} else {
				ContentValues cv = new ContentValues();
				cv.put("strText", city.getName());
				cv.put("strCode", city.getCode());
				cv.put("nSort", city.getSort());
				cv.put("nFlag", city.getFromGps());
				Uri uri = context.getContentResolver().insert(WeatherInfoContract.currentUri, cv);
				if (uri != null) {
					// The new id is parsed from path segment 1 of the returned URI, so a row URI
					// with path /table/7 gives id 7; a non-numeric segment throws and lands in the
					// catch as -4.
					city.setId(Integer.parseInt(uri.getPathSegments().get(1)));
					result = 1;
				} else {
					result = -4;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = -4;
		}
		return result;
	}

	/**
	 * Lazy pattern shared by all store getters: create once, then re-bind the current database on
	 * each call, which may still be null before init.
	 */
	@Override
	public SettingsStore getSettingsStore() {
		if (softInfoDao == null) {
			softInfoDao = new SoftInfoAdDaoImpl();
		}
		softInfoDao.setDatabase(database);
		return softInfoDao;
	}

	/**
	 * Maps a type code to the timestamp column of one city row: 1 strSaveTime, 3 and 7 strPMTime,
	 * 4 strWarnTime, 5 strSunTime, 8 strWindTime, and any other code, such as 2, strNowRefTime.
	 * cityId must be a decimal string; a value such as abc throws NumberFormatException, which is
	 * swallowed, giving null as for a null id or a missing row.
	 */
	@Override
	public String getWeatherTime(Context context, String cityId, int type) {
		if (cityId == null) {
			return null;
		}
		String time = null;
		try {
			String column = "strNowRefTime";
			switch (type) {
			case 1:
				column = "strSaveTime";
				break;
			case 3:
			case 7:
				column = "strPMTime";
				break;
			case 4:
				column = "strWarnTime";
				break;
			case 5:
				column = "strSunTime";
				break;
			case 8:
				column = "strWindTime";
				break;
			default:
				break;
			}
			String[] PROJECTION = new String[] { column };

			Uri currUri = ContentUris.withAppendedId(WeatherInfoContract.currentUri,
					Integer.parseInt(cityId));
			Cursor cursor = context.getContentResolver().query(currUri,
					PROJECTION, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToNext()) {
						time = cursor.getString(0);
					}
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
		}
		return time;

	}

	/**
	 * Does nothing for a null db, so the previous handle stays. Otherwise it replaces the handle,
	 * brings the schema to version 66 and only then seeds cities, because seeding counts and fills
	 * ListWeathInfo1, which the schema step creates.
	 */
	@Override
	public void init(Context context, SqlDatabase db) {
		if (db != null) {
			database = db;
			checkDbVersion();
			seedDefaultCities(context);
		}
	}

	/**
	 * Fills the caller's item from the row addressed by cityId and returns true only when that row
	 * exists; with no row the item is left untouched. Reads follow the projection order, so
	 * inserting a column there means renumbering every read after it.
	 */
	@Override
	public boolean loadWeather(Context context, int cityId, CityWeatherJson item) {
		boolean result = false;
		try {
			Cursor cursor = null;
			String[] PROJECTION = new String[] { "listInfoId", "strText",
					"strCode", "strweathJson", "strNowweathJson", "strIndexJson",
					"strWarningJson", "strSunJson", "nSort", "nFlag",
					"strSaveTime", "strNowRefTime", "strIndexTime", "strWarnTime",
					"strSunTime", "strPMJson", "strPMTime", "strWindJson",
					"strWindTime", "strYbtxJson", "nFlag" };
			Uri currUri = ContentUris.withAppendedId(WeatherInfoContract.currentUri, cityId);
			cursor = context.getContentResolver().query(currUri,
					PROJECTION, null, null, null);
			if (cursor == null) {
				return result;
			}
			try {
				if (cursor.moveToNext()) {
					item.setId(cursor.getInt(0));
					item.setName(cursor.getString(1));
					item.setCode(cursor.getString(2));
					item.setDayWeatherJson(cursor.getString(3));
					item.setNowWeatherJson(cursor.getString(4));
					item.setIndexJson(cursor.getString(5));
					item.setWarningJson(cursor.getString(6));
					item.setSunJson(cursor.getString(7));
					item.setSort(cursor.getInt(8));
					item.setFromGps(cursor.getInt(9));
					item.setDayWeatherTime(cursor.getString(10));
					item.setNowWeatherTime(cursor.getString(11));
					item.setIndexTime(cursor.getString(12));
					item.setWarnTime(cursor.getString(13));
					item.setSunTime(cursor.getString(14));
					item.setPMJson(cursor.getString(15));
					item.setPMTime(cursor.getString(16));
					item.setWindJson(cursor.getString(17));
					item.setWindTime(cursor.getString(18));
					item.setYbtxJson(cursor.getString(19));
					item.setFromGps(cursor.getInt(20));
					result = true;
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Splits one city's stored warning JSON into WarningInfo entries. A value like
	 * [{"a":1},{"b":2}] gives two entries holding each element's text; a value that is not a JSON
	 * array becomes one entry unless it is empty or null. The list is cleared only after a
	 * non-null cursor comes back, and the result is whether it ends non-empty.
	 */
	@Override
	public boolean loadWarnings(Context context, int cityId, ArrayList<WarningInfo> items) {
		boolean result = false;
		Cursor cursor = null;
		try {
			String[] PROJECTION = new String[] { "strWarningJson" };
			Uri currUri = ContentUris.withAppendedId(WeatherInfoContract.currentUri, cityId);
			cursor = context.getContentResolver().query(currUri,
					PROJECTION, null, null, null);
			if (cursor == null) {
				return result;
			}
			items.clear();
			if (cursor.moveToNext()) {
				String jsonString = cursor.getString(0);
				JSONArray jsonArry;
				try {
					jsonArry = new JSONArray(jsonString);
					int len = jsonArry.length();
					for (int i = 0; i < len; i++) {
						WarningInfo item = new WarningInfo();
						jsonString = jsonArry.get(i).toString();
						item.setJsonString(jsonString);
						items.add(item);
					}
				} catch (Exception e) {
					// Not a JSON array: keep the raw value as a single warning.
					if (!TextUtils.isEmpty(jsonString)) {
						WarningInfo item = new WarningInfo();
						item.setJsonString(jsonString);
						items.add(item);
					}
				}
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		result = !items.isEmpty();
		return result;
	}

	/**
	 * Deletes by city.getId() through the row URI; true only when at least one row was removed, so
	 * an unknown id gives false rather than an error.
	 */
	@Override
	public boolean deleteCity(Context context, CityInfo city) {
		boolean result = false;
		int delRows = 0;
		try {
			Uri currUri = ContentUris.withAppendedId(WeatherInfoContract.currentUri, city.getId());
			delRows = context.getContentResolver().delete(currUri, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (delRows > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Overwrites every weather and time column of the row named by item.getId(), writing null for
	 * unset fields, while name, code, sort and flag stay as they are. updateWeatherJson, by
	 * contrast, writes only non-empty fields. True when the provider reports an updated row.
	 */
	@Override
	public boolean saveWeatherJson(Context context, CityWeatherJson item) {
		boolean result = false;
		try {
			ContentValues cv = new ContentValues();
			cv.put("strweathJson", item.getDayWeatherJson());
			cv.put("strNowweathJson", item.getNowWeatherJson());
			cv.put("strIndexJson", item.getIndexJson());
			cv.put("strWarningJson", item.getWarningJson());
			cv.put("strSunJson", item.getSunJson());
			cv.put("strPMJson", item.getPMJson());
			cv.put("strWindJson", item.getWindJson());
			cv.put("strYbtxJson", item.getYbtxJson());
			cv.put("strSaveTime", item.getDayWeatherTime());
			cv.put("strNowRefTime", item.getNowWeatherTime());
			cv.put("strIndexTime", item.getIndexTime());
			cv.put("strWarnTime", item.getWarnTime());
			cv.put("strSunTime", item.getSunTime());
			cv.put("strPMTime", item.getPMTime());
			cv.put("strWindTime", item.getWindTime());
			Uri currUri = ContentUris.withAppendedId(WeatherInfoContract.currentUri,
					item.getId());
			int updateRows = context.getContentResolver().update(currUri,
					cv, null, null);
			if (updateRows > 0) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Loads full rows from CONTENT_URI with no sort order given, appending to items;
	 * copyCitiesToPandahome builds its copy from this list.
	 */
	@Override
	public boolean loadWeatherList(Context context, ArrayList<CityWeatherJson> items) {
		return queryWeatherList(context, WeatherInfoContract.CONTENT_URI, items, null);
	}

	/**
	 * Lighter listing of up to 30 cities in nSort order, reading only id, name, code, current
	 * weather, sun data, sort, flag and current refresh time; other fields of each new item keep
	 * their defaults. Appends without clearing and returns whether any row came back.
	 */
	@Override
	public boolean loadWeatherListAll(Context context, List<CityWeatherJson> items) {
		boolean result = false;
		try {
			Cursor cursor = null;
			String[] ALLCITY_PROJECTION = new String[] { "listInfoId", "strText",
					"strCode", "strNowweathJson", "strSunJson", "nSort",
					"nFlag", "strNowRefTime" };
			cursor = context.getContentResolver().query(WeatherInfoContract.CONTENT_URI,
					ALLCITY_PROJECTION, null, null, "nSort asc limit 30");
			if (cursor == null) {
				return result;
			}
			try {
				while (cursor.moveToNext()) {
					CityWeatherJson item = new CityWeatherJson();
					item.setId(cursor.getInt(0));
					item.setName(cursor.getString(1));
					item.setCode(cursor.getString(2));
					item.setNowWeatherJson(cursor.getString(3));
					item.setSunJson(cursor.getString(4));
					item.setSort(cursor.getInt(5));
					item.setFromGps(cursor.getInt(6));
					item.setNowWeatherTime(cursor.getString(7));
					items.add(item);
				}
				result = cursor.getCount() > 0;
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns false when no database is set; otherwise returns what execSqlWithArgs reports for
	 * the replace keyed on dDate.
	 */
	@Override
	public boolean saveHoliday(HolidayInfo holiday) {
		boolean result = false;
		if (database != null) {
			String sql = "replace into HolidayInfo(dDate, sHoliday, iRest) values(?,?,?) ";
			result = database.execSqlWithArgs(
					sql,
					new Object[] { holiday.getDate(), holiday.getHoliday(),
							holiday.getRest() });
		}
		return result;
	}

	/**
	 * Reads the comment's public fields directly; false when no database is set.
	 */
	@Override
	public boolean saveIndexComment(IndexCommentInfo comment) {
		boolean result = false;
		if (database != null) {
			String sql = "replace into IndexCommentInfo(zsname, zsvalue, prgood, prbad) values(?,?,?,?) ";
			result = database.execSqlWithArgs(
					sql,
					new Object[] { comment.zsName, comment.zsValue,
							comment.prGood, comment.prBad });
		}
		return result;
	}

	/**
	 * Clears the output list, then fills it with holidays whose dDate lies between the two bounds
	 * inclusive. Bounds are bound as strings, in the same year-month-day form countHolidays and
	 * deleteHolidays build. True only when at least one row matched; false without clearing when
	 * no database is set.
	 */
	@Override
	public boolean loadHolidays(String startDate, String endDate,
			ArrayList<HolidayInfo> holidays) {
		boolean result = false;
		if (database != null) {
			holidays.clear();
			String sql = "select dDate,sHoliday,iRest from HolidayInfo where dDate between ? and ? ";
			Cursor cursor = database.rawQuery(sql, new String[] {
					startDate, endDate });
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						holidays.add(new HolidayInfo(cursor.getString(0),
								cursor.getString(1), cursor.getInt(2)));
					}
					result = cursor.getCount() > 0;
				} finally {
					cursor.close();
				}
			}
		}
		return result;

	}

	/**
	 * Requests count(*) as a projection column, so the result counts every row at currentUri,
	 * located city included; 0 on a null cursor or error.
	 */
	@Override
	public int countCities(Context context) {
		int result = 0;
		Cursor cursor = null;
		try {
			String[] COUNT_PROJECTION = new String[] { "count(*)" };
			cursor = context.getContentResolver().query(WeatherInfoContract.currentUri,
					COUNT_PROJECTION, null, null, null);
			if (cursor == null) {
				return result;
			}
			try {
				if (cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public SuggestStore getSuggestStore() {
		if (suggestStore == null) {
			suggestStore = new SuggestStoreImpl();
		}
		suggestStore.setDatabase(database);
		return suggestStore;
	}

	/**
	 * Returns strCode of one row, or null when the row is absent or the query throws; the finally
	 * closes the cursor on both paths.
	 */
	@Override
	public String getCityCode(Context context, int cityId) {
		Cursor cursor = null;
		try {
			Uri currUri = ContentUris.withAppendedId(WeatherInfoContract.currentUri, cityId);
			cursor = context.getContentResolver().query(currUri,
					new String[] { "strCode" }, null, null, null);
			String code = null;
			if (cursor != null && cursor.moveToNext()) {
				code = cursor.getString(0);
			}

			return code;
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Removes one calendar year of holidays with the same bounds as countHolidays; 2023 deletes
	 * 2023-01-01 through 2023-12-31 inclusive. False when no database is set.
	 */
	@Override
	public boolean deleteHolidays(int year) {
		boolean result = false;
		if (database != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(year).append("-01-01");
			String start = sb.toString();
			sb.delete(0, sb.length());
			sb.append(year).append("-12-31");
			String end = sb.toString();
			String sql = "delete from HolidayInfo where  dDate between ? and ?";
			result = database.execSqlWithArgs(sql, new String[] { start, end });
		}
		return result;
	}

	/**
	 * Reads rather than writes: fills item from the city with cityId, or from the lowest-nSort
	 * city when cityId is 0 or less or names no row. True when either lookup found a row; item
	 * then carries the id of the row actually used, which may differ from cityId.
	 */
	@Override
	public boolean updateWeather(Context context, int cityId, CityWeatherJson item) {
		boolean result = false;
		Cursor cursor = null;
		try {
			String[] PROJECTION = new String[] { "listInfoId", "strText",
					"strCode", "nSort", "strweathJson", "strNowweathJson",
					"strSunJson", "strSaveTime", "strNowRefTime", "strSunTime",
					"strPMJson", "nFlag" };
			if (cityId > 0) {
				Uri currUri = ContentUris.withAppendedId(WeatherInfoContract.currentUri, cityId);
				cursor = context.getContentResolver().query(currUri,
						PROJECTION, null, null, null);
			}
			// A null or empty first cursor is closed and replaced by the fallback query, so the
			// finally only has one live cursor to close.
			if (cursor == null || cursor.getCount() < 1) {
				if (cursor != null) {
					cursor.close();
				}
				cursor = context.getContentResolver().query(WeatherInfoContract.currentUri,
						PROJECTION, null, null, "nSort asc limit 1");
			}
			if (cursor != null && cursor.moveToNext()) {
				item.setId(cursor.getInt(0));
				item.setName(cursor.getString(1));
				item.setCode(cursor.getString(2));
				item.setSort(cursor.getInt(3));
				item.setDayWeatherJson(cursor.getString(4));
				item.setNowWeatherJson(cursor.getString(5));
				item.setSunJson(cursor.getString(6));
				item.setDayWeatherTime(cursor.getString(7));
				item.setNowWeatherTime(cursor.getString(8));

				item.setSunTime(cursor.getString(9));
				item.setPMJson(cursor.getString(10));
				item.setFromGps(cursor.getInt(11));
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Updates name, sort and flag of the row named by city.getId(), leaving strCode and weather
	 * data as they are; upsertCity calls it for a duplicate after setting the found id.
	 */
	public boolean updateCityName(Context context, CityInfo city) {
		boolean result = false;
		int updateRows = 0;
		try {
			ContentValues cv = new ContentValues();
			cv.put("strText", city.getName());
			cv.put("nSort", city.getSort());
			cv.put("nFlag", city.getFromGps());
			Uri currUri = ContentUris.withAppendedId(WeatherInfoContract.currentUri, city.getId());
			updateRows = context.getContentResolver().update(currUri, cv, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (updateRows > 0) {
			result = true;
		}
		return result;
	}

	// Stores the located city (nFlag=2), updating the existing row or inserting a new one.
	@Override
	public boolean updateCity(Context context, CityInfo city, boolean clearData) {
		boolean result = false;
		try {
			ContentValues cv = new ContentValues();
			cv.put("strText", city.getName());
			cv.put("strCode", city.getCode());
			cv.put("nSort", city.getSort());
			cv.put("latitude", city.getLatitude());
			cv.put("longitude", city.getLongitude());
			// Flag 2 marks the located city: findCityId skips such rows and getCity reads only
			// them.
			cv.put("nFlag", 2);
			// With clearData the stored weather and times are set to empty strings, so the row no
			// longer holds data fetched for the previous location.
			if (clearData) {
				cv.put("strweathJson", "");
				cv.put("strNowweathJson", "");
				cv.put("strIndexJson", "");
				cv.put("strWarningJson", "");
				cv.put("strSunJson", "");
				cv.put("strPMJson", "");
				cv.put("strWindJson", "");
				cv.put("strYbtxJson", "");
				cv.put("strSaveTime", "");
				cv.put("strNowRefTime", "");
				cv.put("strIndexTime", "");
				cv.put("strWarnTime", "");
				cv.put("strSunTime", "");
				cv.put("strPMTime", "");
				cv.put("strWindTime", "");
			}
			// Updates every nFlag=2 row at once; only when none exists is a row inserted, and only
			// that insert path sets city's id from path segment 1 of the returned URI.
			int updateRows = context.getContentResolver().update(WeatherInfoContract.currentUri, cv, "nFlag=2", null);
			if (updateRows <= 0) {
				Uri uri = context.getContentResolver().insert(WeatherInfoContract.currentUri, cv);
				if (uri != null) {
					city.setId(Integer.parseInt(uri.getPathSegments().get(1)));
					result = true;
				} else {
					result = false;
				}
			} else {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Partial update: only non-empty fields are written, so a refresh that fetched just the
	 * current weather leaves daily, index and other columns untouched. When every field is empty
	 * nothing is sent and false is returned.
	 */
	@Override
	public boolean updateWeatherJson(Context context, CityWeatherJson city) {
		boolean result = false;
		ContentValues cv = new ContentValues();
		if (!TextUtils.isEmpty(city.getDayWeatherJson())) {
			cv.put("strweathJson", city.getDayWeatherJson());
		}
		if (!TextUtils.isEmpty(city.getNowWeatherJson())) {
			cv.put("strNowweathJson", city.getNowWeatherJson());
		}
		if (!TextUtils.isEmpty(city.getIndexJson())) {
			cv.put("strIndexJson", city.getIndexJson());
		}
		if (!TextUtils.isEmpty(city.getWarningJson())) {
			cv.put("strWarningJson", city.getWarningJson());
		}
		if (!TextUtils.isEmpty(city.getSunJson())) {
			cv.put("strSunJson", city.getSunJson());
		}
		if (!TextUtils.isEmpty(city.getPMJson())) {
			cv.put("strPMJson", city.getPMJson());
		}
		if (!TextUtils.isEmpty(city.getWindJson())) {
			cv.put("strWindJson", city.getWindJson());
		}
		if (!TextUtils.isEmpty(city.getYbtxJson())) {
			cv.put("strYbtxJson", city.getYbtxJson());
		}
		if (!TextUtils.isEmpty(city.getDayWeatherTime())) {
			cv.put("strSaveTime", city.getDayWeatherTime());
		}
		if (!TextUtils.isEmpty(city.getNowWeatherTime())) {
			cv.put("strNowRefTime", city.getNowWeatherTime());
		}
		if (!TextUtils.isEmpty(city.getIndexTime())) {
			cv.put("strIndexTime", city.getIndexTime());
		}
		if (!TextUtils.isEmpty(city.getWarnTime())) {
			cv.put("strWarnTime", city.getWarnTime());
		}
		if (!TextUtils.isEmpty(city.getSunTime())) {
			cv.put("strSunTime", city.getSunTime());
		}
		if (!TextUtils.isEmpty(city.getPMTime())) {
			cv.put("strPMTime", city.getPMTime());
		}
		if (!TextUtils.isEmpty(city.getWindTime())) {
			cv.put("strWindTime", city.getWindTime());
		}
		if (cv.size() > 0) {
			try {
				Uri currUri = ContentUris.withAppendedId(WeatherInfoContract.currentUri, city.getId());
				int updateRows = context.getContentResolver().update(currUri, cv, null, null);
				if (updateRows > 0) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Same query and result rule as loadHolidays: clears, fills from inclusive bounds, true when
	 * at least one row matched.
	 */
	@Override
	public boolean queryHolidays(String startDate, String endDate,ArrayList<HolidayInfo> holidays) {
		boolean result = false;
		if (database != null) {
			holidays.clear();
			String sql = "select dDate,sHoliday,iRest from HolidayInfo where dDate between ? and ? ";
			Cursor cursor = database.rawQuery(sql, new String[] {
					startDate, endDate });
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						holidays.add(new HolidayInfo(cursor.getString(0),
								cursor.getString(1), cursor.getInt(2)));
					}
					result = cursor.getCount() > 0;
				} finally {
					cursor.close();
				}
			}
		}
		return result;

	}

	@Override
	public AlarmStore getAlarmStore() {
		if (alarmStore == null) {
			alarmStore = new AlarmStoreImpl();
		}
		alarmStore.setDatabase(database);
		return alarmStore;
	}

	/**
	 * Same pattern as getCityCode for the strText column; null for a missing row or a failed
	 * query.
	 */
	@Override
	public String getCityName(Context context, int cityId) {
		Cursor cursor = null;
		try {
			Uri currUri = ContentUris.withAppendedId(WeatherInfoContract.currentUri,
					cityId);
			cursor = context.getContentResolver().query(currUri,
					new String[] { "strText" }, null, null, null);
			String name = null;
			if (cursor != null && cursor.moveToNext()) {
				name = cursor.getString(0);
			}
			return name;
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Sets iClientDbVersion on every DbVersion row, since the statement has no where clause; false
	 * when it fails or when no database is set and the call throws.
	 */
	public boolean updateDbClientVersion(int dbVersion) {
		boolean result = false;
		try {
			result = database.execSqlWithArgs("update DbVersion set iClientDbVersion  = ? ", new Object[] {  dbVersion });
		} catch (Exception e) {

		}
		return result;
	}

	// Rewrites the Pandahome provider's city list from the local cities, skipping the location entry.
	@Override
	public boolean copyCitiesToPandahome(Context context) {
		boolean result = false;
		try {
			if (!CalendarUtils.isProviderAvailable(context,
					"com.nd.calendar.PandahomeProvider")) {
				return result;
			}
			// Deletes every row at the external URI before copying, so the external list is
			// replaced rather than merged with old rows.
			context.getContentResolver().delete(WeatherInfoContract.PANDAHOME_CONTENT_URI, null,
					null);
			ArrayList<CityWeatherJson> items = new ArrayList<CityWeatherJson>();
			// loadWeatherList appends into a fresh list, so each local row is copied once.
			if (loadWeatherList(context, items)) {
				for (CityWeatherJson item : items) {
					// Rows whose code equals this exact string are skipped; a null code would
					// throw here, and the outer catch then ends the copy with the remaining rows
					// not inserted.
					if (item.getCode().equals("000000000"))
						continue;
					// Per-row insert results are not checked, so one failed insert does not stop
					// the loop.
					insertWeatherJsonToProvider(context, item);
				}
			}
			items.clear();
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Returns the located city, narrowed to listInfoId when currId is positive, or null when no
	 * such row exists or the query fails. Coordinates are read as strings and parsed; a null or
	 * non-numeric latitude skips both, a bad longitude skips only that one, and the city is still
	 * returned.
	 */
	@Override
	public CityInfo getCity(Context context, int currId) {
		Cursor cursor = null;
		try {
			String[] PROJECTION = new String[] { "listInfoId", "strText",
					"strCode", "latitude", "longitude", "nSort" };
			String strWhere = null;
			if (currId > 0) {
				strWhere = new StringBuilder("nFlag=2 ").append(" and listInfoId=").append(currId).toString();
			} else {
				strWhere = "nFlag=2 ";
			}
			cursor = context.getContentResolver().query(WeatherInfoContract.currentUri, PROJECTION, strWhere, null, null);
			if (cursor != null && cursor.moveToNext()) {
				CityInfo city = new CityInfo();
				city.setId(cursor.getInt(0));
				city.setName(cursor.getString(1));
				city.setCode(cursor.getString(2));
				try {
					city.setLatitude(Double.valueOf(cursor.getString(3)));
					city.setLongitude(Double.valueOf(cursor.getString(4)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				city.setSort(cursor.getInt(5));
				return city;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Backed by FamilyDao, the class createMissingTables uses to create FAMILY.
	 */
	@Override
	public ScheduleStore getScheduleStore() {
		if (scheduleStore == null) {
			scheduleStore = new FamilyDao();
		}
		scheduleStore.setDatabase(database);
		return scheduleStore;
	}

	/**
	 * Backed by FamilyCityDao, the class that creates FAMILY_CITY in createMissingTables.
	 */
	@Override
	public ReminderStore getReminderStore() {
		if (reminderStore == null) {
			reminderStore = new FamilyCityDao();
		}
		reminderStore.setDatabase(database);
		return reminderStore;
	}

	/**
	 * Backed by TipMessageDao, the class that creates TIP_MESSAGE.
	 */
	@Override
	public NoteStore getNoteStore() {
		if (noteStore == null) {
			noteStore = new TipMessageDao();
		}
		noteStore.setDatabase(database);
		return noteStore;
	}

	/**
	 * Backed by DayPagerHelper, whose createLogoInfoTable builds LogoInfo.
	 */
	@Override
	public LogoStore getLogoStore() {
		if (logoStore == null) {
			logoStore = new DayPagerHelper();
		}
		logoStore.setDatabase(database);
		return logoStore;
	}

	/**
	 * Backed by BackgroundDaoImpl, the class that creates Background, the table the later
	 * migration steps extend.
	 */
	@Override
	public BackgroundStore getBackgroundStore() {
		if (backgroundStore == null) {
			backgroundStore = new BackgroundDaoImpl();
		}
		backgroundStore.setDatabase(database);
		return backgroundStore;
	}

	@Override
	public InmobiStore getInmobiStore() {
		if (inmobiStore == null) {
			inmobiStore = new InmobiStoreImpl();
		}
		inmobiStore.setDatabase(database);
		return inmobiStore;
	}

	/**
	 * Null until init has received a non-null database; getInstance checks this to decide whether
	 * to run init.
	 */
	@Override
	public SqlDatabase getDatabase() {
		return database;
	}

	/**
	 * Backed by CommonAdDaoImpl, the class that creates CommonAdInfo.
	 */
	@Override
	public AdPlaceListStore getAdPlaceListStore() {
		if (adPlaceListStore == null) {
			adPlaceListStore = new CommonAdDaoImpl();
		}
		adPlaceListStore.setDatabase(database);
		return adPlaceListStore;
	}

	/**
	 * Backed by AdCloseStatusDaoImpl, the class that creates AdCloseStatus.
	 */
	@Override
	public AdPlaceStore getAdPlaceStore() {
		if (adPlaceStore == null) {
			adPlaceStore = new AdCloseStatusDaoImpl();
		}
		adPlaceStore.setDatabase(database);
		return adPlaceStore;
	}

	/**
	 * Returns iClientDbVersion from the first DbVersion row, or 0 when the table is missing or
	 * empty, the read fails or the database is null; checkDbVersion treats 0 like any version
	 * below 66 and runs the full schema path.
	 */
	public int readDbVersion() {
		Cursor cursor = null;
		int result = 0;
		try {
			if (database.tableExists("DbVersion")) {
				cursor = database.rawQuery("select iClientDbVersion from DbVersion ", null);
				if (cursor != null && cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return result;
	}
}
