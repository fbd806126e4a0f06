/*
 * Builds a bar chart card from an inflated layout with a title, a subtitle, a row of bars and a
 * row of labels. Callers set texts and an optional selected index, then call setChartData.
 * setChartData stores values and labels and posts ChartDrawTask, so drawBars runs once the bar
 * container has its laid-out height. drawBars clears both rows and rebuilds them each time, so a
 * new selected index shows only after the next draw.
 */
package com.ralrazo.ui.fortune;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.R;
import com.nd.calendar.almanac2.CalendarUtils;

public class FortuneChartView {
	
	private LinearLayout barContainer;
	private TextView titleView;
	private TextView subtitleView;
	private LinearLayout labelContainer;
	private View rootView;
	private int[] values;
	private String[] labels;
	private int highlightColor = 0xffee8676;
	private int barColor = 0xffffd6cf;
	private int textColor = 0xffee8676;
	/**
	 * -1 highlights no bar; any index outside the values also highlights none.
	 */
	private int selectedIndex = -1;
	protected Context context;
	
	public FortuneChartView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.calendar_item_ar_card, null, false);
		titleView = (TextView)rootView.findViewById(R.id.ar_card_title);
		subtitleView = (TextView)rootView.findViewById(R.id.ar_card_subtitle);
		barContainer = (LinearLayout)rootView.findViewById(R.id.ar_view_chart_outer);
		labelContainer = (LinearLayout)rootView.findViewById(R.id.ar_view_labels);
	}
	
	public View getRootView() {
		return rootView;
	}
	
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public void setPlaceholder(Object data) {}
	
	public void setTexts(String title, String subtitle) {
		titleView.setText(title);
		subtitleView.setText(subtitle);
		
	}
	
	
	/**
	 * Null arrays or arrays of different lengths are ignored and no redraw is posted, so the
	 * previous chart stays; accepted arrays are kept by reference.
	 */
	public void setChartData(int[] values, String[] texts) {
		if (values == null || texts == null) {
			return;
		}
		if (values.length != texts.length) {
			return;
		}
		this.values = values;
		this.labels = texts;
		// Draw once the container has been laid out and its height is known
		barContainer.post(new ChartDrawTask(this));
	}

	/**
	 * Needs values and labels set by setChartData; each value is read as a percentage of the
	 * container height.
	 */
	void drawBars() {
		barContainer.removeAllViews();
		labelContainer.removeAllViews();
		int valuesLength = this.values.length;
		int yRange = barContainer.getHeight();
		int barWidth = CalendarUtils.dpToPx(8.0F);
		int padding = CalendarUtils.dpToPx(8.0F);
		int labelWidth = barWidth * 5;
		for (int i = 0; i < valuesLength; i++) {
			View bar = new View(context);
			// Values are percentages; every bar keeps a minimum height of 8
			int usedY = values[i] * (yRange - 8) / 100 + 8;
			// Example: with a container height of 208 pixels, a value of 50 gives 50 * 200 / 100 +
			// 8 = 108, 0 gives 8 and 100 gives 208.
			LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(barWidth, usedY);
			barLayoutParams.setMargins(padding, 0, padding, 0);
			if (selectedIndex >= 0 && selectedIndex == i) {
				bar.setBackgroundColor(highlightColor);
			} else {
				bar.setBackgroundColor(barColor);
			}
			bar.setLayoutParams(barLayoutParams);
			barContainer.addView(bar);
			
			// Only every other bar gets a label
			if ((i + 1) % 2 == 0) {
				continue;
			}
			// Labels sit under bars at indices 0, 2, 4 and so on, so seven values give four
			// labels.
			TextView dateView = new TextView(context);
			LinearLayout.LayoutParams dateLayoutParams = new LinearLayout.LayoutParams(labelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The first label keeps default gravity and no right margin; later ones are centered
			// with an 8dp right margin.
			if (i > 0) {
				dateLayoutParams.rightMargin = padding;
				dateView.setGravity(Gravity.CENTER);
			}
			dateView.setLayoutParams(dateLayoutParams);
			dateView.setTextColor(textColor);
			dateView.setSingleLine(true);
			dateView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			dateView.setMarqueeRepeatLimit(-1);
			dateView.setText(labels[i]);
			dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			labelContainer.addView(dateView);
		}
	}
}
