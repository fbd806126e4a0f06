/*
 * Builds and runs one city's weather page. It inflates the layout, sizes the top WeatherCard panel
 * and turns the entities of a loaded WeatherCityData into a column of cards chosen by entity type.
 * Loads use the city fields from setCityInfo and start from pull-down refresh or the retry button
 * through weatherManager.loadCity and UpdateWeatherService.addTopTask. The result returns through
 * onWeatherLoaded, which rebuilds the cards and switches between the content, retry and spinner
 * panes. viewState, shared with PullDownListener, gates background and ad work. Scroll events
 * reach the host activity and ad cards, and background images are checked on disk before dispatch
 * or download.
 */
package com.ralrazo.UI1.weather.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.Control.UpdateWeatherService;
import com.ralrazo.Ctrl.MainScrollView;
import com.ralrazo.Ctrl.ScrollCallback;
import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.UI1.R;
import com.ralrazo.UI1.baidu.assistant.BaiduAssistantManager;
import com.ralrazo.UI1.detail.parse.WeatherCityHelper;
import com.ralrazo.UI1.detail.tip.DetailTipAty;
import com.ralrazo.UI1.weather.UIWeatherHomeAty;
import com.ralrazo.UI1.weather.WeatherBgDownloader;
import com.ralrazo.UI1.weather.WeatherCityData;
import com.ralrazo.UI1.weather.WeatherHeaderView;
import com.ralrazo.UI1.weather.WeatherLoadTask;
import com.ralrazo.UI1.weather.background.BackgroundTask;
import com.ralrazo.UI1.weather.background.WeatherBackgroundManager;
import com.ralrazo.UI1.weather.bean.AdEntity;
import com.ralrazo.UI1.weather.bean.BaseWeatherEntity;
import com.ralrazo.UI1.weather.bean.DaysWeatherEntity;
import com.ralrazo.UI1.weather.bean.HoursWeatherEntity;
import com.ralrazo.UI1.weather.bean.LivingEntity;
import com.ralrazo.UI1.weather.bean.NewsEntity;
import com.ralrazo.UI1.weather.bean.TomorrowWeatherEntity;
import com.ralrazo.UI1.weather.bean.WeatherEntity;
import com.ralrazo.UI1.weather.detail.WeatherDetailActivity;
import com.ralrazo.UI1.weather.view.card.AdCard;
import com.ralrazo.UI1.weather.view.card.BaseCard;
import com.ralrazo.UI1.weather.view.card.DaysCard;
import com.ralrazo.UI1.weather.view.card.HourlyWeatherCard;
import com.ralrazo.UI1.weather.view.card.LivingCardView;
import com.ralrazo.UI1.weather.view.card.NewsCardView;
import com.ralrazo.UI1.weather.view.card.PeopleCard;
import com.ralrazo.UI1.weather.view.card.WeatherCard;
import com.ralrazo.UI1.weather.view.card.WindHumidityCard;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.scenelib.customeview.PullDownScrollView;
import com.ralrazo.scenelib.customeview.RoundLoadView;
import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.core.EnvironmentInfo;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 天气页面view
 * Weather
 */
public class WeatherPageView implements View.OnClickListener, ScrollCallback
{
    /**
     * Static, so it is shared by every page instance. PullDownListener sets it to true when a
     * GPS-located page (gpsType 2) is refreshed, and nothing here resets it.
     */
    public static boolean isGpsCity = false;
    /**
     * Set only by setCityInfo and left untouched by reset. The ad code compares this field, not
     * cityCode, against the controller's current city.
     */
    private String currentCityCode;
    View rootView;
    private View loadingView;
    private WeatherHeaderView pullDownHelper;
    MainScrollView mainScrollView;
    PullDownScrollView pullDownScrollView;
    private LinearLayout contentLayout;
    WeatherCard topPanel;
    private boolean pendingReload = false;
    /**
     * Passed to cards and background calls. It stays null until setCityInfo receives a non-null
     * info.
     */
    private CityWeatherInfo cityInfo = null;
    WeatherCityData weatherData = null;
    public Integer cityId = 0;
    public String cityCode = "";
    public String cityName = "";
    public int gpsType = 0;
    public int pendingState = 0;
    int scrollPosition = 0;

