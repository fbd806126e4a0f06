/*
 * Shows whether each of the twelve two-hour periods of a day is rated 吉 or not. onCreate reads the
 * date from the "date" extra, which createIntent builds from a yyyy-MM-dd string, or uses today,
 * and passes it to bindDate. bindDate loads the day's YjcInfo through the calendar API and turns
 * its period texts into twelve flags. It then fills the header, the ShichenJixiongView and the
 * ShichenItemList. For today it also shows the current period with its explanation; for other days
 * it shows notTodayImage instead. showHelpPopup opens a DatePopup that reports back through a
 * ShichenDateCallbackListener.
 */
package com.ralrazo.UI1.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HuangLiExplainInfo;
import com.ralrazo.CommData.YjcInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Ctrl.DatePopup;
import com.ralrazo.R;
import com.ralrazo.UI1.huangli.ShichenItemList;
import com.ralrazo.UI1.huangli.ShichenJixiongView;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.almanac2.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public class UIHLShichenJixiongAty extends Activity {
    ImageView notTodayImage;
    private LinearLayout currentInfoLayout;
    private TextView dateText;
    private ShichenJixiongView jixiongView;
    private ShichenItemList itemList;

    private TextView hourText;
    private TextView jiXiongText;
    private TextView describeText;
    private WeatherBackgroundManager huangLiControl;
    private DateInfo selectedDate;

    /**
     * A null or empty string adds no extra, so onCreate falls back to today; otherwise the string
     * is handed to DateInfo with the pattern yyyy-MM-dd.
     */
    public static Intent createIntent(Context context, String str) {
        Intent intent = new Intent(context, UIHLShichenJixiongAty.class);
        if (!TextUtils.isEmpty(str)) {
            intent.putExtra("date", new DateInfo(str, "yyyy-MM-dd"));
        }
        return intent;
    }

    /**
     * Asks the calendar API for explanations of str under code 13. It returns the first one's
     * description, or an empty string when none comes back.
     */
    private String queryDescribe(String str) {
        Vector<HuangLiExplainInfo> vector = new Vector<>();
        huangLiControl.getCalendarApi().getExplains(13, str, vector);
        return vector.size() != 0 ? vector.firstElement().getDescribe() : "";
    }

    private void bindViews() {
        dateText = (TextView) findViewById(R.id.shichen_date);
        jixiongView = (ShichenJixiongView) findViewById(R.id.jixiongView);
        itemList = (ShichenItemList) findViewById(R.id.shichenList);
        hourText = (TextView) findViewById(R.id.xianText);
        jiXiongText = (TextView) findViewById(R.id.xiongText);
        describeText = (TextView) findViewById(R.id.infoText);
        currentInfoLayout = (LinearLayout) findViewById(R.id.xianjixiongLayout);
        notTodayImage = (ImageView) findViewById(R.id.xmarkImage);
    }

    void showHelpPopup(View view) {
        CalendarAnalytics.trackEvent(this, 161001);
        DatePopup.showDatePicker(this, null, view,
                new ShichenDateCallbackListener(this));
    }

    void bindDate(DateInfo selectedDate) {
        // hour stays -1 unless the date is today, and is passed to jixiongView either way.
        int hour = -1;
        this.selectedDate = selectedDate;
        YjcInfo huangli = loadYjcInfo(selectedDate);
        boolean[] jiXiong = jiXiongFlags(huangli);
        String[] hours = huangli.getArrayJiXHours();
        ArrayList<String> jiXiongs = huangli.getArrayJiXiong();
        int shichen;
        if (selectedDate.isToday()) {
            notTodayImage.setVisibility(View.GONE);
            currentInfoLayout.setVisibility(View.VISIBLE);
            describeText.setVisibility(View.VISIBLE);
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // two-hour period index, starting at 23:00
            shichen = (hour % 24 + 1) / 2 % 12;
            // Only the text list's size is checked; hours[shichen] is read under the same bound.
            if (shichen < jiXiongs.size()) {
                hourText.setText(hours[shichen]);
                // Green marks a period whose text contains 吉, red any other.
                if (jiXiong[shichen]) {
                    jiXiongText.setTextColor(getResources().getColor(R.color.green));
                } else {
                    jiXiongText.setTextColor(getResources().getColor(R.color.red));
                }
                jiXiongText.setText(jiXiongs.get(shichen));
                // The explanation is looked up by the first two characters of the period text; a
                // text of two characters or fewer gives an empty key.
                String describe = queryDescribe(leadingTwoChars(jiXiongs.get(shichen)));
                describeText.setText(describe);
            }
        } else {
            notTodayImage.setVisibility(View.VISIBLE);
            currentInfoLayout.setVisibility(View.GONE);
            describeText.setVisibility(View.GONE);
            // shichen is -1 for every day other than today, and that value goes to
            // ShichenItemProvider.
            shichen = -1;
        }
        dateText.setText(formatDate(selectedDate));
        jixiongView.setData(jiXiong, selectedDate.isToday(), hour);
        itemList.bindData(new ShichenItemProvider(this, jiXiong, hours, jiXiongs, shichen, selectedDate, huangli));
    }

    private boolean[] jiXiongFlags(YjcInfo yjcInfo) {
        // The array is always twelve long; slots past the list's end, null texts and texts without
        // 吉 all stay false.
        boolean[] jiXiong = new boolean[12];
        ArrayList<String> jiXiongs = yjcInfo.getArrayJiXiong();
        for (int i = 0; i < jiXiong.length && i < jiXiongs.size(); i++) {
            String str = jiXiongs.get(i);
            if (str == null || !str.contains("吉")) {
                jiXiong[i] = false;
            } else {
                jiXiong[i] = true;
            }
        }
        return jiXiong;
    }

    private YjcInfo loadYjcInfo(DateInfo dateInfo) {
        YjcInfo yjcInfo = new YjcInfo();
        huangLiControl.getCalendarApi().getDayAlmanac(dateInfo, yjcInfo);
        return yjcInfo;
    }

    /**
     * Cuts only strings longer than two characters: "abc" gives "ab", but "ab" gives "".
     */
    String leadingTwoChars(String s) {
        if (s.length() > 2)
            return s.substring(0, 2);
        return "";
    }

    private void setClickListeners() {
        findViewById(R.id.shichen_back).setOnClickListener(new ShichenBackListener(this));
        findViewById(R.id.todayBtn).setOnClickListener(new ShichenClickListener(this));
        notTodayImage.setOnClickListener(new ShichenQueryListener(this));
    }

    /**
     * Builds year年month月day日, with no zero padding on any number.
     */
    private String formatDate(DateInfo dateInfo) {
        int year = dateInfo.getYear();
        int month = dateInfo.getMonth();
        int day = dateInfo.getDay();
        return new StringBuilder(String.valueOf(year)).append("年")
                .append(month).append("月").append(day).append("日").toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendarhuli_activity_xianjixiong);
        // huangLiControl must be set before bindDate, which reaches the calendar API through it.
        huangLiControl = WeatherBackgroundManager.getInstance(this);
        bindViews();
        setClickListeners();
        Intent caller = getIntent();
        DateInfo today = CalendarUtil.getToday();
        // getSerializableExtra is used only when the extra exists; otherwise today's DateInfo is
        // shown.
        bindDate(caller.hasExtra("date") ? (DateInfo) caller.getSerializableExtra("date") : today);
    }
}
