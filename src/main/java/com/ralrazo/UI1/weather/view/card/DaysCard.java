/*
 * Builds the multi-day forecast card by inflating curve_chart without attaching it to the parent.
 * The card's horizontal scroll view gets a DaysTouchListener, and a DaysWeatherPanel is created on
 * it. setData pushes the forecast into the panel and then sets a DaysItemClickListener, which
 * opens the detail screen for this card's city. cacheKey, given in setData, is combined with
 * touchTag by DaysTouchListener to form a per-card preference key. Until setData runs, that key is
 * null, so drags are not recorded.
 */
package com.ralrazo.UI1.weather.view.card;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Ctrl.DaysWeatherPanel;
import com.ralrazo.UI1.R;
import com.ralrazo.UI1.weather.bean.DaysWeatherEntity;

public class DaysCard extends BaseCard {
    HorizontalScrollView scrollView;
    Activity activity;
    String city;
    public String cacheKey;
    public DaysWeatherPanel daysController;
    private DaysWeatherEntity daysWeather;
    public WeatherBackgroundManager controller = null;
    /**
     * Suffix appended to cacheKey to build the preference key that marks a recorded drag.
     */
    String touchTag = "hsv_touch_listen";
    ViewGroup parent;
    View headerView;

    public DaysCard(Activity activity, String city, ViewGroup parent) {
        this.activity = activity;
        this.city = city;
        LayoutInflater inflater = LayoutInflater.from(this.activity);

        this.parent = parent;
        // The parent is passed only for layout params; false keeps the view unattached.
        this.rootView = inflater.inflate(R.layout.curve_chart, this.parent,false);
        headerView = this.rootView.findViewById(R.id.days_card_scroll);
        this.controller = WeatherBackgroundManager.getInstance(this.activity);
        initScrollView();
    }

    private void registerItemClick() {
        daysController.setItemClickListener(new DaysItemClickListener(this));
    }



    private void initScrollView() {
        View daysView = rootView.findViewById(R.id.days_card_scroll);
        // findViewById checks the view itself first, so this returns daysView, cast to
        // HorizontalScrollView.
        scrollView = (HorizontalScrollView) daysView.findViewById(R.id.days_card_scroll);
        scrollView.setOnTouchListener(new DaysTouchListener(this));
        this.daysController = new DaysWeatherPanel(this.activity, daysView);
    }

    @Override
    public void setHeight(int height) {
    }

    public void setData(DaysWeatherEntity daysWeather, String key) {
        this.daysWeather = daysWeather;
        this.cacheKey = key;
        daysController.setWeather(this.daysWeather);
        // A fresh click listener is set on the panel every time setData runs.
        registerItemClick();
    }
}