    /**
     * Height of the top weather panel: display height minus 129dp in pixels. If 129dp is 387px on
     * a 1920px tall screen, this is 1533. It is also the snap target in onScrollIdle and the
     * offset added to ad scroll positions.
     */
    int headerHeight = EnvironmentInfo.displayBounds[1] - CalendarUtils.dpToPx(129.0F);
    int screenWidth = EnvironmentInfo.displayBounds[0];
    DaysCard daysView = null;
    boolean dirty = false;
    int pendingCount = 0;
    int retryCount = 0;
    int tickCount = 0;
    /**
     * Load state: 0 after setCityInfo or reset, 1 while a refresh runs, 2 once data is shown, 3
     * after a failed load. Background refresh and loadAds act only at 2.
     */
    int viewState = 0;
    /**
     * Visible pane: 0 is content, 1 is the retry pane from showLoading, 2 is the spinner pane from
     * showError. Because it starts at 0, showContent changes nothing until a failure has set it.
     */
    int displayState = 0;
    private int lastHeight = 0;
    /**
     * Parallel to adEntities. createItemView appends an ad card and its entity together, and
     * loadAds pairs them by index. Elements are cast to AdCard wherever they are read.
     */
    private List<BaseCard> adViews = new ArrayList<BaseCard>();
    private List<BaseWeatherEntity> adEntities = new ArrayList<BaseWeatherEntity>();
    /**
     * Holds the last card built for each entity type. A later entity of the same type replaces the
     * map entry, while both views stay in the layout.
     */
    private HashMap<Integer, BaseCard> viewsByType = new HashMap<Integer, BaseCard>();
    /**
     * Message 0 drives the retry animation loop. showLoading cancels any pending message 0 before
     * rescheduling, so only one loop runs.
     */
    Handler refreshHandler = new RefreshHandler(this);
    private Animation loadAnimation;
    UIWeatherHomeAty homeActivity;
    private Context appContext;

    /**
     * 初始化主view
     */
    public WeatherPageView(UIWeatherHomeAty context)
    {
        // initView must run before initListeners, because the listeners attach to views it
        // inflates and getContext reads rootView.
        loadAnimation = AnimationUtils.loadAnimation(context, R.anim.weather_page_loading_rotate);
        loadAnimation.setInterpolator(new LinearInterpolator());
        initView(context);
        initListeners();
        homeActivity = context;
        appContext = context;
    }

