/*
 * Static UI helpers: they tint and crop bitmaps, size and animate views, show prompt dialogs, and
 * run the upgrade flow. In that flow, saveUpgradeInfo or checkByName asks the AlarmDataSource to
 * fill an UpgradeInfo for the app id and a city chosen by getCityCodeOrDefault or
 * getCityNameOrDefault. showUpgradeDialog then compares the server version with the installed one
 * and stores the force_update flag in ConfigHelper. It shows one of three dialogs: a forced
 * non-cancelable one, an optional one gated by the updateHintDate timestamp, or an up-to-date
 * hint. checkForcedUpdate later reads force_update back to start a background check whose results
 * come back through UpgradeResultHandler.
 */
package com.ralrazo.UI1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.ComDataDef;
import com.ralrazo.CommData.UpgradeInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.baidu.assistant.BaiduAssistantManager;
import com.ralrazo.UI1.baidu.assistant.a.AssistantInfo;
import com.ralrazo.Widget.WidgetUtils;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.loading.SizeFormatter;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.almanac.AlarmDataSource;
import com.nd.calendar.almanac2.AppVersion;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.core.EnvironmentInfo;
import com.nd.calendar.request.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class CalendarHelper {
    public static HashMap<String, String> cache = new HashMap<>();

    /**
     * Decodes a raw resource and returns a new bitmap in which each pixel keeps its own alpha byte
     * but takes the RGB of color. It returns null when decoding fails, because every exception is
     * swallowed and bm stays null.
     */
    public static Bitmap loadTintedBitmap(Context context, int resId, int color) {
        Bitmap bm = null;
        InputStream is = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            is = context.getResources().openRawResource(
                    resId);
            bm = BitmapFactory.decodeStream(is, null, opt);
        } catch (Exception e2) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e3) {
                }
            }
        }
        if (bm != null) {
            int w = bm.getWidth();
            int h = bm.getHeight();
            // Row-major buffer: idx walks rows top to bottom and each row left to right, which
            // matches createBitmap with a stride of w.
            int[] pixels = new int[w * h];
            // 16777215 is 0x00FFFFFF, so this keeps only the RGB of color. For example, 0x80FF0000
            // becomes 0x00FF0000.
            int mask = 16777215 & color;
            int idx = 0;
            for (int i = 0; i < h; i++) {
                for (int j = 0; j < w; j++) {
                    int color2 = bm.getPixel(j, i);
                    // keep the alpha of the source pixel, take the RGB of the tint color
                    int pixel = (color2 & 0xFF000000) | mask;
                    // A pixel that is exactly 0 stays 0 instead of becoming the tint RGB with zero
                    // alpha.
                    if (color2 == 0) {
                        pixel = color2;
                    }
                    pixels[idx] = pixel;
                    idx++;
                }
            }
            // The decoded bitmap is recycled here, so the caller only ever gets the new ARGB_4444
            // copy, which holds 4 bits per channel.
            bm.recycle();
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_4444);
        }
        return bm;
    }

    /**
     * Copies the top rows of the source, at full width, into a new RGB_565 bitmap. Its height is
     * the smaller of the source height and EnvironmentInfo.displayBounds[1]. For example, a
     * 720x2000 source with a display height of 1280 gives 720x1280 from rows 0 to 1279. It returns
     * null when that height is 0 or less, and the source is not recycled.
     */
    public static Bitmap cropToScreenHeight(Bitmap sourceBitmap) {
        int iWidth;
        Bitmap bMap = null;
        if (EnvironmentInfo.displayBounds[1] > sourceBitmap.getHeight()) {
            iWidth = sourceBitmap.getHeight();
        } else {
            iWidth = EnvironmentInfo.displayBounds[1];
        }
        if (!(sourceBitmap == null || iWidth <= 0)) {
            bMap = Bitmap.createBitmap(sourceBitmap.getWidth(), iWidth, Bitmap.Config.RGB_565);
            new Canvas(bMap).drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), iWidth), new Rect(0, 0, sourceBitmap.getWidth(), iWidth), new Paint());
        }
        return bMap;
    }


    public static void showNoNetworkDialog(Activity context) {
        new AlertDialog.Builder(context).setTitle("没有可用的网络").setMessage(
                "是否对网络进行设置？").setPositiveButton(R.string.dialog_ok, new WirelessSettingsListener(context)).setNeutralButton(
                R.string.dialog_cancel, new CancelListener()).show();
    }

    /**
     * Compares against the installed package version and passes a new AssistantInfo, so it always
     * goes through the six-argument, custom-layout variant.
     */
    public static void showUpgradeDialog(Context context, UpgradeInfo info, boolean bShowHint, boolean bQueryType) {
        showUpgradeDialog(context, info, bShowHint, bQueryType, Boolean.valueOf(true), new AssistantInfo());
    }

    /**
     * force_update is committed before any dialog, so checkForcedUpdate sees it even when nothing
     * is shown. z becomes true only when info.versionCode is greater than the installed version
     * (bQueryAndroid true, from AppVersion) or than EnvironmentInfo.versionCode (false).
     */
    public static void showUpgradeDialog(Context context, UpgradeInfo info, boolean bShowHint, boolean bQueryType, Boolean bQueryAndroid) {
        boolean z = false;
        ConfigHelper config = ConfigHelper.getInstance(context);
        config.putInt("force_update", info.bUpdate);
        config.commit();
        if (bQueryAndroid.booleanValue()) {
            if (info.versionCode > AppVersion.getVersionCode(context)) {
                z = true;
            }

        } else if (info.versionCode > EnvironmentInfo.versionCode) {
            z = true;
        }
        // This branch runs when the server version is not newer, or when showForcedUpgrade has
        // already shown its forced dialog. Otherwise the optional dialog below may be shown.
        if (!z || showForcedUpgrade(context, info)) {
            if (bShowHint) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setMessage(R.string.Cancel_DownLoad);
                alertDialog.setTitle(R.string.update_title);
                alertDialog.setPositiveButton(R.string.update_ok, new LatestVersionListener(context));
                alertDialog.create().show();
            }
            // Removes any update.apk left from an earlier download under external storage.
            File file = new File(android.os.Environment.getExternalStorageDirectory(), "nd/91weather/update/update.apk");
            if (file.exists()) {
                file.delete();
            }
        } else if (!bQueryType || config.getLong("updateHintDate", 0) <= 0 || (System.currentTimeMillis() - config.getLong("updateHintDate", 0)) / 86400000 >= 7) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setMessage(R.string.isNeedUpdate);
            dialogBuilder.setTitle(R.string.update_title);
            // The online-update button is added only for iSdkUpdate 1 with iSmartUpdateType 5. The
            // direct-update and cancel buttons are always added.
            if (info.iSdkUpdate == 1 && info.iSmartUpdateType == 5) {
                dialogBuilder.setPositiveButton(R.string.isUpdateOnLine, new SmartUpgradeListener(context, bShowHint));
            }
            dialogBuilder.setNeutralButton(R.string.isUpdate, new DirectUpgradeListener(context, info));
            dialogBuilder.setNegativeButton(R.string.cancel, new CancelUpgradeListener(context, bQueryType, config));
            CalendarAnalytics.trackEventWithLabel(context, 480103, "普通自升级弹窗展示");
            dialogBuilder.create().show();
        }
    }


    /**
     * Uses the same version test as the five-argument overload, written inverted: z starts true
     * and is cleared when the server version is not newer. The optional dialog uses the
     * baidu_upgrade layout, and its forced counterpart is showForcedBaiduUpgrade.
     */
    public static void showUpgradeDialog(Context context, UpgradeInfo info, boolean bShowHint, boolean bQueryType, Boolean bQueryAndroid, AssistantInfo baiduUpgradeInfo) {
        boolean z = true;
        ConfigHelper config = ConfigHelper.getInstance(context);
        config.putInt("force_update", info.bUpdate);
        config.commit();
        if (bQueryAndroid.booleanValue()) {
            if (info.versionCode <= AppVersion.getVersionCode(context)) {
                z = false;
            }

        } else if (info.versionCode <= EnvironmentInfo.versionCode) {
            z = false;
        }
        if (!z || showForcedBaiduUpgrade(context, info, baiduUpgradeInfo)) {
            if (bShowHint) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setMessage(R.string.Cancel_DownLoad);
                alertDialog.setTitle(R.string.update_title);
                alertDialog.setPositiveButton(R.string.update_ok, new BaiduLatestVersionListener(context));
                alertDialog.create().show();
            }
            File file = new File(android.os.Environment.getExternalStorageDirectory(), "nd/91weather/update/update.apk");
            if (file.exists()) {
                file.delete();
            }
        } else if (!bQueryType || config.getLong("updateHintDate", 0) <= 0 || (System.currentTimeMillis() - config.getLong("updateHintDate", 0)) / 86400000 >= 7) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View upgradeView = inflater.inflate(R.layout.baidu_upgrade, null);
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            CalendarAnalytics.trackEventWithLabel(context, 480103, "百助自升级弹窗展示");
            // The custom view is set on the window after show(), once AlertDialog has installed
            // its own content, so it replaces that content rather than being overwritten by it.
            dialog.show();
            dialog.getWindow().setContentView(upgradeView);
            upgradeView.findViewById(R.id.update_cancel).setOnClickListener(new UpdateCancelListener(dialog, context, bQueryType, config));
            upgradeView.findViewById(R.id.update_ok).setOnClickListener(new NormalUpgradeListener(dialog, context, info));
            // With a non-empty extra, getTip and getSummary are parsed with Long.parseLong and
            // formatted by SizeFormatter. A non-numeric value throws NumberFormatException out of
            // this method.
            if (baiduUpgradeInfo.getExtra() != null && !TextUtils.isEmpty(baiduUpgradeInfo.getExtra())) {
                TextView oldSizeTv = (TextView) upgradeView.findViewById(R.id.old_size);
                String oldSizeStr = baiduUpgradeInfo.getTip();
                if (oldSizeStr != null && !TextUtils.isEmpty(oldSizeStr)) {
                    oldSizeTv.setText(SizeFormatter.formatSize(Long.parseLong(oldSizeStr)));
                    // Strikes through the old size.
                    oldSizeTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

                TextView sizeTv = (TextView) upgradeView.findViewById(R.id.baidu_size);

                String sizeStr = baiduUpgradeInfo.getSummary();
                if (sizeStr != null && !TextUtils.isEmpty(sizeStr)) {
                    sizeTv.setText(SizeFormatter.formatSize(Long.parseLong(sizeStr)));
                }
                upgradeView.findViewById(R.id.baidu_update_resume).setOnClickListener(new BaiduSmartUpgradeListener(dialog, context));
            } else {
                // Without extra information the resume option is hidden and only cancel and update
                // remain.
                upgradeView.findViewById(R.id.baidu_update_resume).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the source view's current laid-out size into the target's layout params. Before the
     * source has been laid out both values are 0, so the target collapses.
     */
    public static void matchSize(View source, View target) {
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.width = source.getWidth();
        layoutParams.height = source.getHeight();
        target.setLayoutParams(layoutParams);
    }

    /**
     * Slides the indicator horizontally so it sits centered under bts[id], and stores the reached
     * x in the indicator's tag so the next call starts from there. If id is out of range, the
     * exception is swallowed; if the entry is null, nothing happens.
     */
    public static void slideToView(final View indicator, View[] bts, int id, Animation.AnimationListener listener) {
        int fromX = 0;
        View bt = null;
        try {
            bt = bts[id];
        } catch (Exception e) {
        }
        if (bt != null) {
            // Half the width difference, floored at 0 when the indicator is wider. For example, a
            // 120 px button and a 40 px indicator give 40, and a button at left 240 gives toX 280.
            int offsetX = (bt.getMeasuredWidth() - indicator.getMeasuredWidth()) >> 1;
            if (offsetX <= 0) {
                offsetX = 0;
            }
            // With no stored tag, the first move starts as if the indicator were centered under a
            // button at x 0.
            if (indicator.getTag() != null) {
                fromX = ((Integer) indicator.getTag()).intValue();
            } else {
                fromX = offsetX;
            }
            int toX = offsetX + bt.getLeft();
            indicator.setTag(Integer.valueOf(toX));
            Animation animation = new TranslateAnimation((float) fromX, (float) toX, 0.0f, 0.0f);
            // Fill before and after keep the indicator drawn at toX once the animation ends,
            // because TranslateAnimation does not change the view's layout position.
            animation.setFillEnabled(true);
            animation.setFillBefore(true);
            animation.setFillAfter(true);
            // Without a listener the move is instant (duration 0). With one, it lasts 250 ms and
            // the listener is notified.
            if (listener == null) {
                animation.setDuration(0);
            } else {
                animation.setDuration(250);
                animation.setAnimationListener(listener);
            }
            indicator.startAnimation(animation);
            // Only the selected button is disabled; every other one is enabled.
            for (View tv : bts) {
                tv.setEnabled(tv != bt);
            }
        }
    }

    /**
     * Sets the list's height to the sum of its row heights plus the dividers between rows. A null
     * adapter leaves the height unchanged, an empty one sets 0, and exceptions such as null layout
     * params are printed and leave the height as it was.
     */
    public static void setListViewHeight(ListView listView, boolean accurate) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int height = 0;
            int n = listAdapter.getCount();
            try {
                if (accurate) {
                    for (int i = 0; i < n; i++) {
                        // measure(0, 0) measures each row with UNSPECIFIED specs, so rows report
                        // their natural height regardless of the list's width.
                        View listItem = listAdapter.getView(i, null, listView);
                        listItem.measure(0, 0);
                        height += listItem.getMeasuredHeight();
                    }
                } else if (n > 0) {
                    View listItem = listAdapter.getView(0, null, listView);
                    listItem.measure(0, 0);
                    height = listItem.getMeasuredHeight() * n;
                }
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                if (n > 0) {
                    // Count the dividers between rows only: 5 rows of 48 px with a 1 px divider
                    // give 48*5 + 1*4 = 244. In inaccurate mode, rows taller than row 0 are
                    // under-counted.
                    params.height = height + (listView.getDividerHeight() * (n - 1));
                } else {
                    params.height = 0;
                }
                listView.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The message embeds name. The confirm button hands execute to CallbackCancelListener, and the
     * neutral button only dismisses.
     */
    public static void showDownloadDialog(final String name, Context context, final Executable execute) {
        new AlertDialog.Builder(context).setTitle(R.string.download_title).setMessage(
                new StringBuilder("未安装“").append(name).append("”，是否立即下载？").toString()).setPositiveButton(R.string.dialog_ok,
                new CallbackCancelListener(execute)).setNeutralButton(R.string.dialog_cancel,
                new DismissListener()).show();
    }

    public static final boolean isWidgetEnabled(Context context) {
        return WidgetUtils.isPandaOrWidgetEnabled(context);
    }

    public static boolean canFetchBaiduUpdate(Context context, AssistantInfo baiduUpgradeInfo) {
        return BaiduAssistantManager.getInstance(context).fetchUpdateInfo(baiduUpgradeInfo);
    }

    /**
     * Shown only when bUpdate is 1 and the installed version is below lMinVer. For example,
     * installed 50 with lMinVer 52 shows the dialog, while 52 returns false. The dialog is
     * non-cancelable, and returning true makes the caller skip its optional dialog.
     */
    private static boolean showForcedBaiduUpgrade(Context context, UpgradeInfo info, AssistantInfo baiduUpgradeInfo) {
        int nCurrentVer = AppVersion.getVersionCode(context);
        if (info.bUpdate != 1 || nCurrentVer >= info.lMinVer) {
            return false;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View upgradeView = inflater.inflate(R.layout.baidu_upgrade, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(false);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.getWindow().setContentView(upgradeView);
        upgradeView.findViewById(R.id.update_cancel).setOnClickListener(new ExitDialogListener(dialog));
        upgradeView.findViewById(R.id.update_ok).setOnClickListener(new UpgradeDownloadListener(dialog, context, info));
        // The resume button is only wired (else hidden) when extra is non-empty; true is returned either way.
        if (baiduUpgradeInfo.getExtra() == null || TextUtils.isEmpty(baiduUpgradeInfo.getExtra())) {
            upgradeView.findViewById(R.id.baidu_update_resume).setVisibility(View.GONE);
            return true;
        }
        upgradeView.findViewById(R.id.baidu_update_resume).setOnClickListener(new BaiduAssistantListener(dialog, context));
        return true;
    }

    /**
     * True only for a non-null file whose lower-cased name ends in .jpg or .png, so PHOTO.PNG
     * passes and .jpeg does not.
     */
    public static boolean isValidFile(File file) {
        boolean isImage = false;
        if (file != null) {
            String fileName = file.getName().toLowerCase();
            if (fileName.endsWith(".jpg") || fileName.endsWith(".png")) {
                isImage = true;
            }
        }
        return isImage;
    }

    /**
     * Shows the Msg_Rate text with a rate button (RateAppListener) and a no-more-hint button
     * handled by InstallSdcardHintListener.
     */
    public static void showSdcardHintDialog(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.hint_title).setMessage(
                com.mobile.bstyleres.R.string.Msg_Rate).setPositiveButton(com.mobile.bstyleres.R.string.jp,
                new RateAppListener(context)).setNeutralButton(R.string.no_more_hint,
                new InstallSdcardHintListener(context)).show();
    }

    /**
     * Takes the code of the city that the alarm store returns for -1, unless there is none or its
     * code is 000000000. In that case it falls back to the weather store's default city id. An id
     * of 0 or less, or a default code of 000000000, gives null.
     */
    public static String getCityCodeOrDefault(Context context) {
        String cityCode = null;
        WeatherBackgroundManager manager = WeatherBackgroundManager.getInstance(context);
        CityInfo location = manager.getAlarmStore().getCity(context, -1);
        if (location == null || "000000000".equals(location.getCode())) {
            CityStore store = manager.getWeatherStore();
            int id = store.getDefaultCityId(context);
            if (id > 0) {
                cityCode = store.getCityCode(context, id);
                if ((!TextUtils.isEmpty(cityCode)) && (cityCode.equals("000000000"))) {
                    cityCode = null;
                }
            }
        } else {
            cityCode = location.getCode();
        }
        return cityCode;
    }

    /**
     * Same lookup order as getCityCodeOrDefault, but returns the city name.
     */
    public static String getCityNameOrDefault(Context context) {
        String cityName = null;
        WeatherBackgroundManager manager = WeatherBackgroundManager.getInstance(context);
        CityInfo location = manager.getAlarmStore().getCity(context, -1);
        if (location == null || "000000000".equals(location.getCode())) {
            CityStore store = manager.getWeatherStore();
            int id = store.getDefaultCityId(context);
            if (id > 0) {
                cityName = store.getCityName(context, id);
                if ((!TextUtils.isEmpty(cityName)) && (cityName.equals("000000000"))) {
                    cityName = null;
                }
            }
        } else {
            cityName = location.getName();
        }
        return cityName;
    }

    public static void showLocationServiceDialog(Context context) {
        new AlertDialog.Builder(context).setTitle("未开启定位服务").setMessage(
                "请开启定位服务，以方便获得您所在位置的天气信息").setPositiveButton("打开定位服务",
                new LocationSettingsListener(context)).setNeutralButton("忽略", new CancelDialogListener()).show();
    }

    /**
     * Returns false when checkUpgrade fails or anything throws. Only after a successful check are
     * the server's values written to ConfigHelper and committed together.
     */
    public static boolean saveUpgradeInfo(Context context, UpgradeInfo info) {
        try {
            WeatherBackgroundManager bkManager = WeatherBackgroundManager.getInstance(context);
            AlarmDataSource store = bkManager.getAlarmDataSource();
            String city = getCityCodeOrDefault(context);
            if (!store.checkUpgrade(ComDataDef.CalendarData.GET_APPID(), city, info)) {
                return false;
            }
            ConfigHelper prefs = ConfigHelper.getInstance(context);
            prefs.putInt("serverHolidayMaxVer", info.holidayVer);
            // The stored version starts at -1, so any server version of 0 or more counts as new.
            // It advances only when updateIndexComments succeeds, so a failed update is retried on
            // the next check.
            int clientVer = prefs.getInt("clientIndexCommentMaxVer", -1);
            if (info.indexCommentVer > clientVer && bkManager.getCalendarApi().updateIndexComments()) {
                prefs.putInt("clientIndexCommentMaxVer", info.indexCommentVer);
            }
            prefs.putInt("gamesoft_stop", info.isGameStop);
            prefs.putInt("scene_image_flag", info.iImageFlag);
            prefs.putInt("data_source", info.iDataSour);
            // Records when the last successful upgrade check happened.
            prefs.putLong("updateCheckDate", System.currentTimeMillis());
            prefs.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Standard-dialog counterpart of showForcedBaiduUpgrade, with the same lMinVer test. The
     * message is the server's sInfo when bShowInfo is 1 and sInfo is non-empty, otherwise the
     * isMustUpdate text. The cancel button goes to ExitAppListener.
     */
    private static boolean showForcedUpgrade(Context context, UpgradeInfo info) {
        int nCurrentVer = AppVersion.getVersionCode(context);
        if (info.bUpdate != 1 || nCurrentVer >= info.lMinVer) {
            return false;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(false);
        if (info.bShowInfo != 1 || TextUtils.isEmpty(info.sInfo)) {
            dialogBuilder.setMessage(R.string.isMustUpdate);
        } else {
            dialogBuilder.setMessage(info.sInfo);
        }
        dialogBuilder.setTitle(R.string.update_title);
        if (info.iSdkUpdate == 1 && info.iSmartUpdateType == 5) {
            dialogBuilder.setPositiveButton(R.string.isUpdateOnLine, new SmartUpgradeListener(context, true));
        }
        dialogBuilder.setNeutralButton(R.string.isUpdate, new DirectDownloadListener(context, info));
        dialogBuilder.setNegativeButton(R.string.cancel, new ExitAppListener());
        dialogBuilder.create().show();
        return true;
    }

    /**
     * Launches the installed package directly. Otherwise it offers a download when a network is
     * available, or shows a no-network toast. Any exception is swallowed.
     */
    public static void openLongyi(Context context, String sTitle) {
        try {
            if (CalendarUtils.isPackageInstalled(context, "com.Astro.UI")) {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.Astro.UI"));
            } else if (NetworkUtil.isNetworkAvailable(context)) {
                showDownloadDialog("龙易运势", context, new LongyiUpgradeAction(context));
            } else {
                Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    public static void openTodo(Context context) {
        try {
            if (CalendarUtils.isPackageInstalled(context, "com.nd.android.todo")) {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.nd.android.todo"));
            } else if (NetworkUtil.isNetworkAvailable(context)) {
                showDownloadDialog("91Todo", context, new Todo91UpgradeAction(context));
            } else {
                Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    public static void showReceiverDisabledDialog(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.hint_title).setMessage(R.string.overlay_message).setPositiveButton(R.string.overlay_button_open,
                new OpenAppPromptListener(context)).setNegativeButton(R.string.overlay_button_cancel, new CloseDialogListener()).setNeutralButton(R.string.no_more_hint,
                new ReceiverHintDisabledListener(context)).show();
    }

    /**
     * Synchronized on the class. It starts a check thread only when online and the stored
     * force_update flag is 1. UpgradeResultHandler is built here with the caller's Looper, so the
     * caller must have one, and the dialogs appear on that thread.
     */
    public static synchronized void checkForcedUpdate(Context context) {
        if (NetworkUtil.isNetworkAvailable(context) && ConfigHelper.getInstance(context).getInt("force_update", 0) == 1) {
            new Thread(new UpgradeCheckTask(context, new UpgradeResultHandler(context))).start();
        }
    }


    /**
     * Like saveUpgradeInfo, but keyed by city name and without storing any results. Any exception
     * gives false.
     */
    public static boolean checkByName(Context context, UpgradeInfo info) {
        try {
            WeatherBackgroundManager manager = WeatherBackgroundManager.getInstance(context);
            AlarmDataSource store = manager.getAlarmDataSource();
            String city = getCityNameOrDefault(context);
            if (store.checkUpgradeByName(ComDataDef.CalendarData.GET_APPID(), city, info)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the 91 launcher ("91桌面"), which hosts the weather widget icon and themes, is installed. */
    public static boolean isLauncherInstalled(Context context) {
        return CalendarUtils.isPackageInstalled(context, "com.nd.android.pandahome2");
    }

    /** The package of the home screen the app is started from (analytics label); "" when none answers. */
    public static String getLaunchType(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? "" : info.activityInfo.packageName;
    }
}
