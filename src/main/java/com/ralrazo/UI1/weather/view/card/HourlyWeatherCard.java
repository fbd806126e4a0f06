package com.ralrazo.UI1.weather.view.card;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.UI1.weather.bean.HoursWeatherEntity;
import com.ralrazo.UI1.weather.view.SunMoveView2;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Card 300: the title and the next hours' temperature curve (SunMoveView2, a tenth of the screen
 * width per hour) in a horizontal scroller.
 */
public class HourlyWeatherCard extends BaseCard {
	private final Activity activity;
	private final TextView titleView;
	private final HorizontalScrollView scroller;

	public HourlyWeatherCard(Activity activity) {
		this.activity = activity;
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = dp(12);
		root.setPadding(pad, pad, pad, pad);
		titleView = new TextView(activity);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		root.addView(titleView);
		scroller = new HorizontalScrollView(activity);
		scroller.setHorizontalScrollBarEnabled(false);
		root.addView(scroller, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		rootView = root;
	}

	private int dp(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
				activity.getResources().getDisplayMetrics());
	}

	/** Shows the entity's hours (cityCode: the page's city); the column of the current hour ("H:00") is the selected one. */
	public void bind(HoursWeatherEntity entity, String cityCode) {
		titleView.setText(entity.title);
		scroller.removeAllViews();
		if (entity.items == null || entity.items.isEmpty() || entity.temp == null) {
			rootView.setVisibility(android.view.View.GONE);
			return;
		}
		if (!(entity.items instanceof ArrayList)) {
			entity.items = new ArrayList<HoursWeatherEntity.HourWecther>(entity.items);
		}
		String hourName = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":00";
		int selected = 0;
		for (int i = 0; i < entity.items.size(); i++) {
			if (hourName.equals(entity.items.get(i).name)) {
				selected = i;
				break;
			}
		}
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		SunMoveView2 chart = new SunMoveView2(activity, entity, selected);
		int width = entity.items.size() * (dm.widthPixels / 10);
		// the scroller measures its child's width unbounded, so a plain view sizes by its minimum width
		chart.setMinimumWidth(width);
		scroller.addView(chart, new ViewGroup.LayoutParams(width, dp(180)));
		rootView.setVisibility(android.view.View.VISIBLE);
	}
}