    /**
     * Inflates the page without a parent, attaches the pull-down header and sizes the top panel to
     * headerHeight. Every later method relies on rootView and these view fields being set here.
     */
    public void initView(Context context)
    {
        rootView = LayoutInflater.from(context).inflate(R.layout.city_weather_page,
                null);
        loadingView = rootView.findViewById(R.id.weather_page_loading);
        mainScrollView = (MainScrollView) rootView.findViewById(R.id.weather_page_scroll);
        pullDownScrollView = (PullDownScrollView) rootView.findViewById(R.id.weather_page_pull_down);
        pullDownHelper = new WeatherHeaderView(context);
        pullDownScrollView.setHeaderView(pullDownHelper);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.weather_page_content);
        topPanel = new WeatherCard(rootView.findViewById(R.id.weather_page_top), this);
        //设置上部天气显示界面高度
        topPanel.setHeight(headerHeight);
        rootView.findViewById(R.id.weather_page_bottom);
        // Routes scroll stops and scroll progress to onScrollIdle and onScrollChanged.
        mainScrollView.setScrollCallback(this);
    }

    /**
     * Starts the intent only when BaiduAssistantManager.canResolve accepts it; otherwise nothing
     * happens. An ActivityNotFoundException that still occurs is caught and reported with a long
     * toast.
     */
    public void startIntentSafely(Context ctx, Intent intent)
    {
        if (BaiduAssistantManager.canResolve(ctx, intent))
        {
            try
            {
                ctx.startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                Toast.makeText(ctx, "\u6d4f\u89c8\u5668\u542f\u52a8\u5931\u8d25", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 滚动停在头部高度附近时，自动对齐到头部位置
     */
    @Override
    public void onScrollIdle()
    {
        // Snapping applies only once a days card exists. The window is 60dp either side of
        // headerHeight, both ends excluded. For example, with 60dp as 180px and headerHeight 1533,
        // a stop at 1400 scrolls to 1533, while stops at 1353 or 1713 stay put.
        if (daysView != null)
        {
            int threshold = CalendarUtils.dpToPxForContext(getContext(), 60.0F);
            int scrollY = mainScrollView.getScrollY();
            if (scrollY > headerHeight - threshold && scrollY < threshold + headerHeight)
            {
                mainScrollView.smoothScrollTo(0, headerHeight);

            }
        }
    }

    /**
     * Forwards each scroll change to the host activity, then updates the ad cards. The context
     * must be a UIWeatherHomeAty, or the cast fails.
     */
    @Override
    public void onScrollChanged(int progress)
    {
        ((UIWeatherHomeAty) getContext()).onScrollProgress(progress);
        updateAdPositions(progress);
    }

    public void onWeatherLoaded(int result, int from, WeatherCityData data)
    {
        // A nonzero result or null data is a failure. A failed network load shows the retry pane,
        // a failed cache load shows the spinner pane, and any other mode only sets viewState to 3.
        if (result != 0 || data == null)
        {
            this.viewState = 3;
            if (from == WeatherLoadTask.MODE_NETWORK)
            {
                showLoading();
            }
            else if (from == WeatherLoadTask.MODE_CACHE)
            {
                showError();
            }

        }
        else
        {
            resetPullDownState();
            this.weatherData = data;
            viewState = 2;
            //重新建立天气详情界面
            rebuildContent();
            // The background is refreshed only when this page's city is the controller's current
            // city.
            if (cityCode.equals(homeActivity.controller.getCityCode()))
            {
                refreshIfNeeded();
            }
            //显示主体内容
            showContent();
            // Runs after rebuildContent so that adViews already holds the newly built ad cards.
            bindAdPreDraw();
        }
    }

    /**
     * Draws the card column onto a canvas supplied by the caller.
     */
    public void drawContent(Canvas canvas)
    {
        contentLayout.draw(canvas);
    }


    /**
     * Reports whether the GPS provider is enabled, as read from the system LocationManager.
     */
    final boolean isGpsEnabled()
    {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The root view was inflated from the constructor's activity, so this returns that activity.
     */
    final Context getContext()
    {
        return rootView.getContext();
    }

    public void setCityInfo(CityWeatherInfo info)
    {
        // A null info is ignored, and the previous city stays. Otherwise the code, name, GPS flag
        // and id are copied, viewState returns to 0, and the code and name are mirrored into the
        // pull-down view.
        if (info != null)
        {
            currentCityCode = info.getCityCode();
            viewState = 0;
            cityInfo = info;
            cityCode = info.getCityCode();
            cityName = info.getCityName();
            gpsType = info.getFromGps();
            cityId = info.getId();
            pullDownScrollView.cityCode = cityCode;
            pullDownScrollView.cityName = cityName;
        }
    }

    /**
     * Returns false when the controller has no current city; otherwise it makes an exact string
     * comparison with code.
     */
    public boolean isCurrentCity(String code)
    {
        if (homeActivity.controller.getCityCode() == null)
        {
            return false;
        }
        return homeActivity.controller.getCityCode().equals(code);
    }


    public void showRefreshing()
    {
        // Prevents a second call from restarting a refresh that is already running. viewState
        // stays 1 until onWeatherLoaded sets 2 or 3.
        if (viewState != 1)
        {
            viewState = 1;
            pullDownScrollView.startRefresh();
        }
    }

    /**
     * Stores y and jumps there without animation.
     */
    public void setScrollPosition(int y)
    {
        scrollPosition = y;
        mainScrollView.scrollTo(0, y);
    }

    /**
     * Clears the city fields and the pull-down view's copies. currentCityCode, cityInfo,
     * weatherData and the built cards are left as they are.
     */
    public void reset()
    {
        viewState = 0;
        cityCode = "";
        cityName = "";
        gpsType = 0;
        cityId = 0;
        pendingState = 0;
        pullDownScrollView.cityCode = cityCode;
        pullDownScrollView.cityName = cityName;
    }

    public void bindAdPreDraw()
    {
        // Runs only when this page shows the controller's current city and has ad cards.
        if (this.currentCityCode == null || homeActivity.controller.getCityCode() == null
                || !this.currentCityCode.equals(homeActivity.controller.getCityCode())
                || adViews == null
                || adViews.size() == 0)
        {
            return;
        }
        // Each ad card whose ad view is visible gets a one-shot ScrollPreDrawListener, so it
        // learns its scroll offset on the next frame before any scroll event arrives.
        for (int i = 0; i < adViews.size(); i++)
        {

            AdCard adCard = (AdCard) adViews.get(i);
            if (adCard == null || adCard.getRootView() == null
                    || adCard.adView == null || adCard.adView.getView() == null
                    || adCard.adView.getView().getVisibility() != View.VISIBLE)
            {
                continue;
            }
            final View view = adCard.getRootView();
            view.getViewTreeObserver().addOnPreDrawListener(new ScrollPreDrawListener(this, view, adCard));
        }
    }


    public void initListeners()
    {
        // Wires pull-down refresh to PullDownListener, the retry button to onClick, and a pre-draw
        // listener to the scroll view.
        pullDownScrollView.setOnRefreshListener(new PullDownListener(this));
        rootView.findViewById(R.id.weather_page_retry).setOnClickListener(this);
        mainScrollView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
    }

    /**
     * Builds the card for one non-header entity, chosen by entity.type: 101 wind and humidity, 200
     * days, 300 hourly, 400 living, 500 people, 600 ad, 700 news. It returns null for any other
     * type and when type 500 has nothing to show; rebuildContent skips nulls.
     */
    private BaseCard createItemView(final BaseWeatherEntity entity)
    {
        BaseCard card;
        switch (entity.type)
        {
            case 101:
                card = new WindHumidityCard(getContext());
                ((WindHumidityCard) card).bindData(entity);
                return card;
            case 200:
                // Keeping daysView enables snapping in onScrollIdle.
                daysView = new DaysCard((Activity) getContext(), cityName, contentLayout);
                card = daysView;
                // A screen of exactly 640 by 960 gets 78% of headerHeight instead of 68%, plus
                // 40dp in both cases. With headerHeight 1533 and 40dp as 120px, the usual height
                // is (int)(1042.44 + 120) = 1162.
                if (EnvironmentInfo.displayBounds[0] == 640
                        && EnvironmentInfo.displayBounds[1] == 960)
                {
                    card.setHeight((int) (headerHeight * 0.78
                            + CalendarUtils.dpToPx(40.0F)));
                }
                else
                {
                    card.setHeight((int) (headerHeight * 0.68
                            + CalendarUtils.dpToPx(40.0F)));
                }
                ((DaysCard) card).setData((DaysWeatherEntity) entity, cityCode);
                return card;
            case 300:
                card = new HourlyWeatherCard((Activity) getContext());
                ((HourlyWeatherCard) card).bind((HoursWeatherEntity) entity, cityCode);
                return card;
            case 400:
                card = new LivingCardView(getContext());
                ((LivingCardView) card).bind((LivingEntity) entity, cityInfo);
                return card;
            case 500:
                boolean u = WeatherCityHelper.hasWeatherCity(getContext(), cityCode);
                // A people card is shown only while the tip's note, read as a yyyy-MM-dd HH:mm:ss
                // time, lies in the future. A missing tip returns null at once. A null
                // weatherData, a null note or a passed time falls through to break and returns
                // null.
                if (weatherData != null)
                {
                    if (weatherData.getTip() == null)
                    {
                        Log.e("SSS", "info.getDetailTipBean()");
                        return null;
                    }

                    String sDate = weatherData.getTip().getNote();
                    if (sDate != null)
                    {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        long timeStamp = 0;
                        try
                        {
                            timeStamp = format.parse(sDate).getTime();
                        }
                        catch (ParseException e)
                        {
                            // A note that fails to parse leaves timeStamp at 0, so the check below
                            // hides the card.
                            e.printStackTrace();
                        }
                        // 如果到达截止时间，则不显示
                        if (System.currentTimeMillis() < timeStamp)
                        {
                            if (u)
                            {
                                card = new PeopleCard(getContext());
                                ((PeopleCard) card).bindData(weatherData, cityInfo);
                            }
                            else
                            {
                                card = new PeopleCard(getContext());
                                ((PeopleCard) card).bindData(weatherData, cityInfo);
                            }

                            // Height is 30% of the screen width, for example (int)(1080 * 0.3f) =
                            // 324 on a 1080px wide screen.
                            card.setHeight((int) (screenWidth * 0.3f));
                            return card;
                        }

                    }
                }
                break;
            case 600:
                // Ad cards are created at position 1 and already marked loaded. Whether they load
                // at once depends on whether this page shows the controller's current city.
                card = new AdCard(getContext());
                ((AdCard) card).setPosition(1);
                ((AdCard) card).setLoaded(true);
                ((AdCard) card).setPendingLoad(this.isCurrentCityShown());
                ((AdCard) card).onEntityLoaded((AdEntity) entity);
                // Both lists grow together, so index i pairs a card with its entity in loadAds.
                this.adViews.add((AdCard) card);
                this.adEntities.add((AdEntity) entity);
                return card;
            case 700:
                card = new NewsCardView(getContext());
                ((NewsCardView) card).loadNews((NewsEntity) entity);
                return card;
            default:
                break;
        }
        return null;
    }

    /**
     * For each of up to two URLs, result[i] is true only when the cached file exists with a
     * nonzero size. A null URL or an empty app folder path leaves false. Zero-length files, and
     * files whose size check throws, are deleted and count as missing. The array has length 2, so
     * urls must not be longer.
     */
    private boolean[] checkBgImages(String[] urls)
    {
        boolean[] result = new boolean[2];
        for (int i = 0; i < urls.length; i++)
        {
            String url = urls[i];
            if (url == null)
            {
                continue;
            }
            // The same name and folder BackgroundTask's downloader writes the picture to.
            String fileName = CalendarUtils.md5Lower(url) + ".jpg";
            String cacheDir = AppFolderUtils.getAppFolder();
            if (!cacheDir.equals(""))
            {
                File destFile = new File(cacheDir + File.separator + fileName);
                if (destFile.exists())
                {
                    try
                    {
                        if (AppFolderUtils.getFileSize(destFile) == 0L)
                        {
                            result[i] = false;
                            destFile.delete();
                        }
                        else
                        {
                            result[i] = true;
                        }
                    }
                    catch (Exception e)
                    {
                        result[i] = false;
                        destFile.delete();
                        e.printStackTrace();
                    }
                }
                else
                {
                    result[i] = false;
                }
            }
        }
        return result;
    }

    private int getDynamicBgState(WeatherEntity.DynamicWeatherInfo dynamicInfo)
    {
        // Returns 0 when the dynamic background's directory and picture both exist, 4 when the
        // directory exists without the picture, and 5 when the directory is absent.
        int state = 5;
        String extPart = new RequestUrl(dynamicInfo.downAct).getParam("version");
        // The directory name joins type, id and the version parameter of downAct with underscores.
        // The picture inside is named by the lower-case MD5 of background plus .jpg.
        String suffix = dynamicInfo.type + "_" + dynamicInfo.id + "_" + extPart;
        if (hasDirectory(suffix))
        {
            String path = new File(WeatherBgDownloader.rootDir + suffix).getAbsolutePath();
            String url = dynamicInfo.background;
            String fileName = CalendarUtils.md5Lower(url) + ".jpg";
            File destFile = new File(path + File.separator + fileName);
            if (destFile.exists())
            {
                state = 0;
            }
            else
            {
                state = 4;
            }
        }
        return state;
    }

    /**
     * Creates the background root folder if it is missing, then looks for an immediate
     * subdirectory whose name equals dir exactly.
     */
    private boolean hasDirectory(String dir)
    {
        boolean b = false;
        File rootDir = new File(WeatherBgDownloader.rootDir);
        if (!rootDir.exists())
        {
            rootDir.mkdirs();
        }
        File[] childs = rootDir.listFiles();
        for (File child : childs)
        {
            if (child.isDirectory() && child.getName().equals(dir))
            {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Returns 0 when both the clear and fuzzy static images are cached, and 1 when either is
     * missing, including a null URL.
     */
    private int getStaticBgState(WeatherEntity.StaticWeatherInfo staticInfo)
    {
        int state = 0;
        String[] imgs = new String[2];
        imgs[0] = staticInfo.clear;
        imgs[1] = staticInfo.fuzzy;
        boolean[] check = checkBgImages(imgs);
        for (int i = 0; i < check.length; i++)
        {
            if (!check[i])
            {
                state = 1;
                break;
            }
        }
        return state;
    }

    /**
     * Used when both kinds exist. A ready static part combined with dynamic state 0, 4 or 5 gives
     * 0, 4 or 5; a missing static part gives 1, 6 or 7 for the same dynamic states. Only 0 means
     * nothing is to be fetched.
     */
    private int getBgCombinedState(WeatherEntity.WeatherBgInfo bgInfo)
    {
        int state = 1;
        int staticState = getStaticBgState(bgInfo.bgImg);
        if (staticState == 1)
        {
            int dynState = getDynamicBgState(bgInfo.ae);
            if (dynState == 0)
            {
                state = 1;
            }
            else if (dynState == 4)
            {
                state = 6;
            }
            else
            {
                state = 7;
            }
        }
        else
        {
            int dynState = getDynamicBgState(bgInfo.ae);
            if (dynState == 0)
            {
                state = 0;
            }
            else if (dynState == 4)
            {
                state = 4;
            }
            else
            {
                state = 5;
            }
        }
        return state;
    }

    /**
     * 返回背景图状态，0 表示所需图片在本地均已就绪
     */
    private int getBgState(WeatherEntity.WeatherBgInfo bgInfo)
    {
        // When bgImg and ae are both null, no check runs and 0 is returned, which
        // setWeatherBackground treats as ready.
        int state = 0;
        if (bgInfo.bgImg != null && bgInfo.ae == null)
        {
            state = getStaticBgState(bgInfo.bgImg);
        }
        else if (bgInfo.bgImg == null && bgInfo.ae != null)
        {
            state = getDynamicBgState(bgInfo.ae);
        }
        else if (bgInfo.bgImg != null && bgInfo.ae != null)
        {
            state = getBgCombinedState(bgInfo);
        }
        return state;
    }

    public void onResume()
    {
        // Clearing lastKey makes the next setWeatherBackground run even for unchanged data, so a
        // resumed page that shows data sends its background again.
        WeatherPageView.this.homeActivity.weatherManager.lastKey = "";
        if (this.viewState == 2)
        {
            setWeatherBackground();
        }
    }


    public void refreshIfNeeded()
    {
        // Acts only for a page whose data is shown (viewState 2).
        if (viewState == 2)
        {
            setWeatherBackground();
        }
    }

    void setWeatherBackground()
    {
        Log.e("SSS", "set_weather_bg_" + cityName);
        List<BaseWeatherEntity> weatherList = null;
        // With no data or no entities, the locally stored background is broadcast instead.
        if (weatherData == null)
        {
            WeatherBackgroundManager.getInstance(appContext).broadcastLocalBitmap(
                    appContext, cityInfo);
        }
        else
        {
            weatherList = weatherData.entities;
            if (weatherList == null)
            {
                WeatherBackgroundManager.getInstance(appContext).broadcastLocalBitmap(
                        appContext, cityInfo);
            }
            else
            {
                String key = weatherData.extraInfo + "" + weatherData.cityCode;
                // Skips the work when extraInfo plus cityCode equals the manager's last key, as
                // when the same city reloads with the same extraInfo. The key is stored before the
                // entity check, so a list whose entity lacks bg is not retried until the key
                // changes.
                if (key.equals(homeActivity.weatherManager.lastKey))
                {
                    return;
                }
                homeActivity.weatherManager.lastKey = key;
                for (int i = 0; i < weatherList.size(); i++)
                {
                    BaseWeatherEntity entity = weatherList.get(i);
                    // Only the first type-100 entity is examined. A ready background (state 0) is
                    // dispatched directly. Any other state first broadcasts the local image, then
                    // queues a BackgroundTask carrying that state.
                    if (entity.type == 100)
                    {
                        if (((WeatherEntity) entity).bg != null)
                        {
                            WeatherEntity weatherEntity = (WeatherEntity) entity;
                            int state = getBgState(weatherEntity.bg);
                            if (state == 0)
                            {
                                WeatherBackgroundManager.getInstance(appContext).dispatchBitmapBroadcast(
                                        appContext, weatherEntity.bg, cityInfo.getWeatherBkImg(), cityInfo.getHMWeatherBkImg());
                                return;
                            }

                            WeatherBackgroundManager.getInstance(appContext).broadcastLocalBitmap(
                                    appContext, cityInfo);
                            BackgroundTask task = new BackgroundTask(appContext,
                                    cityInfo, weatherEntity.bg, state);
                            WeatherBackgroundManager.getInstance(appContext).enqueueTask(task, true);
                        }
                        break;
                    }

                }
            }
        }
    }

    /**
     * Ends a pull-down with the header's failure display. Both views are checked for null first.
     */
    public void resetPullDown()
    {
        if (pullDownScrollView != null && pullDownHelper != null)
        {
            pullDownHelper.showFail();
            pullDownScrollView.onRefreshComplete("");
        }
    }

    public void rebuildContent()
    {
        // Nothing happens without weatherData or its entities list.
        if (weatherData == null || weatherData.entities == null)
        {
            return;
        }

        // Keeps only the first child of contentLayout. The ad lists, type map and daysView are
        // also cleared, so each load starts clean.
        if (contentLayout.getChildCount() > 1)
        {
            contentLayout.removeViews(1, contentLayout.getChildCount() - 1);
        }
        adViews.clear();
        viewsByType.clear();
        adEntities.clear();
        daysView = null;

        int padding = getContext().getResources().getDimensionPixelSize(
                R.dimen.news_group_spacing);

        // Clearing tomorrow's row first means a list without a type-201 entity shows no stale
        // tomorrow data.
        topPanel.todayView.bindTomorrow((TomorrowWeatherEntity) null);
        BaseCard child;
        BaseWeatherEntity entity;

        for (int i = 0; i < weatherData.entities.size(); i++)
        {
            entity = weatherData.entities.get(i);
            if (entity == null)
            {
                continue;
            }
            // Type 100 fills the top panel and type 201 fills its tomorrow row; neither adds a
            // card.
            if (entity.type == 100)
            {
                topPanel.bindWeather((WeatherEntity) entity);
                topPanel.showTips(cityCode, gpsType == 2);
                continue;
            }
            else if (entity.type == 201)
            {
                TomorrowWeatherEntity tomorrowEntity = (TomorrowWeatherEntity) entity;
                topPanel.todayView.bindTomorrow(tomorrowEntity);
                continue;
            }
            child = createItemView(entity);
            if (child == null)
            {
                continue;
            }
            View childView = child.getRootView();
            if (childView == null)
            {
                continue;
            }
            // Ad cards get no padding. Other cards get top spacing, and the card built from the
            // list's last index also gets bottom spacing; if the last entity yields no card, no
            // card gets bottom spacing.
            if (entity.type != 600)
            {
                if (i == weatherData.entities.size() - 1)
                {
                    childView.setPadding(0, padding, 0, padding);
                }
                else
                {
                    childView.setPadding(0, padding, 0, 0);
                }
            }
            contentLayout.addView(childView);
            viewsByType.put(entity.type, child);
        }

    }

    public void showTip()
    {
        // Acts only when DetailTipAty.tipShown is set, and it always clears that flag at the end.
        if (!DetailTipAty.tipShown)
        {
            return;
        }

        // The stored "tip_sex" value, default 0, picks the people card page. It is applied only
        // when hasWeatherCity is false and a type-500 card was built, and only the first type-500
        // entity is checked.
        int lastTipType = ConfigHelper.getInstance(appContext).getInt(
                "tip_sex", 0);
        if (weatherData != null && weatherData.entities != null)
        {
            for (int i = 0; i < weatherData.entities.size(); i++)
            {
                if (weatherData.entities.get(i).type == 500)
                {
                    boolean u = WeatherCityHelper.hasWeatherCity(getContext(),
                            cityCode);
                    if (!u && viewsByType.get(500) != null)
                    {
                        ((PeopleCard) viewsByType.get(500))
                                .switchToPage(lastTipType);
                    }
                    break;
                }
            }
        }
        DetailTipAty.tipShown = false;
    }

    @Override
    public void onClick(View view)
    {
        final Context ctx = getContext();
        new Intent();
        switch (view.getId())
        {
            //点击重新加载
            case R.id.weather_page_retry:
                // A retry needs an active network. It then swaps the retry controls for the
                // spinner, restarts the load, queues an update and posts a VisibilityCheckRunnable
                // to the root view.
                if (checkCityAvailable())
                {
                    rootView.findViewById(R.id.weather_page_fail_text)
                            .setVisibility(View.GONE);
                    rootView.findViewById(R.id.weather_page_retry)
                            .setVisibility(View.GONE);
                    rootView.findViewById(R.id.weather_page_load_round)
                            .setVisibility(View.VISIBLE);
                    ((RoundLoadView) rootView.findViewById(R.id.weather_page_load_round))
                            .startLoading();

                    homeActivity.weatherManager.loadCity(cityCode, cityName, gpsType);
                    UpdateWeatherService.addTopTask(homeActivity, cityId, cityCode);
                    rootView.post(new VisibilityCheckRunnable(this));
                }

                break;
            //滚动到顶部天气页
            case R.id.weather_now_layout:
                if (ctx instanceof UIWeatherHomeAty)
                {
                    scrollToTop();
                }
                break;

            case R.id.weather_tomorrow_row:
                if (ctx instanceof UIWeatherHomeAty)
                {
                    // This analytics event is sent on every click; the detail screen opens only
                    // when the row carries an action string.
                    CalendarAnalytics.trackEvent(ctx, 140003);
                    String tomorrowAct = topPanel.todayView.tomorrowAct;
                    if (!TextUtils.isEmpty(tomorrowAct))
                    {
                        ctx.startActivity(new Intent(ctx, WeatherDetailActivity.class)
                                .putExtra("act", tomorrowAct)
                                .putExtra("city", cityName));
                        CalendarAnalytics.trackEventWithLabel(ctx, 150401, "form tomorrow");
                    }
                }
                break;
            case R.id.weather_warning_layout:

                // The warning and PM areas carry their target URL in the view tag. The URL is
                // routed through ActionUrlRouter and launched only if an intent results, while the
                // analytics event is sent even when nothing opens.
                String url = (String) view.getTag();
                Intent warningIntent = null;
                if (!TextUtils.isEmpty(url))
                {
                    warningIntent = ActionUrlRouter.createIntentForUrl(ctx, url);
                    if (warningIntent != null)
                    {
                        startIntentSafely(ctx, warningIntent);
                    }
                }
                CalendarAnalytics.trackEventWithLabel(ctx, 140006, cityCode + "_" + cityName);
                break;
            case R.id.weather_pm_layout:
                String pmUrl = (String) view.getTag();
                Intent pmIntent = null;
                if (!TextUtils.isEmpty(pmUrl))
                {
                    pmIntent = ActionUrlRouter.createIntentForUrl(ctx, pmUrl);
                    if (pmIntent != null)
                    {
                        startIntentSafely(ctx, pmIntent);
                    }
                }
                CalendarAnalytics.trackEventWithLabel(ctx, 140020, cityCode + "_" + cityName);
                break;
            default:
                break;
        }
    }

    public void loadAds()
    {
        // Runs only once data is shown. Each ad card whose isLoaded is false is marked pending and
        // given the entity at the same index.
        if (viewState != 2)
        {
            return;
        }
        if (adViews == null || adViews.size() == 0)
        {
            return;
        }
        for (int i = 0; i < adViews.size(); i++)
        {
            if (adEntities == null || adEntities.size() == 0)
            {
                continue;
            }
            AdCard adCard = (AdCard) adViews.get(i);
            if (!adCard.isLoaded())
            {
                adCard.setPendingLoad(true);
                adCard.onEntityLoaded((AdEntity) adEntities.get(i));
            }
        }
    }


    /**
     * Rebinds the people card when one was built and a tip exists, then refreshes the top panel's
     * tips with the GPS flag (gpsType 2).
     */
    public void refreshData()
    {
        if (viewsByType != null && viewsByType.containsKey(500))
        {
            PeopleCard peopleCard = (PeopleCard) viewsByType.get(500);
            if (weatherData != null && weatherData.getTip() != null)
            {
                peopleCard.bindData(weatherData, cityInfo);
            }
        }

        if (topPanel != null && cityCode != null)
        {
            topPanel.showTips(cityCode, gpsType == 2);
        }
    }

    /**
     * Triggers a pull-down refresh and smoothly scrolls back to the top.
     */
    public void scrollToTop()
    {
        pullDownScrollView.startRefresh();
        mainScrollView.smoothScrollTo(0, 0);
    }

    void showContent()
    {
        // Does nothing when content is already shown, which avoids repeated visibility changes.
        if (displayState != 0)
        {
            loadingView.setVisibility(View.GONE);
            mainScrollView.setVisibility(View.VISIBLE);
            displayState = 0;
        }
    }

    /**
     * Shows the failure pane with the retry button and message, and hides the spinner and the
     * content. It schedules message 0 one second later, so RefreshHandler starts animating the
     * retry view.
     */
    private void showLoading()
    {
        loadingView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.weather_page_load_round).setVisibility(View.GONE);
        rootView.findViewById(R.id.weather_page_retry).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.weather_page_fail_text).setVisibility(View.VISIBLE);
        mainScrollView.setVisibility(View.GONE);
        refreshHandler.removeMessages(0);
        refreshHandler.sendEmptyMessageDelayed(0, 1000L);
        displayState = 1;
    }

    /**
     * Shows the pane with only the spinner and hides retry and message. Unlike showLoading, it
     * schedules no animation message.
     */
    private void showError()
    {
        loadingView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.weather_page_load_round).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.weather_page_retry).setVisibility(View.GONE);
        rootView.findViewById(R.id.weather_page_fail_text).setVisibility(View.GONE);
        mainScrollView.setVisibility(View.GONE);
        displayState = 2;
    }

    /**
     * Returns false after showing the no-network dialog when no network is active.
     */
    private boolean checkCityAvailable()
    {
        if (NetworkUtil.getActiveNetworkInfo(getContext()) == null)
        {
            CalendarHelper.showNoNetworkDialog((Activity) getContext());
            return false;
        }
        return true;
    }

    public void resetPullDownState()
    {
        // Acts only during a refresh, ending it with the header's success state; calling it while
        // idle does nothing.
        if (pullDownScrollView.isRefreshing())
        {

            pullDownScrollView.onRefreshComplete("");
            pullDownHelper.showSuccess();
        }
    }

    public View getRootView()
    {
        return rootView;
    }

    private boolean isCurrentCityShown()
    {
        // currentCityCode must already be set by setCityInfo with a non-null info before an ad
        // card is built.
        return this.currentCityCode.equals(homeActivity.controller.getCityCode());
    }

    /**
     * Passes each visible ad card scrollY plus headerHeight, for example 200 + 1533 = 1733.
     * Nothing runs unless this page's city is the controller's current city.
     */
    private void updateAdPositions(int scrollY)
    {
        //广告流的位置
        if (currentCityCode == null
                || !isCurrentCity(currentCityCode)
                || adViews == null
                || adViews.size() == 0)
        {
            return;
        }
        for (int i = 0; i < adViews.size(); i++)
        {
            AdCard adCard = (AdCard) adViews.get(i);
            if (adCard == null || adCard.getRootView() == null
                    || adCard.adView == null || adCard.adView.getView() == null
                    || adCard.adView.getView().getVisibility() != View.VISIBLE)
            {
                continue;
            }
            adCard.onScroll(scrollY + headerHeight);
        }
    }
}
