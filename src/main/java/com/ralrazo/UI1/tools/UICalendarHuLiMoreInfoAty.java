/*
 * Builds the form for searching almanac days: a month, a 宜 or 忌 choice and an activity word, which
 * startSearch sends to UIYujiSeachResAty. onCreate binds the views and then loadToday fills in
 * today's month, the 宜 radio and the word "理发". onClick routes each tap to one of several actions:
 * going back, searching, opening a DatePickerPopup for the month, opening a wheel popup of words,
 * or copying one of the fourteen word views into searchText. The popup button listeners get this
 * activity and the popup. State shared with them: date for the month, and selectedText and
 * wheelItems for the wheel, while isYi follows the radio group.
 */
package com.ralrazo.UI1.tools;

import android.content.Context;
import com.ralrazo.Control.WeatherBackgroundManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.Ctrl.DatePickerPopup;
import com.ralrazo.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.almanac2.CalendarUtils;

import java.util.Vector;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.ArrayWheelAdapter;
import thirdParty.WheelView.OnWheelScrollListener;
import android.view.ViewGroup;

public class UICalendarHuLiMoreInfoAty extends UIBaseAty implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnWheelScrollListener {
    private Button searchButton;
    /**
     * Holds the word that startSearch sends; it is set by loadToday, by the word views and
     * possibly by the wheel popup's listeners.
     */
    TextView searchText;
    private RadioButton yiRadio;
    private RadioButton jiRadio;
    private RadioGroup yiJiGroup;
    /**
     * Month being searched, null until loadToday sets it to today; it is given to DatePickerPopup
     * and sent as a Serializable extra by startSearch.
     */
    DateInfo date;
    private WheelView wheelView;
    private TextView wordText1;
    private TextView wordText2;
    private TextView wordText3;
    private TextView wordText4;
    private TextView wordText5;
    private TextView wordText6;
    private TextView wordText7;
    private TextView wordText8;
    private TextView wordText9;
    private TextView wordText10;
    private TextView wordText11;
    private TextView wordText12;
    private TextView wordText13;
    private TextView wordText14;
    TextView dateText;
    private boolean isYi = true; // 默认为宜

    /**
     * Word the wheel points at, copied from searchText when the wheel opens and replaced whenever
     * scrolling stops.
     */
    String selectedText = "";
    /**
     * Wheel words, cached after the first non-empty load so later popups reuse them without
     * calling the calendar API again.
     */
    String[] wheelItems = null;

