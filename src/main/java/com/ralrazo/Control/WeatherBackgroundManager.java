/*
 * Lazily builds the data stores on two shared databases and keeps the main screen background in
 * step with settings and the selected city's weather. Each store getter asks getDbSlot for a
 * database, which opens it once and caches it by slot id. City weather lives in the static
 * WeatherState and is reloaded when forced, empty, from another day or time zone, or expired.
 * refreshBackground picks a settings image or a weather picture, decodes it at screen size minus
 * the status bar, and moves the previous bitmap into a soft cache. Views then get either the sharp
 * bitmap or a copy that BlurPreDrawListener blurs on the next pre-draw and writes back here as
 * blurBitmap and blurKey.
 */
package com.ralrazo.Control;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.ComDataDef;
import com.ralrazo.Ctrl.BlurImageSwitcher;
import com.ralrazo.UI.R;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.almanac.AlarmDataSource;
import com.nd.calendar.almanac.AlarmDataSourceImpl;
import com.nd.calendar.almanac.AlarmDataStore;
import com.nd.calendar.almanac.AlmanacProvider;
import com.nd.calendar.almanac.CalendarApi;
import com.nd.calendar.almanac.CalendarDataFacade;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.almanac.ExtraDataSource;
import com.nd.calendar.almanac.FortuneManager;
import com.nd.calendar.almanac.HolidayManager;
import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.almanac2.BitmapUtils;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.core.EnvironmentInfo;
import com.nd.calendar.db.SqlDatabase;
import com.nd.calendar.db.SqliteDbConnection;
import com.nd.calendar.db.UserDb;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class WeatherBackgroundManager implements ManagerProvider {
	private CityStore weatherSource;
	private CalendarApi calendarApi = null;
	private AlarmDataSource alarmSource = null;
	private AlarmDataStore alarmStore = null;
	private HolidayManager holidayManager;
	private FortuneManager fortuneManager;
	private ExtraDataSource extraSource = null;
	/**
	 * Opened databases by slot id; a slot is added only after its database opened, so a failed
	 * open is tried again on the next request.
	 */
	private SparseArray<DbSlot> dbSlots = new SparseArray<DbSlot>();
	private Context appContext = null;
	private static WeatherBackgroundManager instance = null;
	/**
	 * Earlier backgrounds keyed by file path or resource name; soft references let the system
	 * reclaim them, and getCachedBitmap skips cleared or recycled entries.
	 */
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Filled by BlurPreDrawListener under the background key plus "_blur".
	 */
	HashMap<String, SoftReference<Bitmap>> blurCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Key of currentBitmap; refreshBackground reloads whenever the configured key differs from it.
	 */
	private String currentBkKey = "";
	private Bitmap currentBitmap = null;
	/**
	 * Last blurred background, written by BlurPreDrawListener together with blurKey, which is the
	 * source background key plus "_blur".
	 */
	Bitmap blurBitmap = null;
	String blurKey = "";
	private int currentResId = -1;
	
	/**
	 * Zero means not yet resolved, so getStatusBarHeight repeats the lookup.
	 */
	private int statusBarHeight = 0;
	/**
	 * Set by pickTextColor: white over a dark area, black over a light one.
	 */
	private int textColor = Color.WHITE;
	private Bitmap savedBitmap = null;
	
	/**
	 * Keeps a mutable copy, so recycling the caller's bitmap does not affect it; null leaves the
	 * previous one in place.
	 */
	public void setSavedBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			savedBitmap = bitmap.copy(bitmap.getConfig(), true);
		}
	}
	
	public Bitmap getSavedBitmap() {
		return savedBitmap;
	}
	
	public WeatherBackgroundManager(Context context) {
		appContext = CalendarUtils.getAppContext(context);
	}
	
	/**
	 * Copies the drawing cache into a new bitmap before the cache is destroyed, so the result
	 * outlives it; null when the view is null or no cache could be built.
	 */
	public static Bitmap captureView(View view)
	{
		Bitmap bmp = null;
		if (view != null) {
			view.setDrawingCacheEnabled(true);
			Bitmap cache = view.getDrawingCache();
			if (cache != null) {
				bmp = Bitmap.createBitmap(cache, 0, 0, 
						cache.getWidth(), cache.getHeight());
			}
			view.destroyDrawingCache();
			view.setDrawingCacheEnabled(false);
		}
		return bmp;
	}
	
	/**
	 * Creates the single instance on the first call; the context passed on later calls is ignored.
	 */
	public static synchronized WeatherBackgroundManager getInstance(Context context) {
		if (instance == null) {
			instance = new WeatherBackgroundManager(context);
		}
		return instance;
	}
	
	/**
	 * Copies weather settings from the widget package's preferences once: each key is taken only
	 * when the config lacks it, using the defaults shown, and import_widget_cfg is set only after
	 * a successful read, so a missing widget package means another try on the next call.
	 */
	public static void importWidgetSettings(Context context, ConfigHelper config) {
		if (!config.getBoolean("import_widget_cfg", false)) {
			Context widgetContext = createWidgetContext(context);
			if (widgetContext != null) {
				SharedPreferences prefs = widgetContext.getSharedPreferences("calendarWidgetSet", 0x7);
				if (prefs != null) {
					if (!config.contains("weatherAutoUpdate")) {
						config.putBoolean("weatherAutoUpdate", prefs.getBoolean("weatherAutoUpdate", true));
					}
					if (!config.contains("weatherTimeUpdate")) {
						config.putFloat("weatherTimeUpdate", prefs.getFloat("weatherTimeUpdate", 1));
					}
					if (!config.contains("weatherBeginTimeH")) {
						config.putInt("weatherBeginTimeH", prefs.getInt("weatherBeginTimeH", 6));
					}
					if (!config.contains("weatherBeginTimeM")) {
						config.putInt("weatherBeginTimeM", prefs.getInt("weatherBeginTimeM", 0));
					}
					if (!config.contains("weatherEngTimeH")) {
						config.putInt("weatherEngTimeH", prefs.getInt("weatherEngTimeH", 22));
					}
					if (!config.contains("weatherEngTimeM")) {
						config.putInt("weatherEngTimeM", prefs.getInt("weatherEngTimeM", 0));
					}
					if (!config.contains("weatherPMSource")) {
						config.putString("weatherPMSource", prefs.getString("weatherPMSource", ""));
					}
					config.putBoolean("import_widget_cfg", true);
					config.commit();
				}
			}
		}
	}
	
	/**
	 * The listener blurs this bitmap in place, so callers pass a copy.
	 */
	private void addBlurOnPreDraw(final Bitmap bitmap, final View view, final String prefix) {
		view.getViewTreeObserver().addOnPreDrawListener(new BlurPreDrawListener(this, view, bitmap, prefix));
	}

	/**
	 * When either background key is missing, both are copied from the old preferences file,
	 * overwriting the one already present; absent old values become false and "default".
	 */
	public static void migrateBkSettings(Context context) {
		ConfigHelper config = ConfigHelper.getInstance(context);
		if (!config.contains("defaultMainBk") || !config.contains("MainBkPath")) {
			final SharedPreferences prefs = context.getSharedPreferences(
					"widgeFileName", 0x4);
			config.putBoolean("defaultMainBk",
					prefs.getBoolean("defaultMainBk", false));
			config.putString("MainBkPath", prefs.getString("MainBkPath", "default"));
			config.commit();
		}
	}

	/**
	 * Works out the background key, decodes only when the current bitmap is missing, recycled or
	 * under another key, and changes the view only when its tag differs from that key.
	 */
	private void refreshBackground(View view, Display display) {
		boolean refresh = false;
		ConfigHelper config = ConfigHelper.getInstance(appContext);
		int bkType = config.getInt("weather_bk_type", 0x1);
		boolean localImage = config.getBoolean("defaultMainBk", false);
		String bkKey = config.getStringOrDefault("MainBkPath", "default");
		int width = display.getWidth();
		int height = display.getHeight();
		Bitmap bitmap = null;
		// Type 2 takes the background from settings: an image file when defaultMainBk is true,
		// otherwise a bundled picture looked up by MainBkPath; any other type uses the selected
		// city's weather picture.
		if (bkType == 0x2) {
			if (localImage) {
				File file = new File(bkKey);
				boolean exists = file.exists();
				// A missing file is looked for by name in the background folder, e.g. x/a.jpg
				// becomes the background folder plus /a.jpg, and that path becomes the key.
				if (!exists) {
					StringBuilder bkPath = new StringBuilder(AppFolderUtils.getBkFolder());
					if (bkPath.length() > 0) {
						bkPath.append(File.separator).append(file.getName());
						bkKey = bkPath.toString();
						file = new File(bkKey);
						exists = file.exists();
					}
				}
				if (currentBitmap == null || currentBitmap.isRecycled()
						|| !currentBkKey.equals(bkKey)) {
					refresh = true;
					bitmap = getCachedBitmap(bkKey);
					if (bitmap == null && exists) {
						bitmap = BitmapUtils.decodeScaledFile(file, width,
								height - getStatusBarHeight(), 2);
					}
					// The settings are cleared so the next refresh uses the default key, and the
					// default picture is decoded now; the toast appears only when the file
					// existed, meaning decoding itself failed.
					if (bitmap == null) {
						if (exists) {
						  Toast.makeText(appContext, "图片太大，内存溢出！",
								Toast.LENGTH_LONG).show();
						}
						config.remove("defaultMainBk");
						config.remove("MainBkPath");
						config.commit();
						bitmap = BitmapUtils.decodeScaledResource(appContext, R.drawable.main_bg_android, 
								width, height - getStatusBarHeight(), 2);
					}
				}
			} else {
				if (currentBitmap == null || currentBitmap.isRecycled()
						|| !currentBkKey.equals(bkKey)) {
					refresh = true;
					bitmap = getCachedBitmap(bkKey);
					if (bitmap == null) {
						int bkResId = R.drawable.main_bg_android;
						// Keys not in the table keep the default picture.
						if (ComDataDef.APK_BK_IMAGE.containsKey(bkKey)) {
							bkResId = ComDataDef.APK_BK_IMAGE.get(bkKey);
						}
						bitmap = BitmapUtils.decodeScaledResource(appContext, bkResId, width, height
								- getStatusBarHeight(), 2);
					}
				}
			}
			// Text colour is measured only when this background changed; weather pictures keep the
			// previous colour.
			if (refresh) {
				pickTextColor(bitmap, width, height - getStatusBarHeight());
			}
		}
		else {
			// Falls back to weather_bg_0 when there is no city at cityIndex; the key is the
			// resource's full name, so cities sharing a picture load it once.
			int resId = R.drawable.weather_bg_0;
			try{
				CityWeatherInfo city = WeatherState.cityList.get(WeatherState.cityIndex);
				resId = city.getWeatherBkImg();
			} catch(Exception e) {
			}
			bkKey = appContext.getResources().getResourceName(resId);
			try {
				if (currentBitmap == null || currentBitmap.isRecycled()
						|| !currentBkKey.equals(bkKey)) {
					bitmap = getCachedBitmap(bkKey);
					if (bitmap == null) {
						bitmap = BitmapUtils.decodeScaledResource(appContext, resId, width, height
								- getStatusBarHeight(), 2);
					}
					currentResId = resId;
					refresh = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Nothing was reloaded, but the view still receives the current bitmap if its tag shows a
		// different key.
		if (!refresh) bitmap = currentBitmap;
		if (bitmap != null) {
			Object tag = view.getTag();
			// The tag records which key the view shows; a null tag means this is its first
			// background, so it is set without a fade.
			if (tag == null || !((String) tag).equals(bkKey)) {
				Drawable bg = view.getBackground();
				if (bg != null) {
					// Detaches the old drawable from the view before dropping it.
					bg.setCallback(null);
					view.setBackgroundDrawable(null);
				}
				if (view instanceof BlurImageSwitcher) {
					BlurImageSwitcher switcher = (BlurImageSwitcher) view;
					if (tag == null) {
						switcher.setImageImmediately(bitmap);
					} else {
						switcher.setImageWithFade(bitmap);
					}
				} else {
					
					// Plain views get a blurred version; the copy is blurred in place, so
					// currentBitmap stays sharp.
					Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
					applyBlurredBackground(view, copy, bkKey);
				}
				view.setTag(bkKey);
			}
		}
		// The outgoing bitmap goes into the soft cache, so switching back to its key can reuse it
		// without decoding.
		if (refresh) {
			if (currentBitmap != null && !currentBitmap.isRecycled()) {
				bitmapCache.put(currentBkKey, new SoftReference<Bitmap>(currentBitmap));
			}
			currentBkKey = bkKey;
			currentBitmap = bitmap;
		}
	}

	/**
	 * Tries two widget packages in order and returns null when neither is installed.
	 */
	public static Context createWidgetContext(Context context) {
		Context wctx;
		try {
			wctx = context.createPackageContext(
					"com.nd.widgetlib.test",
					0x2);
		} catch (PackageManager.NameNotFoundException e) {
			try {
				wctx = context.createPackageContext(
						"com.nd.android.pandahome2",
						0x2);
			} catch (PackageManager.NameNotFoundException e2) {
				wctx = null;
			}
		}
		return wctx;
	}

	/**
	 * Null when the key is absent, its reference was cleared, or the bitmap has been recycled.
	 */
	private Bitmap getCachedBitmap(String key) {
		Bitmap ret = null;
		if (bitmapCache.containsKey(key)) {
			SoftReference<Bitmap> ref = bitmapCache.get(key);
			if (ref != null) {
				Bitmap bm = ref.get();
				if (bm != null && !bm.isRecycled()) {
					ret = bm;
				}
			}
		}
		return ret;
	}

	// Opens the database for the given slot once and keeps it for later calls
	private synchronized SqlDatabase getDbSlot(int type) {
		SqlDatabase ret = null;
		try {
			DbSlot slot = dbSlots.get(type);
			if (slot != null) {
				ret = slot.db;
			} else {
				slot = new DbSlot(this);
				slot.slotId = type;
				switch (type) {
				case DbSlot.SLOT_ID_CUSTOM:
					SqliteDbConnection cdb = new SqliteDbConnection(appContext);
					slot.db = cdb;
					InputStream ins = appContext.getResources()
							.openRawResource(
									R.raw.almanac_notify_center_zh_cn);
					// A failed import reports the device model, OS version and last error to
					// analytics, clears the error and returns null without caching the slot.
					if (!slot.db.importStream(ins, "CustomResult.db", 0x21)) {
						CalendarAnalytics.trackEventWithLabel(
								appContext,
								520102,
								String.valueOf(EnvironmentInfo.deviceModel)
										+ EnvironmentInfo.osVersion
										+ cdb.lastError);
						cdb.lastError = "";
						return ret;
					}
					break;
				case DbSlot.SLOT_ID_USER:
					slot.db = new UserDb(appContext);
					// one retry before giving up
					if (!slot.db.insertRow("User.db", null, null, 0x42)) {
						if (!slot.db.insertRow("User.db", null, null, 0x42)) {
							return ret;
						}
					}
					break;
				default: {
						return ret;
					}
				}
				// Only slots whose database opened are cached; an unknown type or any exception
				// returns null.
				dbSlots.append(slot.slotId, slot);
				ret = slot.db;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Asks the store whether the first city's current weather has expired; with no cities or on an
	 * exception it reports true, so the caller reloads.
	 */
	private boolean updateNowWeather() {
		try {
			if (!WeatherState.cityList.isEmpty()) {
				CityWeatherInfo city = WeatherState.cityList.get(0);
				return getWeatherStore().isWeatherExpired(appContext, 
						city.getId(), city.getNowWeatherTime(), 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * A reload is needed when the list is empty, the day or time zone changed since the last load,
	 * or the first city's weather expired; errors also count as needing one.
	 */
	private boolean needsRefresh() {
		boolean ret = true;
		try {
			if (!WeatherState.cityList.isEmpty()) {
				if (!isStale()) {
					ret = updateNowWeather();
				}
			}
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * Day of month, 1 to 31, in the default time zone, compared by isStale to detect a new day.
	 */
	private static int getDayOfMonth() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	private void resetState() {

	}

	/**
	 * Creates the provider once and binds it to the custom database whenever it reports none, so a
	 * failed open is retried on the next call.
	 */
	@Override
	public synchronized CalendarApi getCalendarApi() {
		if (calendarApi == null) {
			calendarApi = new AlmanacProvider(appContext);
		}
		if (calendarApi.getDatabase() == null) {
			calendarApi.init(getDbSlot(DbSlot.SLOT_ID_CUSTOM));
		}
		return calendarApi;
	}

	/**
	 * Reloads the shared list in place and records the day and offset of the load for isStale; the
	 * returned list is WeatherState.cityList itself, and a null force throws on unboxing, which is
	 * caught and skips the reload.
	 */
	public synchronized List<CityWeatherInfo> loadCityWeather(Context context,
			Boolean force) {
		try {
			if (force || needsRefresh()) {
				WeatherState.cityList.clear();
				WeatherState.dayOfMonth = getDayOfMonth();
				WeatherState.timezoneOffset = TimeZone.getDefault()
						.getRawOffset();
				WeatherState.loaded = true;
				getWeatherStore().loadCities(context, WeatherState.cityList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return WeatherState.cityList;
	}

	public void setCityIndex(int index) {
		WeatherState.cityIndex = index;
	}

	/**
	 * Stores a copy without changing currentBkKey, so refreshBackground keeps it while the key
	 * still matches; null is ignored.
	 */
	public void setCurrentBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			this.currentBitmap = bitmap.copy(bitmap.getConfig(), true);
		}
	}

	// Averages the brightness of the area behind the text to choose white or black text
	void pickTextColor(Bitmap bitmap, int targetWidth, int targetHeight) {
		int total = 0;
		Resources res = appContext.getResources();
		// The sampled band sits above the guider: its height is 12dp plus twice the status bar
		// height, and its width is the target width minus the status bar width.
		int musicView = CalendarUtils.dpToPxForContext(appContext, 12.0f) + 
				res.getDimensionPixelSize(R.dimen.statebar_height) * 2;
		int bkWidth = targetWidth - 
				res.getDimensionPixelSize(R.dimen.statebar_width);
		int y2 = targetHeight - 
				res.getDimensionPixelSize(R.dimen.guider_height) - musicView;
		int width = bitmap.getWidth();
		// Target coordinates map onto the bitmap by the height ratio for y and band height and by
		// the width ratio for width; e.g. a 540-high bitmap for a 1080-high target gives scale
		// 0.5, so y 900 becomes 450.
		float scale = (float) bitmap.getHeight() / targetHeight;
		int y1 = (int) (y2 * scale);
		int dstHeight = (int) (musicView * scale);
		int width2 = (int) (bkWidth * ((float) width / targetWidth));
		int x1 = 0;  
		
	    Matrix matrix = new Matrix();  
        // The crop is halved in both directions, sampling a quarter of the pixels.
        matrix.postScale(0.5f, 0.5f); 
		Bitmap crop = null;
		try {
			crop = Bitmap.createBitmap(bitmap, x1, y1, width2, dstHeight, matrix, true);
			int w = crop.getWidth();
			int h = crop.getHeight();
			// Assumes 4 bytes per pixel and reads the first three as red, green and blue.
			int size = w * h * 4;
			ByteBuffer buffer = ByteBuffer.allocate(size);
			crop.copyPixelsToBuffer(buffer);
			byte[] pixels = buffer.array();
			for (int i = 0; i < size; i += 4) {
				int r = pixels[i + 0] & 255;
				int g = pixels[i + 1] & 255;
				int b = pixels[i + 2] & 255;
				// Weighted luminance: for (200, 100, 50) this is (6000 + 5900 + 550) / 100 = 124.
				int grey = (r * 30 + g * 59 + b * 11) / 100;
				total += grey;
			}
			buffer.clear();
			// An average of 128 or less counts as dark; on any exception or out-of-memory the
			// previous colour stays, and the crop is recycled in every case.
			if ((total / (w * h)) <= 128) {
				textColor = Color.WHITE;
			} else {
				textColor = Color.BLACK;
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally {
			if (crop != null) crop.recycle();
		}
	}

	/**
	 * Switchers get the image at once with no fade; other views get it as a background drawable.
	 */
	protected void setViewBackground(View view, Bitmap bitmap) {
		if (view instanceof BlurImageSwitcher) {
			((BlurImageSwitcher) view).setImageImmediately(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(appContext.getResources(), bitmap));
		}
	}
	
	/**
	 * Uses the last blurred bitmap when its key matches, else one stored under the blurred key in
	 * the bitmap cache, else schedules a blur for the next pre-draw; in that case the given bitmap
	 * is blurred in place.
	 */
	public void applyBlurredBackground(View targetView, Bitmap bitmap, String bkKey) {
		try {
			if (blurBitmap != null && !blurBitmap.isRecycled()
					&& blurKey.equals(bkKey + "_blur")) {
				setViewBackground(targetView, blurBitmap);
			} else {
				Bitmap blur = getCachedBitmap(bkKey + "_blur");
				if (blur == null) {
					addBlurOnPreDraw(bitmap, targetView, bkKey);
				} else {
					setViewBackground(targetView, blur);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void applyBlur(BlurImageSwitcher switcher, View blurView, boolean fade) {
		if (currentBitmap != null) {
			if (!fade) {
				switcher.setImageWithFade(currentBitmap);
			} else {
				Bitmap source = currentBitmap.copy(currentBitmap.getConfig(), true);
				applyBlurredBackground(switcher, source, currentBkKey);
				blurView.setVisibility(View.VISIBLE);
				blurView.setAlpha(1.0f);
				blurView.setBackgroundColor(Color.argb(127, 0, 0, 0));
			}
		}
    }

	public void setCityName(String name) {
		WeatherState.cityName = name;
	}

	/**
	 * Saves both background keys and commits; refreshBackground reads them on its next call.
	 */
	public void saveBkSettings(final String path, final boolean defaultBk) {
		ConfigHelper config = ConfigHelper.getInstance(appContext);
		config.putBoolean("defaultMainBk", defaultBk);
		config.putString("MainBkPath", path);
		config.commit();
	}

	public void setLoaded(boolean loaded) {
		WeatherState.loaded = loaded;
	}

	@Override
	public boolean isViewVisible(View view, Display display) {
		if (view != null && display != null)
			refreshBackground(view, display);
		return false;
	}

	@Override
	public synchronized AlarmDataSource getAlarmDataSource() {
		if (alarmSource == null) {
			alarmSource = new AlarmDataSourceImpl(appContext);
		}
		if (alarmSource.getDatabase() == null) {
			this.alarmSource.init(getDbSlot(DbSlot.SLOT_ID_USER), appContext);
		}
		return this.alarmSource;
	}

	public void onIndexChanged(int index) {
		resetState();
	}

	/**
	 * Null is stored as an empty string.
	 */
	public void setCityCode(String code) {
		if (code == null) {
			WeatherState.cityCode = "";
		} else {
			WeatherState.cityCode = code;
		}
	}

	@Override
	public synchronized CityStore getWeatherStore() {
		if (this.weatherSource == null) {
			this.weatherSource = new CityStore(appContext);
		}
		if (this.weatherSource.getDatabase() == null) {
			this.weatherSource.init(getDbSlot(DbSlot.SLOT_ID_USER), 
					getDbSlot(DbSlot.SLOT_ID_CUSTOM), appContext);
		}
		return this.weatherSource;
	}

	@Override
	public synchronized AlarmDataStore getAlarmStore() {
		if (this.alarmStore == null) {
			this.alarmStore = new CalendarDataFacade();
		}
		if (this.alarmStore.getDatabase() == null) {
			this.alarmStore.init(
					getDbSlot(DbSlot.SLOT_ID_USER),
					appContext);
		}
		return this.alarmStore;
	}

	/**
	 * Returns the last blurred bitmap only if it was made from the current background; otherwise
	 * null.
	 */
	public Bitmap getBlurredBitmap() {
		Bitmap ret = null;
		try {
			if (this.blurBitmap != null && !this.blurBitmap.isRecycled() 
					&& this.blurKey.equals(this.currentBkKey + "_blur")) {
				ret = this.blurBitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	// Reads the system status bar height through the internal dimen resource
	public int getStatusBarHeight() {
		// The internal dimen id is read by reflection and converted to pixels; if that fails the
		// height stays 0, the lookup is repeated on the next call, and backgrounds are sized to
		// the full display height.
		if (statusBarHeight == 0) {
			try {
				Class<?> cls = Class.forName("com.android.internal.R$dimen");
				Object obj = cls.newInstance();
				Field field = cls.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = appContext.getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/**
	 * Bound to the user database on first use, and again whenever it reports no calendar data.
	 */
	public HolidayManager getHolidayManager() {
		if (holidayManager == null) {
			holidayManager = new HolidayManager(appContext);
		}
		if (holidayManager.getCalendarData() == null) {
			holidayManager.init(appContext, getDbSlot(DbSlot.SLOT_ID_USER));
		}
		return holidayManager;
	}

	@Override
	public FortuneManager getFortuneManager() {
		if (fortuneManager == null) {
			fortuneManager = new FortuneManager();
		}
		if (fortuneManager.getDatabase() == null) {
			fortuneManager.init(getDbSlot(DbSlot.SLOT_ID_USER), getAlarmDataSource(), appContext);
		}
		return fortuneManager;
	}

	/**
	 * True when the default zone's raw offset, which ignores daylight saving, or the day of month
	 * differs from those recorded at the last load.
	 */
	public boolean isStale() {
		return WeatherState.timezoneOffset != TimeZone.getDefault()
				.getRawOffset()
				|| WeatherState.dayOfMonth != getDayOfMonth();
	}

	public String getCityCode() {
		return WeatherState.cityCode;
	}

	/**
	 * The loaded flag and the recorded load day stay as they are; the empty list alone makes the
	 * next unforced loadCityWeather reload.
	 */
	public void clearWeatherState() {
		WeatherState.cityList.clear();
		WeatherState.cityIndex = 0;
		WeatherState.cityName = null;
		WeatherState.cityCode = "";
	}

	public boolean isLoaded() {
		return WeatherState.loaded;
	}

	/**
	 * Reloads when empty. The last city whose name matches wins; otherwise the first city is used
	 * and the index reset. With no city stored it is the auto-locate entry that the city list
	 * starts with (code 000000000, not stored). Null when the city code is empty.
	 */
	public CityWeatherInfo getCurrentCity() {
		CityWeatherInfo current = null;
		// An exception, such as a city with no name, returns whatever was found so far, possibly
		// null.
		try {
			if (WeatherState.cityList.isEmpty()) {
				loadCityWeather(appContext, true);
			}
			int n = WeatherState.cityList.size();
			Iterator<CityWeatherInfo> it = WeatherState.cityList.iterator();
			while (it.hasNext()) {
				CityWeatherInfo c = it.next();
				if (c.getCityName().equals(WeatherState.cityName)) {
					current = c;
				}
			}
			if (current == null) {
				if (n != 0) {
					WeatherState.cityIndex = 0;
					current = WeatherState.cityList
							.get(WeatherState.cityIndex);
				} else {
					current = new CityWeatherInfo();
					current.setCityCode("000000000");
					current.setCityName("自动定位");
					current.setFromGps(2);
				}
			}
			if (TextUtils.isEmpty(current.getCityCode()))
				current = null;
		} catch (Exception e) {
		}
		return current;
	}

	/**
	 * Makes sure getCurrentBitmap has a picture: with none yet, the background of the current
	 * city's weather (the default one without a city) is decoded at screen size.
	 */
	public void prepareBackground() {
		if (currentBitmap != null && !currentBitmap.isRecycled()) {
			return;
		}
		int resId = R.drawable.main_bg;
		try {
			int cityBk = WeatherState.cityList.get(WeatherState.cityIndex).getWeatherBkImg();
			// A zero resource keeps main_bg; an empty list or an out-of-range index throws and
			// also keeps it.
			if (cityBk != 0) {
				resId = cityBk;
			}
		} catch (Exception e) {
		}
		DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
		currentBitmap = BitmapUtils.decodeScaledResource(appContext, resId, metrics.widthPixels,
				metrics.heightPixels - getStatusBarHeight(), 2);
	}

	public Bitmap getCurrentBitmap() {
		return this.currentBitmap;
	}
}
