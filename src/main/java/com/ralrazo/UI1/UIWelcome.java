/*
 * Splash screen shown at launch: it decides what to display, keeps it up for a timed period and
 * then opens UIMainActivity. onCreate calls checkStartup, which takes one of three paths: the
 * bundled launcher image (new version, the ENTER_FROM_91ZM extra, no network or ads disabled), a
 * cached background with an optional logo and action button, or a network ad request guarded by a
 * timeout. Each path leads to startCountdown, which posts enterMainRunnable on the shared handler.
 * A tap on the background, logo or button that launches another screen sets launchedAction. The
 * timed runnable then does nothing, and onResume opens main on the way back.
 */
package com.ralrazo.UI1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.batsdk.BatSDK;
import com.ralrazo.CommData.BackgroudInfo;
import com.ralrazo.CommData.ComDataDef;
import com.ralrazo.CommData.LoadingInmobiInfo;
import com.ralrazo.CommData.LogoInfo;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.Control.ManagerProvider;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.baidu.assistant.BaiduAssistantManager;
import com.ralrazo.UI1.weather.family.FamilyCityUploader;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.loading.InmobiLoader;
import com.ralrazo.loading.LoadingAdCallback;
import com.ralrazo.loading.LoadingManager;
import com.belnevio.mobomarket.download.helper.AppDownloader;
import com.belnevio.mobomarket.download.helper.NetworkStatus;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.almanac2.AppVersion;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.NetworkUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Timer;

public class UIWelcome extends Activity implements View.OnClickListener, LoadingAdCallback
{
    /**
     * minimum time the splash stays, in milliseconds
     */
    private static int splashDuration = 2000;

    /**
     * whether welcome UI is running
     */
    public static boolean running = false;

    /**
     * Preference store for version and feature flags, fetched in onCreate before checkStartup
     * because isNewVersion reads it; enterMain fetches it again if it is still null.
     */
    ConfigHelper prefs;

    /**
     * Created during construction, so it posts to the main thread; every timed step (ticker, ad
     * timeout, enterMainRunnable) goes through it, which lets skipWelcome and onDestroy cancel
     * them.
     */
    Handler handler = new Handler();

    LinearLayout rootLayout;

    TextView titleText;

    ImageView loadingImage;

    private ImageView defaultImage;

    ImageView logoImage;

    private Button actionButton;

    /**
     * Set only once a cached background has been decoded and shown; styleActionButton and
     * openButtonAction read it, and a visible action button implies it is non-null.
     */
    private BackgroudInfo backgroundInfo;
    /**
     * First stored logo, kept so openLogoAction can route its act; stays null when no logo was
     * found.
     */
    private LogoInfo logoInfo;
    /**
     * Created in onCreate before checkStartup, because showCachedBackground and showInmobiAd both
     * use it.
     */
    private InmobiLoader inmobiManager;
    private LoadingManager cacheManager;

    /**
     * displays the countdown
     */
    TextView countdownText;
    private final int minCountdown = 1;
    private final int maxCountdown = 10;
    /**
     * Assigned after checkStartup has run; updateSoftAd uses it to clear stored soft ads.
     */
    WeatherBackgroundManager calendarControl;

    /**
     * whether another activity was launched from the splash
     */
    boolean launchedAction = false;
    /**
     * Seconds still shown in countdownText; startCountdown sets it and its ticker decrements it
     * once a second.
     */
    int countdown = 0;

    /**
     * Set in onCreate before checkStartup, so the plain splash delay is measured from creation,
     * not from when a path is chosen.
     */
    private long startTime;

    /**
     * whether has background
     */
    private boolean hasBackground = false;
    /**
     * True once an ad image is on screen; openLoadingAction checks it only when hasBackground is
     * false.
     */
    boolean hasInmobi = false;
    /**
     * Ad wait in seconds, read from the "loadingtimeout" preference with a floor of 3.
     */
    private int inmobiTimeout;
    Timer timer = null;

    /**
     * Posted only by startCountdown and removed by skipWelcome and onDestroy, so main opens from
     * at most one of these routes.
     */
    public Runnable enterMainRunnable = new Runnable() {

        @Override
        public void run() {
            // After a tap opened another screen, onResume enters main on the way back instead.
            if (!launchedAction) {
                UIWelcome.this.enterMain();
            }
        }
    };

