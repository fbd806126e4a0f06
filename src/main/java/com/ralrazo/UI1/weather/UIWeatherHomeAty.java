/*
 * Shows the user's saved cities as swipeable weather pages under one shared header with the city
 * name, district, a GPS marker and a compact temperature and icon. onCreate takes the
 * WeatherManager singleton, loads the static city list into a CityAdapter, binds the views and
 * registers one broadcast receiver. Each onResume reloads the list, picks which city to show, and
 * redraws the header and indicator dots. Scroll progress reported by the pages darkens the parent
 * activity, and crossing the halfway mark swaps the header between the two layouts tracked by
 * darkMode. Static setters let other code choose the city for the next resume, and a contact
 * picker can place a phone call.
 */
package com.ralrazo.UI1.weather;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.DayWeatherInfo;
import com.ralrazo.CommData.RealTimeWeatherInfo;
import com.ralrazo.Control.UpdateWeatherService;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Ctrl.CityRefreshListener;
import com.ralrazo.Ctrl.CustomViewPager;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.Alarm.AlarmSoundPlayer;
import com.ralrazo.UI1.UIMainActivity;
import com.ralrazo.UI1.UIWeatherSetAty;
import com.ralrazo.UI1.weather.view.WeatherPageView;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.Widget.WidgetHelper;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.location.LocationFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class UIWeatherHomeAty extends UIBaseAty implements View.OnClickListener, CityRefreshListener {
    /**
     * Set by setPendingCityIndex. onResume then scrolls the current page back to its top and
     * clears the flag, but only once that page exists.
     */
    public static boolean forceRefresh;
    ImageView bgIcon;
    public CustomViewPager cityPager;
    private LinearLayout indicatorLayout;
    /**
     * True while the header shows the compact temperature and weather icon instead of bgIcon.
     * onScrollProgress flips it and refreshView reads it.
     */
    public boolean darkMode = false;
    /**
     * While false, onResume registers a pre-draw listener on the pager.
     */
    boolean listenerAdded = false;
    /**
     * When true, onResume skips all of its own work.
     */
    boolean isPaused = false;
    // The minute tick reloads at most once per weather expiry time (WeatherManager.expireSeconds).
    final RefreshGate refreshGate = new RefreshGate(WeatherManager.expireSeconds * 1000L);
    public CityAdapter cityAdapter;
    AnimationDrawable animationDrawable;
    /**
     * Scroll distance that maps to full darkening. Progress is divided by it, and onResume only
     * reapplies the darkening when it is positive.
     */
    int scrollRange = 0;
    /**
     * Last progress from onScrollProgress, kept so onResume can restore the parent's darkening.
     */
    private int currentScroll = 0;
    public WeatherManager weatherManager = null;
    int defaultIconRes = R.drawable.weather_bk_fail;
    /**
     * Receives message 0 one second after updateEmptyState shows the empty layout.
     */
    Handler refreshHandler = new HomeHandler(this);
    private Handler uiHandler = new NoopHandler(this);
    /**
     * Makes the first reloadCities always move the pager. It also makes resolveSelectedIndex fall
     * back to index 0 instead of the controller's city.
     */
    boolean firstLoad = true;
    /**
     * Static, so every instance shares it and it outlives the activity. initData and reloadCities
     * replace it, and every page index used here indexes into it.
     */
    private static List<CityWeatherInfo> cityList = new Vector();
    ConfigHelper prefs;
    /**
     * Set by requestWidgetCity and consumed by the next resolveSelectedIndex.
     */
    private static boolean widgetCityPending = false;

    /**
     * Looks the city up by id and ignores unknown ids. States 0 to 4 are stored on the city; any
     * other value starts a background fetch instead.
     */
    void applyUpdateState(int cityId, int state) {
        CityWeatherInfo city = findCityById(cityId);
        if (city == null) {
            return;
        }
        switch (state) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                city.setUpdateState(state);
                // A located city failed to update while GPS is off: offer to open the location settings
                if (WeatherPageView.isGpsCity && city.getFromGps() == 2 && state == 2 && !isGpsEnabled()) {
                    new AlertDialog.Builder(this)
                            .setTitle("未开启定位服务")
                            .setMessage("请开启定位服务，以方便获得您所在位置的天气信息")
                            .setPositiveButton("打开定位服务", new LocationSettingsListener(this))
                            .setNeutralButton("忽略", new LocationFailedListener(this))
                            .show();
                }
                break;
            default:
                // The fetch runs on a worker thread, and its result reaches CityWeatherHandler.
                fetchWeather(city.getId(), new CityWeatherHandler(this));
                break;
        }
    }

    /**
     * Fraction from the previous scroll callback. Comparing against it gives the scroll direction,
     * and it is pinned to 1.0 once progress passes scrollRange.
     */
    private float lastProgress;

    /**
     * Each call loads a fresh animation and attaches a ViewVisibilityListener that is given
     * finalVisibility.
     */
    private void animateView(final View target, int animResId, final int finalVisibility) {
        Animation anim = AnimationUtils.loadAnimation(this, animResId);
        anim.setAnimationListener(new ViewVisibilityListener(this, target, finalVisibility));
        // Cancels any animation still running on the view, so the new one replaces it instead of
        // overlapping it.
        target.clearAnimation();
        target.startAnimation(anim);
    }

    /**
     * -1 means no request. resolveSelectedIndex resets it to -1 every time it runs.
     */
    private static int pendingCityIndex = -1;

    public static void requestWidgetCity() {
        widgetCityPending = true;
    }

    /**
     * Also raises forceRefresh, so the next resume scrolls the chosen page to its top.
     */
    public static void setPendingCityIndex(int index) {
        pendingCityIndex = index;
        forceRefresh = true;
    }

    /**
     * Complete means the city has data, both the forecast and a non-empty real-time record exist,
     * and the forecast holds more than three days. So three days fail and four pass, and any
     * exception counts as incomplete.
     */
    private boolean isDataComplete(CityWeatherInfo city) {
        try {
            if (!city.isNullData()) {
                DayWeatherInfo weatherInfo = city.getWeatherInfo();
                RealTimeWeatherInfo realTimeInfo = city.getRealTimeWeather();
                if (weatherInfo == null || realTimeInfo == null || realTimeInfo.isNullData() || weatherInfo.getDays().size() <= 3) {
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Highlights one dot, with the index clamped to the last dot because buildIndicators creates
     * at most five. With seven cities, index 6 lights dot 4, and so does index 4. With no dots the
     * loop does nothing.
     */
    private void updateIndicator(int selectedIndex) {
        int maxIndex = selectedIndex;
        if (maxIndex >= this.indicatorLayout.getChildCount()) {
            maxIndex = this.indicatorLayout.getChildCount() - 1;
        }
        for (int i = 0; i < this.indicatorLayout.getChildCount(); i++) {
            View child = this.indicatorLayout.getChildAt(i);
            if (child instanceof ImageView) {
                ImageView indicator = (ImageView) child;
                if (i == maxIndex) {
                    indicator.setImageResource(R.drawable.weather_point);
                } else {
                    indicator.setImageResource(R.drawable.weather_point_null);
                }
            }
        }
    }

    /**
     * Splits the stored name on dots. "A" shows A and hides the district, "A.B" shows A with
     * district B, and three or more parts leave the name and district untouched. The GPS marker
     * shows only when getFromGps() returns 2. pageIndex must lie inside cityList.
     */
    private void updateCityHeader(int pageIndex) {
        if (cityList.size() > 0) {
            CityWeatherInfo city = cityList.get(pageIndex);
            if (city != null) {
                String[] parts = city.getCityName().split("\\.");
                if (parts.length == 1) {
                    this.cityNameView.setText(parts[0]);
                    this.districtView.setVisibility(View.GONE);
                } else if (parts.length == 2) {
                    this.cityNameView.setText(parts[0]);
                    this.districtView.setText(parts[1]);
                    this.districtView.setVisibility(View.VISIBLE);
                }
                if (city.getFromGps() == 2) {
                    this.gpsIcon.setVisibility(View.VISIBLE);
                } else {
                    this.gpsIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Linear search by id; returns null when no city matches.
     */
    final CityWeatherInfo findCityById(int cityId) {
        for (CityWeatherInfo city : cityList) {
            if (city.getId() == cityId) {
                return city;
            }
        }
        return null;
    }

    /**
     * An index of -1 means the pager's current item. Pushes the city's index, name and code into
     * the controller, then sets header visibility from darkMode; the share panel ends up hidden
     * either way. Does nothing when the list is empty.
     */
    private void refreshView(int pageIndex) {
        Log.e("TESTX", "refresh_view");
        if (cityList.size() > 0) {
            if (pageIndex == -1) {
                pageIndex = this.cityPager.getCurrentItem();
            }
            updateCityHeader(pageIndex);
            updateIndicator(pageIndex);
            CityWeatherInfo city = cityList.get(pageIndex);
            this.controller.setCityIndex(pageIndex);
            this.controller.setCityName(city.getCityName());
            this.controller.setCityCode(city.getCityCode());
            this.temperatureView.setText(city.getTemperature());
            int icon = city.getWeatherImg();
            this.weatherIconView.setImageResource(icon);
            if (!this.darkMode) {
                this.temperatureView.setVisibility(View.INVISIBLE);
                this.weatherIconView.setVisibility(View.INVISIBLE);
                this.bgIcon.setVisibility(View.VISIBLE);
                this.sharePanel.setVisibility(View.INVISIBLE);
                return;
            }
            this.temperatureView.setVisibility(View.VISIBLE);
            this.weatherIconView.setVisibility(View.VISIBLE);
            this.bgIcon.setVisibility(View.INVISIBLE);
            this.sharePanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the dots from scratch. With zero or one city they are hidden; otherwise there is
     * one 3dp dot per city, up to five, so eight cities give five dots.
     */
    private void buildIndicators() {
        this.indicatorLayout.removeAllViews();
        if (cityList.size() <= 1) {
            this.indicatorLayout.setVisibility(View.INVISIBLE);
            return;
        }
        this.indicatorLayout.setVisibility(View.VISIBLE);
        // At most five indicator dots are shown
        int count = 5;
        if (cityList.size() <= 5) {
            count = cityList.size();
        }
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(this);
            indicator.setImageResource(R.drawable.weather_point_null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CalendarUtils.dpToPxForContext(this, 3.0f), CalendarUtils.dpToPxForContext(this, 3.0f));
            params.weight = 1.0f;
            params.leftMargin = CalendarUtils.dpToPxForContext(this, 2.0f);
            params.rightMargin = params.leftMargin;
            this.indicatorLayout.addView(indicator, params);
        }
    }

    /**
     * All of these actions go to timeReceiver, which onDestroy unregisters.
     */
    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("com.ralrazo.action.FIRST_CITY");
        filter.addAction("com.ralrazo.action.CITY");
        filter.addAction("com.ralrazo.action.STOP_ALARM");
        filter.addAction("com.ralrazo.action.START_ALARM");
        filter.addAction("com.ralrazo.action.city.family");
        filter.addAction("com.ralrazo.action.UPDATE_WEATHER");
        registerReceiver(this.timeReceiver, filter);
    }

    private BroadcastReceiver timeReceiver = new WeatherActionReceiver(this);

    /**
     * Composes a share image as wide as the pager and as tall as the header plus the pager. The
     * current background is stretched over the whole area, the header is drawn at the top, and the
     * canvas is shifted down by the header height before the page content is drawn. A 200px header
     * over a 1000px pager gives a 1200px-tall bitmap.
     */
    final Bitmap captureScreen() {
        WeatherPageView weather_page = this.cityAdapter.getPageView(this.cityPager.getRealPosition());
        this.cityPager.getRootView();
        int contentHeight = this.cityPager.getHeight() + this.headerView.getHeight();
        int width = this.cityPager.getWidth();
        WeatherBackgroundManager.getInstance(this).prepareBackground();
        Bitmap bk = WeatherBackgroundManager.getInstance(this).getCurrentBitmap();
        Bitmap cap = Bitmap.createBitmap(width, contentHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cap);
        canvas.drawBitmap(bk, null, new Rect(0, 0, width, contentHeight), new Paint());
        this.headerView.draw(canvas);
        canvas.translate(0.0f, (float) this.headerView.getHeight());
        weather_page.drawContent(canvas);
        return cap;
    }

    private void refreshCurrent() {
        refreshView(-1);
    }

    private boolean isGpsEnabled() {
        return ((LocationManager) getSystemService("location")).isProviderEnabled("gps");
    }

    /**
     * Returns the first position whose city code matches, or -1 for an empty code or no match.
     * city_code must not be null.
     */
    public int indexOfCityCode(String city_code) {
        if (!city_code.isEmpty()) {
            int count = cityList.size();
            for (int i = 0; i < count; i++) {
                if (cityList.get(i).getCityCode().equals(city_code)) {
                    Log.d("index", new StringBuilder(String.valueOf(i)).toString());
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onScrollStart() {
    }

    /**
     * Called by the pager when a page becomes current. It redraws the header, then asks
     * WeatherManager whether the page's city is stale. If so, it queues the city through
     * UpdateWeatherService.addTopTask and shows the page's refreshing state.
     */
    @Override
    public void onPageChanged(int cityIndex) {
        refreshCurrent();
        WeatherPageView child = this.cityAdapter.getPageView(cityIndex);
        if (child != null) {
            child.loadAds();
            child.refreshIfNeeded();
            if (this.weatherManager.loadCityIfExpired(child.cityCode, child.cityName, child.gpsType)) {
                UpdateWeatherService.addTopTask(this, child.cityId.intValue(), child.cityCode);
                child.showRefreshing();
            }
            child.bindAdPreDraw();
        }
    }

    /**
     * Starts a new thread on every call.
     */
    void fetchWeather(int cityId, Handler callback) {
        new Thread(new CityWeatherLoader(this, cityId, callback)).start();
    }

    /**
     * The checks run in order: a city without a code, a city in update state 3, then data
     * completeness. Only complete data is shared, by posting ShareRunnable 30 ms later on
     * uiHandler. cityList must have an entry at the pager's current item.
     */
    public void shareWeather(View view) {
        CalendarAnalytics.trackEvent(this, 210001);
        CityWeatherInfo info = cityList.get(this.cityPager.getCurrentItem());
        if (TextUtils.isEmpty(info.getCityCode())) {
            Toast.makeText(this, R.string.ui_weaherhome_noref, Toast.LENGTH_SHORT).show();
            return;
        } else if (info.getUpdateState() == 3) {
            Toast.makeText(this, "天气正在更新中，请稍候再分享", Toast.LENGTH_SHORT).show();
            return;
        } else if (isDataComplete(info)) {
            this.uiHandler.postDelayed(new ShareRunnable(this, info, view), 30);
            return;
        } else {
            Toast.makeText(this, "天气数据不完整，无法进行分享", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Does nothing until the adapter exists; otherwise resets the state to 0 and redraws the
     * header.
     */
    void clearUpdateState(CityWeatherInfo city) {
        if (this.cityAdapter != null) {
            city.setUpdateState(0);
            refreshCurrent();
        }
    }

    /**
     * Returns 0, not -1, when no city has this id, so callers land on the first city.
     */
    final int indexOfCityId(int cityId) {
        int count = cityList.size();
        for (int i = 0; i < count; i++) {
            if (cityList.get(i).getId() == cityId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only a page whose cityCode equals the literal "000000000" takes the new city info and
     * triggers a load through WeatherManager. Every other page is left alone.
     */
    void saveLocatedCity(CityWeatherInfo city) {
        WeatherPageView page = this.cityAdapter.findPageById(city.getId());
        if (page != null && "000000000".equals(page.cityCode)) {
            page.setCityInfo(city);
            this.weatherManager.loadCity(city.getCityCode(), city.getCityName(), city.getFromGps());
        }
    }

    /**
     * Must run after weatherManager is set, because it hands the adapter to it. It must also run
     * before initViews, which attaches this adapter to the pager.
     */
    void initData() {
        this.prefs = ConfigHelper.getInstance(getApplicationContext());
        cityList = WeatherViewHolder.loadCities(this, Boolean.valueOf(false));
        this.cityAdapter = new CityAdapter(this, cityList);
        this.weatherManager.adapter = this.cityAdapter;
    }

    /**
     * Registers this activity as the pager's selection listener, so page changes arrive in
     * onPageChanged. Three of the click targets lead to the weather settings screen.
     */
    void initViews() {
        setContentView(R.layout.ui_weather_home_aty);
        this.cityPager = (CustomViewPager) findViewById(R.id.vp_weather_main);
        this.cityPager.setHorizontalFadingEdgeEnabled(true);
        this.weatherManager.pager = this.cityPager;
        this.indicatorLayout = (LinearLayout) findViewById(R.id.layout_pointgroup);
        this.indicatorLayout.setOnClickListener(this);
        this.cityNameView = (TextView) findViewById(R.id.tv_cityname);
        this.districtView = (TextView) findViewById(R.id.tv_districtname);
        this.gpsIcon = (ImageView) findViewById(R.id.img_goms);
        this.cityPager.setAdapter(this.cityAdapter);
        this.cityPager.setPageSelectListener(this);
        this.headerView = findViewById(R.id.layout_header);
        this.temperatureView = (TextView) findViewById(R.id.tv_weatherinfo_temperature);
        this.weatherIconView = (ImageView) findViewById(R.id.img_weatherinfo_weatherimg);
        findViewById(R.id.img_weatherset).setOnClickListener(this);
        this.headerView.setOnClickListener(this);
        this.sharePanel = findViewById(R.id.ll_weather_share);
        this.sharePanel.setOnClickListener(this);
        this.bgIcon = (ImageView) findViewById(R.id.weatherheader_default_img);
        this.bgIcon.setOnClickListener(this);
        this.headerView.findViewById(R.id.img_location).setOnClickListener(this);
        findViewById(R.id.weatherheader_default_addcity).setOnClickListener(this);
    }

    /**
     * Forwards progress to the other pages, then maps it onto the parent's darkening. With
     * scrollRange 400, progress 200 gives 0.5; if the previous fraction was lower and the header
     * is light, it switches to dark. Scrolling back from 0.6 to 0.5 switches it to light, so at
     * exactly 0.5 the direction decides which branch applies. Progress above the range pins the
     * darkening to 1.0, and negative progress is stored but otherwise ignored. The parent activity
     * must be a UIMainActivity, or the cast fails.
     */
    public void onScrollProgress(int progress) {
        this.cityAdapter.dispatchToOthers(this.cityPager.getRealPosition(), progress);
        UIMainActivity parent_activity = (UIMainActivity) getParent();
        this.currentScroll = progress;
        if (progress >= 0) {
            if (progress > this.scrollRange) {
                parent_activity.setBkDarkProgress(1.0f);
                this.lastProgress = 1.0f;
                if (!this.darkMode) {
                    animateView(this.temperatureView, R.anim.weather_header_slide_in, View.VISIBLE);
                    animateView(this.weatherIconView, R.anim.weather_header_fade_in, View.VISIBLE);
                    animateView(this.sharePanel, R.anim.weather_header_slide_out, View.INVISIBLE);
                    animateView(this.bgIcon, R.anim.weather_header_fade_out, View.INVISIBLE);
                    this.darkMode = true;
                    return;
                }
                return;
            }
            float fProgrgress = ((float) progress) / ((float) this.scrollRange);
            parent_activity.setBkDarkProgress(fProgrgress);
            if (fProgrgress >= 0.5f && this.lastProgress < fProgrgress && !this.darkMode) {
                animateView(this.temperatureView, R.anim.weather_header_slide_in, View.VISIBLE);
                animateView(this.weatherIconView, R.anim.weather_header_fade_in, View.VISIBLE);
                animateView(this.sharePanel, R.anim.weather_header_slide_out, View.INVISIBLE);
                animateView(this.bgIcon, R.anim.weather_header_fade_out, View.INVISIBLE);
                this.darkMode = true;
            } else if (fProgrgress <= 0.5f && this.lastProgress > fProgrgress && this.darkMode) {
                animateView(this.temperatureView, R.anim.weather_header_fade_out, View.INVISIBLE);
                animateView(this.weatherIconView, R.anim.weather_header_slide_out, View.INVISIBLE);
                animateView(this.sharePanel, R.anim.weather_header_fade_in, View.INVISIBLE);
                animateView(this.bgIcon, R.anim.weather_header_slide_in, View.VISIBLE);
                this.darkMode = false;
            }
            this.lastProgress = fProgrgress;
        }
    }

    /**
     * Priority, highest first: a notification city code (cleared from prefs once read), then the
     * widget's city or pendingCityIndex, then on later loads the controller's current city, and
     * finally 0. Example: pendingCityIndex 2 with a notification code found at 4 yields 4. A
     * notification code that is not found yields -1 and falls through to the defaults. A widget
     * city id of 0 or less is ignored.
     */
    int resolveSelectedIndex() {
        int index = -1;
        if (widgetCityPending) {
            widgetCityPending = false;
            int targetCityId = WidgetHelper.getWidgetPrefs(getApplicationContext(), "widgeFileName").getInt("Widget_CityID", 0);
            if (targetCityId > 0) {
                index = indexOfCityId(targetCityId);
            }
        } else if (pendingCityIndex != -1) {
            index = pendingCityIndex;
        }
        String notifyCityCode = this.prefs.getStringOrDefault("notify_cityCode", "");
        if (!notifyCityCode.equals("")) {
            index = indexOfCityCode(notifyCityCode);
            this.prefs.putString("notify_cityCode", "");
            this.prefs.commit();
        }
        if (index == -1) {
            if (this.firstLoad) {
                index = 0;
            } else {
                index = indexOfCityCode(this.controller.getCityCode());
                if (index == -1) {
                    index = 0;
                }
            }
        }
        // Cleared on every call, so a pending index set alongside a widget request is discarded
        // unused.
        pendingCityIndex = -1;
        return index;
    }

    /**
     * Rebuilds the dots and empty state from the freshly loaded list, picks the city and redraws
     * the header. The pager moves only on the first load, when the selection differs, or when
     * WeatherViewHolder reports dirty data. The dirty flag is cleared at the end in every case.
     */
    void reloadCities() {
        cityList = WeatherViewHolder.loadCities(this, Boolean.valueOf(false));
        buildIndicators();
        updateEmptyState();
        int backgroundIndex;
        int selectedIndex = resolveSelectedIndex();
        refreshView(selectedIndex);
        if (this.firstLoad || this.cityPager.getCurrentItem() != selectedIndex || WeatherViewHolder.isDirty()) {
            if (WeatherViewHolder.isDirty()) {
                // While deferUpdates is true, the data change and the page move run first;
                // updatePendingViews then runs after the move.
                this.cityAdapter.deferUpdates = true;
                this.cityAdapter.notifyDataSetChanged();
                this.cityPager.setCurrentItem(selectedIndex, true);
                this.cityAdapter.deferUpdates = false;
                this.cityAdapter.updatePendingViews();
            } else {
                this.cityPager.setCurrentItem(selectedIndex, true);
            }
            if (this.firstLoad) {
                this.firstLoad = false;
            }
        } else if (this.weatherManager.bkTypeChanged()) {
            // When the pager stays put, only a background change is handled. The page is looked up
            // at selectedIndex % 3, so index 4 resumes page 1.
            backgroundIndex = selectedIndex % 3;
            WeatherPageView page = this.cityAdapter.getPageView(backgroundIndex);
            if (page != null) {
                page.onResume();
            }
        }
        WeatherViewHolder.setDirty(false);
    }

    /**
     * Starts the settings screen only if isIntentMissing reports that the intent resolves.
     */
    void openWeatherSettings() {
        Intent weatherIntent = new Intent(this, UIWeatherSetAty.class);
        weatherIntent.setClassName(getPackageName(), UIWeatherSetAty.class.getName());
        if (!CalendarUtils.isIntentMissing(this, weatherIntent)) {
            startActivity(weatherIntent);
        }
    }

    private View headerView;
    private View sharePanel;
    private TextView cityNameView;
    private TextView districtView;
    private ImageView gpsIcon;
    private TextView temperatureView;
    private ImageView weatherIconView;

    /**
     * With no cities and the first_to_weather preference true (its default), it opens settings and
     * returns false without touching any views. With no cities and that preference false, it shows
     * the empty layout and reschedules message 0, replacing any pending one. Returns true in every
     * other case.
     */
    boolean updateEmptyState() {
        if (cityList.size() < 1) {
            if (this.prefs.getBoolean("first_to_weather", true)) {
                openWeatherSettings();
                return false;
            } else {
                this.headerView.setVisibility(View.INVISIBLE);
                findViewById(R.id.ll_weather_empty).setVisibility(View.VISIBLE);
                this.cityPager.setVisibility(View.INVISIBLE);
                this.refreshHandler.removeMessages(0);
                this.refreshHandler.sendEmptyMessageDelayed(0, 1000);
                ((TextView) findViewById(R.id.weather_home_city_title)).setText(R.string.ui_weaherhome_city);
            }
        } else {
            this.headerView.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_weather_empty).setVisibility(View.GONE);
            this.cityPager.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Starts a location lookup each time the window attaches; the results go to LocationCallback.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        new LocationFinder(this).locate(this, new LocationCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_weatherset:
                openWeatherSettings();
                break;
            case R.id.ll_weather_share:
                shareWeather(v);
                break;
            case R.id.weatherheader_default_img: {
                CalendarAnalytics.trackEvent(this, 140017);
                Intent alarmIntent = new Intent();
                alarmIntent.putExtra("fromAlarm", false);
                // isStop is true exactly when AlarmSoundPlayer.stopped is false.
                if (AlarmSoundPlayer.stopped) {
                    alarmIntent.putExtra("isStop", false);
                } else {
                    alarmIntent.putExtra("isStop", true);
                }
                alarmIntent.setAction("com.ralrazo.UI1.Alarm.AlarmReceivers");
                sendBroadcast(alarmIntent);
                break;
            }
            case R.id.weatherheader_default_addcity:
                openWeatherSettings();
                break;
            case R.id.img_location:
                openWeatherSettings();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters. weatherManager must exist before initData stores the adapter on it, and
     * initData must precede initViews, which attaches that adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.weatherManager = WeatherManager.getInstance(getApplicationContext());
        initData();
        initViews();
        registerTimeReceiver();
        Log.e("DDD", "uiweather.onCreate.end");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions from unregistering, such as for a receiver that is not registered, are
            // ignored.
            unregisterReceiver(this.timeReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Reapplies the darkening from the saved scroll, so 150 of 300 restores 0.5 and anything past
     * the range restores 1.0. It then handles forceRefresh, broadcasts to the main activity when
     * there are no cities, and shows the current page's tip.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!this.isPaused) {
            if (!this.listenerAdded) {
                this.cityPager.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
            }
            reloadCities();
            if (this.scrollRange > 0 && this.currentScroll >= 0) {
                UIMainActivity parent_activity = (UIMainActivity) getParent();
                if (this.currentScroll > this.scrollRange) {
                    parent_activity.setBkDarkProgress(1.0f);
                } else {
                    parent_activity.setBkDarkProgress(((float) this.currentScroll) / ((float) this.scrollRange));
                }
            }
            if (forceRefresh && this.cityAdapter != null) {
                WeatherPageView page = this.cityAdapter.getPageView(this.cityPager.getRealPosition());
                if (page != null) {
                    page.setScrollPosition(0);
                    forceRefresh = false;
                }
            }
            if (cityList.size() == 0) {
                Intent emptyIntent = new Intent();
                emptyIntent.setAction("com.ralrazo.UI1.UIMainActivity.MyBroadcastReceiver.nocity");
                getApplication().sendBroadcast(emptyIntent);
            }
            if (this.cityAdapter != null) {
                WeatherPageView page = this.cityAdapter.getPageView(this.cityPager.getRealPosition());
                if (page != null) {
                    page.showTip();
                }
            }
        }
    }

    /**
     * Numbers of the most recently picked contact, refilled by each onActivityResult and offered
     * in the choice dialog.
     */
    List<String> phoneNumbers = new ArrayList();
    /**
     * Set only when the picked contact has more than one number.
     */
    String selectedContactName = "";
    private DialogInterface.OnClickListener phoneChoiceListener = new CallDialogListener(this);

    /**
     * Uses request code 0. If no contact picker can start, a toast is shown instead.
     */
    public void pickContact() {
        try {
            startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 0);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开通信录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the picked contact's display_name and _id, then collects every phone number (column
     * data1) whose contact_id matches; with no numbers nothing further happens. The contact cursor
     * is managed by the activity, while the phones cursor is closed here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; the request code is not checked.
        if (resultCode == RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = managedQuery(data.getData(), null, null, null, null);
            cursor.moveToFirst();
            String contactName = cursor.getString(cursor.getColumnIndex("display_name"));
            String contactId = cursor.getString(cursor.getColumnIndex("_id"));
            Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{String.valueOf(contactId)}, null);
            this.phoneNumbers.clear();
            while (phones.moveToNext()) {
                this.phoneNumbers.add(phones.getString(phones.getColumnIndex("data1")));
            }
            phones.close();
            // Several numbers: let the user choose; a single number is called directly
            if (this.phoneNumbers.size() > 1) {
                this.selectedContactName = contactName;
                new AlertDialog.Builder(this).setTitle("选择号码").setItems(this.phoneNumbers.toArray(new String[this.phoneNumbers.size()]), this.phoneChoiceListener).create().show();
            } else if (this.phoneNumbers.size() == 1) {
                try {
                    startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.phoneNumbers.get(0))));
                } catch (Exception e) {
                    Toast.makeText(this, "无法拨打电话", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
