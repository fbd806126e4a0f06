/*
 * Converts dates between solar and lunar form. A DatePickerView drives the choice and a
 * DateConvertResultView inside container shows the result. onCreate sets solarDate to today and
 * then calls initViews, which builds both views and posts a GregorianRefreshTask 150 ms later.
 * Each pick reaches onDateSelected, which runs a GregorianInfoTask on a new thread. updateDate
 * copies the given date into solarDate or lunarDate, depending on the mode, and computes the other
 * through CalendarUtil.
 */
package com.ralrazo.UI1.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.almanac2.CalendarUtil;

public class UIGregorianLunarSwitchAty extends UIBaseAty implements View.OnClickListener, DatePickCallback {
    LinearLayout container;
    int viewMode = 1;
    Button prevButton;
    Button nextButton;
    TextView solarTitle;
    TextView lunarTitle;

    DatePickerView datePicker;
    DateConvertResultView calendarView;
    /**
     * Kept as a pair by updateDate: one is filled from the input and the other is recomputed from
     * it.
     */
    DateInfo lunarDate;
    DateInfo solarDate;

    private void initViews() {
        adaptViewAt(R.id.titleText);
        container = (LinearLayout) findViewById(R.id.gregodayView);
        prevButton = (Button) findViewById(R.id.prevBtn);
        nextButton = (Button) findViewById(R.id.nextBtn);
        solarTitle = (TextView) findViewById(R.id.solarTitle);
        lunarTitle = (TextView) findViewById(R.id.lunarTitle);

        findViewById(R.id.convert_back).setOnClickListener(this);
        // Both tab buttons get their own GregorianLunarTabListener bound to this activity.
        prevButton.setOnClickListener(new GregorianLunarTabListener(this));
        nextButton.setOnClickListener(new GregorianLunarTabListener(this));

        calendarView = new DateConvertResultView(this);
        container.addView(calendarView.getView());
        datePicker = new DatePickerView(this, findViewById(R.id.gregoControl), this, 2099);
        container.postDelayed(new GregorianRefreshTask(this), 150);
    }

    // mode 0: the given date is solar, mode 1: the given date is lunar
    final void updateDate(int viewMode, DateInfo date) {
        // A null date changes nothing, and a mode other than 0 or 1 also leaves both fields
        // untouched.
        if (date != null) {
            CalendarUtil calendarUtil = CalendarUtil.getInstance();
            switch (viewMode) {
                case 0:
                    // The existing object is reused and overwritten field by field; hour is forced
                    // to 0, so only the calendar day goes into the conversion.
                    if (solarDate == null) {
                        solarDate = new DateInfo();
                    }
                    solarDate.setYear(date.getYear());
                    solarDate.setMonth(date.getMonth());
                    solarDate.setDay(date.getDay());
                    solarDate.setHour(0);
                    lunarDate = calendarUtil.toLunarDate(solarDate);
                    break;
                case 1:
                    if (lunarDate == null) {
                        lunarDate = new DateInfo();
                    }
                    lunarDate.setYear(date.getYear());
                    lunarDate.setMonth(date.getMonth());
                    lunarDate.setDay(date.getDay());
                    // Mode 1 also copies isRunYue from the input; mode 0 copies no such flag.
                    lunarDate.isRunYue = date.getIsRunYue();
                    lunarDate.setHour(0);
                    solarDate = calendarUtil.lunarToSolar(lunarDate);
                    break;
            }
        }
    }

    @Override
    public void onDateSelected(int i, DateInfo dateInfo) {
        // A fresh thread is started for every selection, so this callback returns at once.
        new Thread(new GregorianInfoTask(this, i, dateInfo)).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.convert_back:
                finish();
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.calendarhuli);
        // solarDate already holds today when initViews builds the views and posts the refresh
        // task.
        solarDate = CalendarUtil.getToday();
        initViews();
        notifyMessage("GregorianLunarSwitch");
    }
}