    /**
     * Inflates calendarlist_date_picker into a DatePickerPopup shown at the bottom centre,
     * preselects date, and gives the popup to the confirm and today button listeners so they can
     * act on it.
     */
    private void showDatePicker(View source) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.calendarlist_date_picker, null, false);

        DatePickerPopup popFilter = new DatePickerPopup(view, 1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popFilter.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_bg1));
        popFilter.setFocusable(true);
        popFilter.setAnimationStyle(R.style.PopupAnimation);
        // The y offset is 0 dp converted to pixels, so the popup sits flush with the bottom edge.
        popFilter.showAtLocation(source, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, CalendarUtils.dpToPxForContext(this, 0.0f));
        popFilter.setDate(date);

        ((Button) view.findViewById(R.id.itemBtn)).setOnClickListener(new HuLiMonthPickListener(this, popFilter));
        ((Button) view.findViewById(R.id.clearBtn)).setOnClickListener(new HuLiTodayListener(this, popFilter));
    }

    private void setSearchText(String text) {
        searchText.setText(text);
    }

    /**
     * Shows the word wheel in a focusable bottom popup, and gives the popup to the OK and cancel
     * listeners.
     */
    private void showWheelPicker(View source) {
        View view = LayoutInflater.from(this).inflate(R.layout.calendarhuli_more_pop, null, false);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_bg1));
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        // selectedText is taken from searchText before setupWheel, so the wheel starts from the
        // word currently shown.
        selectedText = (String) searchText.getText();
        wheelView = (WheelView) view.findViewById(R.id.wheelView);
        setupWheel(wheelView);

        popupWindow.showAtLocation(source, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        ((Button) view.findViewById(R.id.huli_pop_ok)).setOnClickListener(new HuLiResetListener(this, popupWindow));
        ((Button) view.findViewById(R.id.huli_pop_cancel)).setOnClickListener(new HuLiCancelListener(this, popupWindow));
    }

    /**
     * Loads the words only when the cache is null or empty: getYijiWords fills a Vector, which
     * becomes a String array. An empty result leaves wheelItems empty, so the next call asks the
     * API again.
     */
    private void setupWheel(WheelView wheel) {
        if (wheelItems == null || wheelItems.length < 1) {
            Vector vector = new Vector();
            WeatherBackgroundManager.getInstance(this).getCalendarApi().getYijiWords(vector);
            wheelItems = (String[]) vector.toArray(new String[0]);
        }
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(this, wheelItems);
        // -16777216 is 0xFF000000, opaque black text.
        adapter.setTextColor(-16777216);
        wheel.setViewAdapter(adapter);
        // Seven visible rows and no wrap-around, so the first and last words stop at the ends of
        // the wheel.
        wheel.setCyclic(false);
        wheel.setVisibleItems(7);
        // Registers this activity, so onScrollingFinished can record the word under the wheel.
        wheel.addScrollingListener(this);
        wheel.setEdgeAlpha(0.2f);
        // WheelRefreshTask is posted to the wheel's message queue, so it runs on the UI thread
        // after this setup has returned.
        wheel.post(new WheelRefreshTask(this, wheel));
    }

    /**
     * Case-insensitive linear search for selectedText in wheelItems, returning 0 when nothing
     * matches: a word missing from the list maps to the first item. wheelItems must already be
     * loaded, or the loop throws on null.
     */
    final int indexOfSelected() {
        for (int i = 0; i < wheelItems.length; i++) {
            if (selectedText.equalsIgnoreCase(wheelItems[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Looks up all views and sends their clicks and the radio changes to this activity; it must
     * run after setContentView and before loadToday, which writes to these views.
     */
    void bindViews() {
        dateText = (TextView) findViewById(R.id.dateText);
        searchText = (TextView) findViewById(R.id.selText);
        searchButton = (Button) findViewById(R.id.btnRecod);
        yiJiGroup = (RadioGroup) findViewById(R.id.yiji);
        yiRadio = (RadioButton) findViewById(R.id.yiRadio);
        jiRadio = (RadioButton) findViewById(R.id.jiRadio);
        wordText1 = (TextView) findViewById(R.id.word1);
        wordText2 = (TextView) findViewById(R.id.word2);
        wordText3 = (TextView) findViewById(R.id.word3);
        wordText4 = (TextView) findViewById(R.id.word4);
        wordText5 = (TextView) findViewById(R.id.word5);
        wordText6 = (TextView) findViewById(R.id.word6);
        wordText7 = (TextView) findViewById(R.id.word7);
        wordText8 = (TextView) findViewById(R.id.word8);
        wordText9 = (TextView) findViewById(R.id.word9);
        wordText10 = (TextView) findViewById(R.id.word10);
        wordText11 = (TextView) findViewById(R.id.word11);
        wordText12 = (TextView) findViewById(R.id.word12);
        wordText13 = (TextView) findViewById(R.id.word13);
        wordText14 = (TextView) findViewById(R.id.word14);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.dateLayout).setOnClickListener(this);
        findViewById(R.id.selLayout).setOnClickListener(this);
        searchButton.setOnClickListener(this);
        yiJiGroup.setOnCheckedChangeListener(this);
        wordText1.setOnClickListener(this);
        wordText2.setOnClickListener(this);
        wordText3.setOnClickListener(this);
        wordText4.setOnClickListener(this);
        wordText5.setOnClickListener(this);
        wordText6.setOnClickListener(this);
        wordText7.setOnClickListener(this);
        wordText8.setOnClickListener(this);
        wordText9.setOnClickListener(this);
        wordText10.setOnClickListener(this);
        wordText11.setOnClickListener(this);
        wordText12.setOnClickListener(this);
        wordText13.setOnClickListener(this);
        wordText14.setOnClickListener(this);
    }

    /**
     * Nothing happens when scrolling starts; only the resting position matters.
     */
    @Override
    public void onScrollingStarted(WheelView wheelview) {
    }

    /**
     * Resets the form to the 宜 radio, today's month and the default word "理发".
     */
    void loadToday() {
        yiRadio.setChecked(true);
        jiRadio.setChecked(false);

        date = com.nd.calendar.almanac2.CalendarUtil.getToday();
        // The label holds only year and month, each number followed by 年 or 月, with no zero
        // padding from Integer.toString.
        dateText.setText(new StringBuilder(String.valueOf(Integer
                .toString(date.year))).append("年").append(Integer.toString(date.month))
                .append("月").toString());
        searchText.setText("理发");
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Only the R.id.wheelView wheel is handled. getCurrentItem indexes wheelItems directly,
        // guarded against a null or empty list.
        switch (wheel.getId()) {
            case R.id.wheelView:
                if (wheelItems != null && wheelItems.length > 0) {
                    selectedText = wheelItems[wheel.getCurrentItem()];
                }
                break;
        }
    }

    /**
     * Sends the text of searchText rather than selectedText, with the isYi flag, the month
     * DateInfo and nShowTpye fixed at 1. It uses request code 1.
     */
    public void startSearch() {
        Intent intent = new Intent(this, UIYujiSeachResAty.class);
        intent.putExtra("nShowTpye", 1);
        intent.putExtra("strCon", searchText.getText().toString());
        intent.putExtra("bIsyi", isYi);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.ralrazo.UICalendarHuLiMoreInfoAty.userInfo", date);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * No request code has a case here, so the search screen's result gets no handling beyond
     * super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Matches the checked id against the two radio buttons' ids; any other id leaves isYi as
        // it was.
        if (checkedId == yiRadio.getId()) {
            isYi = true;
        } else if (checkedId == jiRadio.getId()) {
            isYi = false;
        }
    }

    @Override
    public void onClick(View view) {
        // Any exception thrown by these handlers is caught and logged, so a failing click leaves
        // the screen as it was.
        try {
            switch (view.getId()) {
                case R.id.btnBack:
                    finish();
                    break;
                case R.id.btnRecod:
                    startSearch();
                    break;
                case R.id.dateLayout:
                    showDatePicker(view);
                    break;
                case R.id.selLayout:
                    showWheelPicker(view);
                    break;
                // Each word view copies its own text into searchText, so the next search uses that
                // word without opening the wheel.
                case R.id.word1:
                    setSearchText(wordText1.getText().toString());
                    break;
                case R.id.word2:
                    setSearchText(wordText2.getText().toString());
                    break;
                case R.id.word3:
                    setSearchText(wordText3.getText().toString());
                    break;
                case R.id.word4:
                    setSearchText(wordText4.getText().toString());
                    break;
                case R.id.word5:
                    setSearchText(wordText5.getText().toString());
                    break;
                case R.id.word6:
                    setSearchText(wordText6.getText().toString());
                    break;
                case R.id.word7:
                    setSearchText(wordText7.getText().toString());
                    break;
                case R.id.word8:
                    setSearchText(wordText8.getText().toString());
                    break;
                case R.id.word9:
                    setSearchText(wordText9.getText().toString());
                    break;
                case R.id.word10:
                    setSearchText(wordText10.getText().toString());
                    break;
                case R.id.word11:
                    setSearchText(wordText11.getText().toString());
                    break;
                case R.id.word12:
                    setSearchText(wordText12.getText().toString());
                    break;
                case R.id.word13:
                    setSearchText(wordText13.getText().toString());
                    break;
                case R.id.word14:
                    setSearchText(wordText14.getText().toString());
                    break;
            }
        } catch (Exception exception) {
            Log.e("UICalendarHuLiMoreInfoAty", "onClick failed", exception);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.calendarhuli_more);
        // bindViews must come before loadToday, since loadToday writes to the views it looks up.
        bindViews();
        loadToday();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
