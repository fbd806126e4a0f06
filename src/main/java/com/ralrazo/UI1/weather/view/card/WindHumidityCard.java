/*
 * Builds a horizontal card of two equal columns, humidity and wind, each a dimmed caption over a
 * larger white value. bindData casts the entity to WetWindEntity and fills both values, hiding any
 * column whose text is null or empty.
 */
package com.ralrazo.UI1.weather.view.card;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.UI1.weather.bean.BaseWeatherEntity;
import com.ralrazo.UI1.weather.bean.WetWindEntity;

/**
 * Card 101: humidity and wind side by side, each a caption over its value.
 */
public class WindHumidityCard extends BaseCard {
	private final Context context;
	private final TextView humidityView;
	private final TextView windView;

	public WindHumidityCard(Context context) {
		this.context = context;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.HORIZONTAL);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				context.getResources().getDisplayMetrics());
		root.setPadding(pad, pad, pad, pad);
		// Each call returns only the value view; the caption is fixed once here.
		humidityView = addColumn(root, "湿度");
		windView = addColumn(root, "风向");
		rootView = root;
	}

	private TextView addColumn(LinearLayout root, String caption) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView label = new TextView(context);
		label.setText(caption);
		// Caption text is white at alpha 0xb3, about 70 percent opacity.
		label.setTextColor(Color.argb(0xb3, 0xff, 0xff, 0xff));
		column.addView(label);
		TextView value = new TextView(context);
		value.setTextColor(Color.WHITE);
		value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		column.addView(value);
		// Width 0 with weight 1 gives both columns equal halves of the row.
		root.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return value;
	}

	/** entity is the type-101 item (WetWindEntity); a missing value hides its column. */
	public void bindData(BaseWeatherEntity entity) {
		// Only a WetWindEntity may be passed; any other entity type fails this cast with a
		// ClassCastException.
		WetWindEntity data = (WetWindEntity) entity;
		show(humidityView, data.humidity);
		show(windView, data.wind);
	}

	private static void show(TextView view, String text) {
		// The value's parent column is hidden, not only the value, so the caption disappears along
		// with it.
		view.setText(text);
		((View) view.getParent()).setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