    /**
     * Posted by showInmobiAd. If neither onNoAd nor onImageLoaded cancels it in time, the splash
     * ends after whatever remains of splashDuration.
     */
    private Runnable inmobiTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // skip the inmobi
            UIWelcome.this.startCountdown(0, false);
        }
    };

    /**
     * starts the countdown
     *
     */
    private void startCountdown(int showTime, boolean skip) {
        // With splashDuration at 2000 ms, an activity created 1500 ms ago has timeLeft 500; after
        // 2500 ms timeLeft is -500, which the else branch clamps to 0.
        long spentTime = System.currentTimeMillis() - startTime;
        long timeLeft = UIWelcome.splashDuration - spentTime;

        // A positive showTime comes from a cached background or an ad and has a floor of 3
        // seconds; for example, 2 becomes 3, so main opens 3000 ms later.
        if (showTime > 0) {
            countdown = showTime;
            if (countdown < 3) {
                countdown = 3;
            }

            // When skipping is not allowed, the countdown text is hidden and root taps no longer
            // reach skipWelcome; with skip true both stay as they were.
            if (!skip) {
                countdownText.setVisibility(View.GONE);
                // the root layout can't be clicked to skip
                rootLayout.setClickable(false);
            }
            // post only queues the ticker, so the enterMain delay below is computed from the full
            // countdown. For example, countdown 5 gives 5000 ms, while the ticker shows 4, 3, 2,
            // 1, 0 at one-second steps.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // The ticker re-posts itself until countdown reaches 0, and never goes below
                    // it.
                    countdown--;
                    countdownText.setText(String.format(getString(R.string.str_countdown), countdown));
                    if (countdown > 0)
                        handler.postDelayed(this, 1000);
                }
            });
            // Main opens when the countdown has run out.
            handler.postDelayed(enterMainRunnable, countdown * 1000);
        } else {
            // wait out the rest of the splash duration
            handler.postDelayed(enterMainRunnable, timeLeft <= 0 ? 0 : timeLeft);
        }
    }

    /**
     * enters main activity
     */
    void enterMain() {
        // Guard for a call arriving while prefs is still unset.
        if (prefs == null)
            prefs = ConfigHelper.getInstance(this.getApplicationContext());

        // First launch of a newer build: counters and the push flag are reset, and main starts
        // without forwarding the launch intent's action or extras.
        if (isNewVersion()) {
            prefs.putInt("run_count", 1);
            prefs.commit();
            prefs.putBoolean("push_tag_version", false);
            prefs.commit();
            // A stored version of 0 means nothing was recorded before, so the upload runs only on
            // an upgrade. The check must come before saveVersionInfo, which overwrites "version".
            if (prefs.getInt("version", 0) != 0) {
                new FamilyCityUploader(this).startUpload();
            }
            saveVersionInfo();
            Intent intent = new Intent(this, UIMainActivity.class);
            startActivity(intent);
            finish();
        } else {
            // On normal launches the family-city upload is retried until the "post_familycity"
            // flag reads true.
            boolean hasUpFamily = prefs.getBoolean("post_familycity", false);
            if (hasUpFamily == false)
                new FamilyCityUploader(this).startUpload();

            Intent intent = new Intent(this, UIMainActivity.class);
            // The target action comes from the "show_" extra, or else from the launch action with
            // its trailing "#code" removed; for example, "foo#12" becomes "foo".
            String action = getIntent().getStringExtra("show_");
            if (TextUtils.isEmpty(action)) {
                action = getIntent().getAction();
                if (!TextUtils.isEmpty(action)) {
                    int pos = action.lastIndexOf("#");
                    if (pos != -1) {
                        // 先去掉 appid
                        action = action.substring(0, pos);
                    }
                }
            }

            // ACTION_MAIN is not forwarded, so main opens with its default action unless a real
            // target was given.
            if (!Intent.ACTION_MAIN.equals(action)) {
                intent.setAction(action);
            }

            // Every extra of the launch intent is copied, so main receives the same parameters the
            // splash got.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Picks the splash content; each branch either starts the countdown itself or leaves it to the
     * ad callbacks and their timeout.
     */
    private void checkStartup() {
        Intent currIntent = getIntent();

        // 直接根据版本启动
        boolean intentTag = false;
        if (currIntent != null) {
            // A missing intent counts as false.
            intentTag = currIntent.getBooleanExtra("ENTER_FROM_91ZM", false);
        }
        // New versions and launches carrying this extra skip cached backgrounds and ads, and wait
        // out only the remaining splash duration.
        if (isNewVersion() || intentTag) {
            showDefaultLogo();
            startCountdown(0, false);
            return;
        }

        // Returns true only when a background was decoded and its countdown started.
        boolean bCache = showCachedBackground();
        if (bCache) {            // 使用缓存的背景
            return;
        } else {                 // 有网络请求Inmobi，没有网络直接显示logo
            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {    // 网络正常，联网请求inmobia
                showInmobiAd();
            } else {                            // 网络异常，显示logo
                showDefaultLogo();
                startCountdown(0, false);
            }
        }
    }

    private void bindClickListeners() {
        rootLayout.setOnClickListener(this);
        loadingImage.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    /**
     * Reads the number after the last '#' in the launch action. A non-numeric suffix leaves
     * appCode at -1, and only codes 10 to 14 record an event; for example, "x#11" records 510004.
     */
    private void reportClickSource() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                int pos = action.lastIndexOf("#");
                if (pos != -1) {
                    String code = action.substring(pos + 1);
                    int appCode = -1;
                    try {
                        appCode = Integer.parseInt(code);
                    } catch (Exception e) {
                    }

                    Log.i("CLICK_SOURCE", "" + appCode);

                    switch (appCode) {
                        case 10:
                            CalendarAnalytics.trackEvent(this, 510005);
                            break;
                        case 11:
                            CalendarAnalytics.trackEvent(this, 510004);
                            break;
                        case 12:
                            CalendarAnalytics.trackEvent(this, 510002);
                            break;
                        case 13:
                            CalendarAnalytics.trackEvent(this, 510003);
                            break;
                        case 14:
                            CalendarAnalytics.trackEvent(this, 510001);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Must run before bindClickListeners and checkStartup, which both use these view fields.
     */
    private void findViews() {
        rootLayout = (LinearLayout) this.findViewById(R.id.rootLayout);
        titleText = (TextView) this.findViewById(R.id.defaultTitle);
        countdownText = (TextView) this.findViewById(R.id.countdown_txt);
        loadingImage = (ImageView) this.findViewById(R.id.loadingImage);
        logoImage = (ImageView) this.findViewById(R.id.logoImage);
        defaultImage = (ImageView) this.findViewById(R.id.defaultImage);
        actionButton = (Button) this.findViewById(R.id.action_button);
    }

    /**
     * refreshes the cached loading backgrounds and logos
     */
    final boolean loadCachedData() {
        // check for cached LoadingInfo and logo info(list)
        boolean checkUpdate = cacheManager.checkUpdate(getApplicationContext());
        // Every stored background and logo is handed to cacheManager before checkDownload runs;
        // the method returns cacheManager.checkUpdate's result.
        ArrayList<BackgroudInfo> backgrouds = new ArrayList<BackgroudInfo>();
        ManagerProvider control = WeatherBackgroundManager.getInstance(this);
        control.getAlarmStore().getAllLoadingBackgrounds(backgrouds);
        cacheManager.addBackgrounds(backgrouds);

        ArrayList<LogoInfo> logos = new ArrayList<LogoInfo>();
        control.getAlarmStore().getAllLoadingLogos(logos);
        cacheManager.addLogos(logos);

        cacheManager.checkDownload();

        return checkUpdate;
    }

    /**
     * Returns false when the store has no background, pickBackground returns null or decoding
     * fails. A FileNotFoundException thrown before hasBackground is set also leaves the result
     * false.
     */
    private boolean showCachedBackground() {
        ArrayList<BackgroudInfo> backgrouds = new ArrayList<BackgroudInfo>();
        ManagerProvider control = WeatherBackgroundManager.getInstance(this);
        control.getAlarmStore().getLoadingBackgrounds(backgrouds);

        try {
            if (backgrouds.size() > 0) {
                BackgroudInfo pickBackground = inmobiManager.pickBackground(backgrouds);
                if (pickBackground == null)
                    return false;

                ArrayList<LogoInfo> logos = new ArrayList<LogoInfo>();
                control.getAlarmStore().getLoadingLogos(logos);

                // A failed decode clears the selection, so a later tap on loadingImage opens
                // nothing.
                Bitmap backgroundBitmap = LoadingManager.decodeBackground(pickBackground);
                if (backgroundBitmap == null) {
                    backgroundInfo = null;
                    hasBackground = false;
                    return false;
                }

                // Only the first stored logo is used; if its bitmap fails to decode, the logo view
                // keeps its layout visibility.
                if (logos.size() > 0) {
                    LogoInfo l = logos.get(0);
                    if (l != null) {
                        logoInfo = l;

                        Bitmap logoBitmap = LoadingManager.decodeLogo(logoInfo);

                        if (logoBitmap != null) {
                            int logoWidth = logoBitmap.getWidth();
                            final int logoHeight = logoBitmap.getHeight();

                            logoImage.setImageBitmap(logoBitmap);
                            logoImage.setVisibility(View.VISIBLE);
                            // An empty label is replaced by a fixed placeholder, and the event id
                            // depends on whether the logo has an act.
                            String label = logoInfo.stat.lable;
                            if (label == null || TextUtils.isEmpty(label)) {
                                label = "logoShow_null_label";
                            }
                            if (logoInfo.act == null || TextUtils.isEmpty(logoInfo.act)) {
                                CalendarAnalytics.trackEventWithLabel(getApplicationContext(),
                                        100022, label);
                            } else {
                                CalendarAnalytics.trackEventWithLabel(getApplicationContext(),
                                        100020, label);
                            }

                            final int logoSize = logoWidth;
                            // The measured height exists only after layout, so the width is set in
                            // a one-shot pre-draw listener that keeps the bitmap's aspect ratio.
                            // For example, a 200x100 logo measured 60 high gets width 200*60/100 =
                            // 120; multiplying before dividing keeps integer precision.
                            ViewTreeObserver observer = logoImage.getViewTreeObserver();
                            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                                @Override
                                public boolean onPreDraw() {
                                    // Get width after view has finished drawing
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoImage.getLayoutParams();
                                    params.width = logoSize
                                            * logoImage.getMeasuredHeight() / logoHeight;
                                    logoImage.setLayoutParams(params);

                                    logoImage.getViewTreeObserver().removeOnPreDrawListener(this);
                                    return true;
                                }
                            });
                        }
                    } else {
                        logoImage.setVisibility(View.GONE);
                    }
                } else {
                    logoImage.setVisibility(View.GONE);
                }

                // The decoded background replaces the bundled launcher image.
                loadingImage.setImageBitmap(backgroundBitmap);
                defaultImage.setVisibility(View.GONE);

                // Set before the countdown starts, so taps on loadingImage take the background
                // branch of openLoadingAction.
                hasBackground = true;
                backgroundInfo = pickBackground;

                // 设置按钮
                if (!(pickBackground.btnAct == null || TextUtils.isEmpty(pickBackground.btnAct))) {
                    styleActionButton();
                }

                String label = backgroundInfo.stat.lable;
                if (label == null || TextUtils.isEmpty(label)) {
                    label = "loadingShow_null_label";
                }
                if (backgroundInfo.act == null || TextUtils.isEmpty(backgroundInfo.act)) {
                    CalendarAnalytics.trackEventWithLabel(getApplicationContext(),
                            100021, label);
                } else {
                    CalendarAnalytics.trackEventWithLabel(getApplicationContext(),
                            100019, label);
                }

                // skip is true, so the root layout stays clickable to skip. A showTime of 0 or
                // less falls back to the remaining splash duration.
                startCountdown(backgroundInfo.showTime, true);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return hasBackground;
    }

    /**
     * 设置按钮颜色
     */
    private void styleActionButton() {

        // 25 dp is converted to pixels for this screen's density, giving fully rounded ends on the
        // button.
        int radius = CalendarUtils.dpToPxForContext(this, 25.0F);
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setCornerRadius(radius);

        // btnStyle values 1 to 5 pick a preset; any other value falls back to orange.
        switch (backgroundInfo.btnStyle) {
            // 橙色
            case 1:
                bgShape.setColor(Color.parseColor(colorOrange));
                break;
            // 红色
            case 2:
                bgShape.setColor(Color.parseColor(colorRed));
                break;
            // 蓝色
            case 3:
                bgShape.setColor(Color.parseColor(colorBlue));
                break;
            // 绿色
            case 4:
                bgShape.setColor(Color.parseColor(colorGreen));
                break;
            // 白色
            case 5:
                // Style 5 is a translucent white fill with a 2-pixel solid white outline.
                int white = Color.parseColor("#ffffff");
                int alphaWhite = Color.parseColor(colorTransparentWhite);
                bgShape.setColor(alphaWhite);
                bgShape.setStroke(2, white);
                break;
            // 其它默认橙色
            default:
                bgShape.setColor(Color.parseColor(colorOrange));
                break;
        }

        // 按钮背景设置
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the
            // deprecated setter.
            actionButton.setBackgroundDrawable(bgShape);
        }
        else
        {
            actionButton.setBackground(bgShape);
        }

        //设置按钮文案，为空显示默认文案
        if (backgroundInfo.btnText == null || backgroundInfo.btnText.isEmpty()) {
            actionButton.setText("立即下载");
        } else {
            actionButton.setText(backgroundInfo.btnText);
        }

        actionButton.setVisibility(View.VISIBLE);
    }

    /**
     * show default logo
     */
    private void showDefaultLogo() {
        // Shows the bundled launcher image in place of loadingImage; onImageLoaded and
        // showCachedBackground swap them back.
        defaultImage.setImageResource(R.drawable.bg_launcher);
        defaultImage.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
    }

    final void startPreload() {
        Thread t = new Thread() {

            @Override
            public void run() {
                loadCachedData();
            }
        };
        t.start();
    }

    /**
     * Relies on versionCode having been set by an earlier isNewVersion call. The old "version"
     * moves to "lastVersion", update dates and tip flags are reset, and one commit saves
     * everything.
     */
    private void saveVersionInfo() {
        int curVer = prefs.getInt("version", 0);
        prefs.putInt("lastVersion", curVer);

        prefs.putInt("version", this.versionCode);
        prefs.putLong("updateCheckDate", 0L);
        prefs.putLong("updateHintDate", 0L);

        prefs.putBoolean("show_panda_recommend_tips", false);
        prefs.putBoolean("show_home_widget_tips", false);
        // 每个版本清除一次计数
        prefs.putLong("updateCheckDate", 0L);
        prefs.commit();
    }

    /**
     * Filled by isNewVersion and 0 before its first call; saveVersionInfo and updateSoftAd read
     * it.
     */
    private int versionCode;

    /**
     * True when the installed version code is higher than the stored "version"; a fresh install
     * has 0 stored, so it also counts as new.
     */
    private boolean isNewVersion() {
        // get current version
        versionCode = AppVersion.getVersionCode(this);

        // get the last version
        int lastVersion = prefs.getInt("version", 0);
        // compare and determine whether need update
        return versionCode > lastVersion;
    }

    /**
     * upgrades the soft ad config once per version
     */
    final void updateSoftAd() {
        // Applies only to this one ad app id.
        if (ComDataDef.CalendarData.GET_AD_APPID() == 8052) {
            int adVer = prefs.getInt("soft_ad_ver", 0);
            // Runs once per version code: stored soft ads are cleared (a failure is ignored) and
            // the version is recorded, so later launches skip this step.
            if (versionCode > adVer) {
                // 升级软广配置
                try {
                    calendarControl.getAlarmStore().clearSoftAds();
                } catch (Exception e) {
                }
                prefs.putInt("soft_ad_ver", versionCode);
                prefs.commit();
            }
        }
    }

    /**
     * Reachable only through the action button, which becomes visible only after backgroundInfo
     * was set.
     */
    private void openButtonAction() {
        if (backgroundInfo.btnAct == null ||
                TextUtils.isEmpty(backgroundInfo.btnAct)) {
            return;
        }

        Intent intent = ActionUrlRouter.createIntentForUrl(this, backgroundInfo.btnAct);

        if (intent == null) {
            return;
        }

        // The screen is started, and launchedAction set, only when canResolve accepts the intent;
        // the click event is recorded in either case.
        if (BaiduAssistantManager.canResolve(this, intent)) {
            startActivity(intent);
            launchedAction = true;
        }
        CalendarAnalytics.trackEventWithLabel(this,
                460021, "loading");
    }

    /**
     * Tapping a logo without an act does nothing; otherwise the event is recorded before the act
     * is passed through applyDialogSetting and routed.
     */
    private void openLogoAction() {
        if (logoInfo == null || TextUtils.isEmpty(logoInfo.act)) {
            return;
        }
        String label = logoInfo.stat.lable;
        if (label == null || TextUtils.isEmpty(label)) {
            label = "logoClick_null_label";
        }
        CalendarAnalytics.trackEventWithLabel(getApplicationContext(),
                100024, label);
        Intent intent = ActionUrlRouter.createIntentForUrl(this, inmobiManager.applyDialogSetting(logoInfo.act));
        if (intent != null) {
            startActivity(intent);
            launchedAction = true;
        }
    }

    /**
     * A cached background takes precedence over an ad. Without a network connection nothing opens
     * and launchedAction is cleared, so the timed enterMain still runs.
     */
    private void openLoadingAction() {
        if (hasBackground) {
            if (NetworkUtil.getActiveNetworkInfo(CalendarApp.appContext) == null) {
                launchedAction = false;
            } else {
                if (backgroundInfo != null && !TextUtils.isEmpty(backgroundInfo.act)) {
                    String label = backgroundInfo.stat.lable;
                    if (label == null || TextUtils.isEmpty(label)) {
                        label = "loadingClick_null_label";
                    }
                    CalendarAnalytics.trackEventWithLabel(getApplicationContext(),
                            100023, label);
                    Intent intent = ActionUrlRouter.createIntentForUrl(this,
                            inmobiManager.applyDialogSetting(backgroundInfo.act));

                    if (intent != null) {
                        startActivity(intent);
                        launchedAction = true;
                    }
                }
            }
        } else if (hasInmobi) {
            boolean isConnected = NetworkStatus.isNetworkConnected(CalendarApp.appContext);
            if (!isConnected) {
                launchedAction = false;
            } else {
                // The item comes from onAdReady; a missing item or empty act ignores the tap.
                if (inmobiItem == null || TextUtils.isEmpty(inmobiItem.act)) {
                    return;
                }

                Intent intent = ActionUrlRouter.createIntentForUrl(this,
                        inmobiManager.applyDialogSetting(inmobiItem.act));
                // inmobi loading act click
                CalendarAnalytics.trackEventWithLabel(getApplicationContext(),
                        490014, "click ");
                // Here showWebAd gets 1, the click case; onImageLoaded passes 2 when the ad is
                // displayed.
                inmobiManager.showWebAd(inmobiItem, 1);

                if (intent != null) {
                    startActivity(intent);
                    launchedAction = true;
                }
            }
        }
    }

    /**
     * Removing the pending runnable first stops main from being opened a second time when the
     * timer fires.
     */
    private void skipWelcome() {
        handler.removeCallbacks(enterMainRunnable);
        enterMain();
    }

    /**
     * Rechecks the version and the "inmobi_enable" preference (default false), and falls back to
     * the plain splash if either rules the ad out.
     */
    private void showInmobiAd() {
        boolean inmobiEnable = prefs.getBoolean("inmobi_enable", false);
        if (isNewVersion() || !inmobiEnable) {
            showDefaultLogo();
            startCountdown(0, false);
            return;
        }

        inmobiTimeout = prefs.getInt("loadingtimeout", 3);
        if (inmobiTimeout < 3) {
            inmobiTimeout = 3;
        }

        // The timeout is posted before the request, so a request that never answers still ends the
        // splash.
        handler.postDelayed(inmobiTimeoutRunnable, inmobiTimeout * 1000);

        // The launcher image stays on screen until onImageLoaded replaces it.
        showDefaultLogo();
        inmobiManager.requestAd(this);
    }

    /**
     * Assigned in onAdReady and read by onImageLoaded and openLoadingAction.
     */
    private LoadingInmobiInfo.InmobiItem inmobiItem;

    @Override
    public void onNoAd() {
        // With no ad to show, the pending timeout is cancelled and the splash ends after its
        // remaining plain duration.
        handler.removeCallbacks(inmobiTimeoutRunnable);
        startCountdown(0, false);
    }

    /**
     * Hex colour strings parsed with Color.parseColor in styleActionButton.
     */
    private final String colorOrange = "#ffa914";
    private final String colorRed = "#f9523c";
    private final String colorBlue = "#1391f2";
    private final String colorGreen = "#23ba66";
    private final String colorTransparentWhite = "#26ffffff";

    @Override
    public void onImageLoaded(int errCode, Boolean isSucceed, Bitmap data) {
        hasInmobi = true;
        // The ad is shown: its own countdown decides when main opens, not the ad timeout.
        handler.removeCallbacks(inmobiTimeoutRunnable);
        // Replaces the launcher image shown by showInmobiAd.
        loadingImage.setImageBitmap(data);
        loadingImage.setVisibility(View.VISIBLE);
        defaultImage.setVisibility(View.GONE);
        // The ad item's own countdown and skip flag govern the splash, with startCountdown's
        // 3-second floor.
        startCountdown(inmobiItem.countdown, inmobiItem.skip);

        inmobiManager.showWebAd(inmobiItem, 2);
    }

    @Override
    public void onAdReady(long originImageWidth, LoadingInmobiInfo.InmobiItem inmobiItem2) {
        // Passing this as the callback makes onImageLoaded follow once the bitmap has loaded.
        inmobiManager.loadBitmap(originImageWidth, inmobiItem2, this);
        inmobiItem = inmobiItem2;
    }

    @Override
    public void onClick(View view) {
        // Root taps skip the splash; the other three views open their actions.
        switch (view.getId()) {
            case R.id.rootLayout:
                skipWelcome();
                break;
            case R.id.loadingImage:
                openLoadingAction();
                break;
            case R.id.logoImage:
                openLogoAction();
                break;
            case R.id.action_button:
                openButtonAction();
                break;
            default:
                break;
        }
    }

    private ImageView bgImageOne;
    private ImageView bgImageTwo;
    private ImageView bgImageThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set running to true
        UIWelcome.running = true;

        // A window feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome);
        AppDownloader.init(getApplicationContext());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        int displayWidth = wm.getDefaultDisplay().getWidth();
        this.screenWidth = displayWidth;
        // The preference store, cache manager and startTime must be ready before checkStartup,
        // which reads all three through its paths.
        prefs = ConfigHelper.getInstance(getApplicationContext());
        cacheManager = LoadingManager.getInstance(this);
        startTime = System.currentTimeMillis();
        // create inmobi manager
        inmobiManager = new InmobiLoader(this);

        // find views
        findViews();
        // add click listeners
        bindClickListeners();

        // decide what to show on the splash
        checkStartup();

        calendarControl = WeatherBackgroundManager.getInstance(this.getApplicationContext());

        // loads the app config (act=104) off the UI thread
        new Thread(new StartupRunnable(this)).start();

        // Records the tap source encoded after '#' in the launch action.
        reportClickSource();

        // starts preload stuff
        new Thread(new PreloadRunnable(this)).start();
    }

    private int screenWidth;

    @Override
    protected void onDestroy() {
        // Any exception while clearing the drawable callbacks is swallowed, so destruction
        // continues.
        try {

            bgImageOne.getDrawable().setCallback(null);
            bgImageTwo.getDrawable().setCallback(null);
            bgImageThree.getDrawable().setCallback(null);
        } catch (Exception e) {
        }

        // set running to false
        UIWelcome.running = false;
        // Stops a pending ad timeout from calling startCountdown, and a pending enterMain from
        // opening main a second time, after destruction.
        handler.removeCallbacks(inmobiTimeoutRunnable);
        handler.removeCallbacks(enterMainRunnable);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics session that onResume started.
        CalendarAnalytics.stopSession(this);
        BatSDK.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a screen opened by a tap goes straight to main; launchedAction is false
        // on the first resume.
        if (launchedAction) {
            enterMain();
        }

        CalendarAnalytics.startSession(this);
        BatSDK.onResume(this);
    }
}
