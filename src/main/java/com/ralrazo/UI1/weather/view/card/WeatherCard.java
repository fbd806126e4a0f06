/*
 * Fills an existing weather panel's root view. The temperature is shown as digit images. The panel
 * also shows current and forecast text and a publish-time status line, plus PM and warning rows
 * with remotely loaded icons and family-city tips. Up to four remote ad icons are stacked in a
 * right-aligned container. bindWeather is the entry point. It calls showPm and showWarning before
 * showWeather, because showWeather only sets act tags on those containers when they are already
 * visible. The click listener given to the constructor is shared by the warning, current-weather,
 * tomorrow and PM views.
 */
package com.ralrazo.UI1.weather.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.scenelib.thirdparty.imageloader.BackgroundAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.R;
import com.ralrazo.UI1.weather.WeatherViewHolder;
import com.ralrazo.UI1.weather.bean.WeatherEntity;
import com.ralrazo.UI1.weather.family.FamilyCityManager;
import com.ralrazo.UI1.weather.family.FamilyRelationUtil;
import com.nd.calendar.core.EnvironmentInfo;
import com.nd.calendar.model.CityWeather;
import com.nd.calendar.almanac2.CalendarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class WeatherCard extends BaseCard {
    /**
     * Indexed by a single decimal digit, so only indexes 0–9 are valid.
     */
    private int[] digitIcons = {
            R.drawable.weather_num_0,
            R.drawable.weather_num_1,
            R.drawable.weather_num_2,
            R.drawable.weather_num_3,
            R.drawable.weather_num_4,
            R.drawable.weather_num_5,
            R.drawable.weather_num_6,
            R.drawable.weather_num_7,
            R.drawable.weather_num_8,
            R.drawable.weather_num_9
    };

    private View pmContainer;
    private ImageView pmIcon;
    private TextView pmText;
    private TextView currentText;
    private TextView forecastText;
    private ImageView tensIcon;
    private ImageView onesIcon;
    private ImageView tempSignIcon;

    private View warningContainer;
    private ImageView warningIcon;
    private TextView warningText;
    private TextView publishText;
    /**
     * Package-visible so AdItemClickListener can start activities and run network checks with it.
     */
    Context context;
    public WeatherViewHolder todayView;

    private LinearLayout tipsLayout;
    private TextView tipsText;
    private View.OnClickListener clickListener;
    private WeatherBackgroundManager controller;
    private DisplayImageOptions imageOptions = null;
    private RelativeLayout adContainer;

    /**
     * Views are bound before click listeners are attached, because bindClickListeners uses the
     * views found there.
     */
    public WeatherCard(View rootView, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.rootView = rootView;
        context = this.rootView.getContext();
        controller = WeatherBackgroundManager.getInstance(this.rootView.getContext());
        bindViews(this.rootView.getContext());
        initImageOptions();
        bindClickListeners();
    }

    private void bindViews(Context context) {
        tensIcon = (ImageView) rootView.findViewById(R.id.weather_temp_tens);
        onesIcon = (ImageView) rootView.findViewById(R.id.weather_temp_ones);
        tempSignIcon = (ImageView) rootView.findViewById(R.id.weather_temp_sign);

        forecastText = (TextView) rootView.findViewById(R.id.weather_forecast_text);
        currentText = (TextView) rootView.findViewById(R.id.weather_current_text);
        warningContainer = rootView.findViewById(R.id.weather_warning_layout);
        warningText = (TextView) rootView.findViewById(R.id.weather_warning_text);
        warningIcon = (ImageView) rootView.findViewById(R.id.weather_warning_icon);
        publishText = (TextView) rootView.findViewById(R.id.weather_publish_text);

        todayView = new WeatherViewHolder(context, rootView.findViewById(R.id.weather_today_row));

        pmContainer = rootView.findViewById(R.id.weather_pm_layout);
        pmIcon = (ImageView) rootView.findViewById(R.id.weather_pm_icon);
        pmText = (TextView) rootView.findViewById(R.id.weather_pm_text);

        tipsLayout = (LinearLayout) rootView.findViewById(R.id.weather_tips_layout);
        tipsText = (TextView) rootView.findViewById(R.id.weather_tips_text);


        // The warning row stays hidden until showWarning gets a non-null warning.
        warningContainer.setVisibility(View.GONE);

        adContainer = (RelativeLayout) rootView.findViewById(R.id.weather_ad_container);
    }

    /**
     * sysdate is parsed as "yyyy-MM-dd HH:mm:ss", and the interval is the current time in the gmt
     * zone minus that date. Under 24 hours, pubdate is shown as given. From 24 to under 48 hours,
     * a "yesterday" line shows sysdate's HH:mm. Beyond that, the whole number of days is shown.
     * Example: 50 hours gives days 2 in white; 75 hours gives days 3 in red. A parse failure only
     * prints the stack trace and leaves the previous status.
     */
    private void showPublishTime(WeatherEntity.WeatherSummary.RightInfo rightInfo) {
        if (rightInfo != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                boolean isThan3Days = false;
                long dateTime = sdf.parse(rightInfo.sysdate).getTime();
                long interval;
                if (Integer.toString(rightInfo.gmt) != null) {
                    interval = CalendarUtils.getCurrentTimeInZone(Integer.toString(rightInfo.gmt)).getTime() - dateTime;
                } else {
                    interval = System.currentTimeMillis() - dateTime;
                }
                Log.e("interval", new StringBuilder(String.valueOf(interval)).toString());
                // 24小时内
                if (interval < 24 * 60 * 60 * 1000) {
                    showStatus(rightInfo.pubdate);

                } else if (interval < 2 * 24 * 60 * 60 * 1000) {
                    Date currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(rightInfo.sysdate);
                    showStatus("昨天 " + new SimpleDateFormat("HH:mm").format(currentDate) + "发布");
                } else {
                    // Integer division floors; this branch only sees intervals of 48 hours or
                    // more, so days is at least 2.
                    int days = (int) (interval / (24 * 60 * 60 * 1000));
                    if (days >= 3)
                        isThan3Days = true;
                    Date currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(rightInfo.sysdate);
                    String strTime = new SimpleDateFormat("HH:mm").format(currentDate);
                    showStatus(days + "天前 " + strTime + "发布");
                }
                // The colour is set after showStatus because showStatus always resets it to white.
                if (isThan3Days) {
                    publishText.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    publishText.setTextColor(Color.parseColor("#ffffffff"));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The container is sized from all items before its children are rebuilt.
     */
    private void showAds(List<WeatherEntity.AdItem> items) {
        layoutAdContainer(items);
        addAdViews(items);
    }

    /**
     * Images are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per pixel
     * and has no alpha.
     */
    private void initImageOptions(){
        imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Rebuilds the ad icons from scratch, keeping at most the first four items. Each side is the
     * item's size (36 when 0) times displayBounds[0] / 640 * 1.9. Example: displayBounds[0] 1080
     * gives a ratio of 3.20625, so a default 36 becomes 115 px.
     */
    private void addAdViews(List<WeatherEntity.AdItem> items) {
        List<ImageView> adViews = new ArrayList<ImageView>();
        adContainer.removeAllViews();
        for (int i = 0; i < items.size() && i != 4; i ++) {
            WeatherEntity.AdItem adItem = items.get(i);
            ImageView adView = new ImageView(context);
            float adRatio = (float) (((float) EnvironmentInfo.displayBounds[0] / 640.0f) * 1.9);
            int adWidth = adItem.width == 0 ? 36 : (int) adItem.width;
            int adHeight = adItem.height == 0 ? 36 : (int) adItem.height;
            RelativeLayout.LayoutParams paramsAd = new RelativeLayout.LayoutParams((int) (adWidth * adRatio), (int) (adHeight * adRatio));
            paramsAd.topMargin = CalendarUtils.dpToPxForContext(context, 15);
            // The first icon sits at the bottom right. Each later one is placed above the previous
            // one by that view's id; ids run from 1 to 4 and are set before the next iteration
            // reads them.
            if(i == 0) {
                paramsAd.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                paramsAd.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                paramsAd.addRule(RelativeLayout.ABOVE, adViews.get(i - 1).getId());
                paramsAd.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            adView.setLayoutParams(paramsAd);
            adView.setId(i + 1);
            adView.setOnClickListener(new AdItemClickListener(WeatherCard.this, adItem));
            adView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(adItem.logo, adView, imageOptions);
            adViews.add(adView);
            adContainer.addView(adView);
        }
    }

    /**
     * Width is the widest item's width (0 counts as 36), scaled by the same ratio as the icons,
     * and it counts every item even though only four are shown. The list must be non-empty, or
     * Collections.max throws. The container is right-aligned with the bottom of
     * weather_now_layout, with 32 px margins.
     */
    private void layoutAdContainer(List<WeatherEntity.AdItem> items) {
        List<Float> widthList = new ArrayList<Float>();
        for (int i = 0; i < items.size(); i ++) {
            widthList.add(items.get(i).width == 0 ? 36f : items.get(i).width);
        }
        float maxWidth = Collections.max(widthList).floatValue();
        float adRatio = (float) (((float) EnvironmentInfo.displayBounds[0] / 640.0f) * 1.9);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (maxWidth * adRatio), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.weather_now_layout);
        layoutParams.bottomMargin = 32;
        layoutParams.rightMargin = 32;
        adContainer.setLayoutParams(layoutParams);
    }

    /**
     * The one listener from the constructor serves all four views; showWeather's tags let it tell
     * the PM and warning rows apart.
     */
    public void bindClickListeners() {
        warningContainer.setOnClickListener(clickListener);
        rootView.findViewById(R.id.weather_now_layout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.weather_tomorrow_row).setOnClickListener(clickListener);
        pmContainer.setOnClickListener(clickListener);
    }

    /**
     * A null pm hides the row. Otherwise pm.icon must be non-null. bgImg is loaded into the icon
     * through BackgroundAware, and logo is loaded as the image itself.
     */
    public void showPm(WeatherEntity.PMInfo pm) {
        if (pm != null) {
            pmText.setText(pm.text);
            pmContainer.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(pm.icon.bgImg, new BackgroundAware(pmIcon));
            ImageLoader.getInstance().displayImage(pm.icon.logo, pmIcon);
        } else {
            pmContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as showPm: null hides the row, otherwise warning.icon must be non-null.
     */
    public void showWarning(WeatherEntity.WarningInfo warning) {
        if (warning != null) {
            warningText.setText(warning.text);
            ImageLoader.getInstance().displayImage(warning.icon.bgImg, new BackgroundAware(warningIcon));
            ImageLoader.getInstance().displayImage(warning.icon.logo, warningIcon);
            warningContainer.setVisibility(View.VISIBLE);
        } else {
            warningContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the updating text first; showPublishTime replaces it when summary.right is present and
     * parses.
     */
    public void showWeather(WeatherEntity weatherEntity) {
        showStatus("正在更新...");
        if (weatherEntity.pm != null) {
            // Tagging depends on showPm having already made the row visible.
            if (pmContainer != null && pmContainer.getVisibility() == View.VISIBLE) {
                pmContainer.setTag(weatherEntity.pm.act);
            }
        }
        if (weatherEntity.warning != null) {
            if (warningContainer != null && warningContainer.getVisibility() == View.VISIBLE) {
                warningContainer.setTag(weatherEntity.warning.act);
            }
        }
        if (weatherEntity.summary != null) {
            showPublishTime(weatherEntity.summary.right);
        }
        // Ads are rebuilt only for a non-empty list; otherwise the container keeps whatever icons
        // it already had.
        if (weatherEntity.ads != null && weatherEntity.ads.below != null && weatherEntity.ads.below.items != null && weatherEntity.ads.below.items.size() != 0) {
            showAds(weatherEntity.ads.below.items);
        }
    }

    /**
     * Example: -12 shows tens 1, ones 2 and the minus sign; 7 hides the tens icon and shows ones
     * 7. A non-numeric temp, or a magnitude of 100 or more (tens index 10), lands in the catch.
     * That hides tens and sign but leaves the ones icon unchanged. now.desc and now.desc.text must
     * be non-null.
     */
    public void showTemperature(WeatherEntity.WeatherInfo now) {
        if (now != null) {
            try {
                int temperature = Integer.valueOf(now.temp);
                int tens = Math.abs(temperature) / 10;
                int ones = Math.abs(temperature) % 10;
                if (tens > 0) {
                    tensIcon.setImageResource(digitIcons[tens]);
                    tensIcon.setVisibility(View.VISIBLE);
                } else {
                    tensIcon.setVisibility(View.GONE);
                }
                onesIcon.setImageResource(digitIcons[ones]);
                if (temperature < 0) {
                    tempSignIcon.setVisibility(View.VISIBLE);
                } else {
                    tempSignIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                tensIcon.setVisibility(View.GONE);
                tempSignIcon.setVisibility(View.GONE);
            }
            // A null or empty forecast puts a dim small label in currentText and the description
            // large in forecastText on a transparent background. A non-empty forecast moves the
            // description large into currentText and shows the forecast small on a translucent
            // background. An empty description shows a placeholder in either layout.
            if (now.desc.forecast != null) {
                if (now.desc.forecast.isEmpty()) {
                    currentText.setTextColor(Color.parseColor("#7fffffff"));
                    currentText.setTextSize(14);
                    currentText.setText("当前");
                    forecastText.setTextColor(Color.WHITE);
                    forecastText.setTextSize(20);
                    forecastText.setBackgroundColor(Color.parseColor("#00000000"));

                    if (!now.desc.text.isEmpty()) {
                        forecastText.setText(now.desc.text);
                    } else {
                        forecastText.setText("暂无");
                    }
                } else {
                    currentText.setTextColor(Color.WHITE);
                    currentText.setTextSize(20);
                    if (!now.desc.text.isEmpty()) {
                        currentText.setText(now.desc.text);
                    } else {
                        currentText.setText("暂无");
                    }

                    forecastText.setTextColor(Color.WHITE);
                    forecastText.setTextSize(14);
                    forecastText.setBackgroundColor(Color.parseColor("#19FFFFFF"));
                    forecastText.setText(now.desc.forecast);
                }
            } else {
                currentText.setTextColor(Color.parseColor("#7fffffff"));
                currentText.setTextSize(14);
                currentText.setText("当前");
                forecastText.setTextColor(Color.WHITE);
                forecastText.setTextSize(20);
                forecastText.setBackgroundColor(Color.parseColor("#00000000"));

                if (!now.desc.text.isEmpty()) {
                    forecastText.setText(now.desc.text);
                } else {
                    forecastText.setText("暂无");
                }
            }
        }
    }

    /**
     * Resets the colour to white each time, so callers that want red must set it afterwards.
     */
    public void showStatus(String text) {
        publishText.setTextColor(Color.parseColor("#ffffffff"));
        publishText.setText(text);
    }

    /**
     * Tips are shown only when this is not a family city and cities are found for the given code;
     * their names are joined into one line. Otherwise the text is cleared and the row hidden.
     */
    public void showTips(String tags, boolean isFamilyCity) {
        List<CityWeather> cities = new ArrayList<CityWeather>();
        FamilyCityManager manager = FamilyCityManager.getInstance(rootView.getContext());
        cities = manager.loadCitiesForCode(tags);
        if (!isFamilyCity && (cities != null && cities.size() > 0)) {
            String familyNames = FamilyRelationUtil.joinNames(cities);
            tipsText.setText(familyNames);
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsText.setText("");
            tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The order matters: showPm and showWarning set visibility before showWeather decides whether
     * to tag those rows.
     */
    public void bindWeather(WeatherEntity mWeatherEntity) {
        showPm(mWeatherEntity.pm);
        showWarning(mWeatherEntity.warning);
        showWeather(mWeatherEntity);
        showTemperature(mWeatherEntity.now);
        todayView.bindToday(mWeatherEntity.today);
    }

    /**
     * rootView must already have layout params; the height is changed in place on that object.
     */
    @Override
    public void setHeight(int height) {
        rootView.getLayoutParams().height = height;
    }
}
