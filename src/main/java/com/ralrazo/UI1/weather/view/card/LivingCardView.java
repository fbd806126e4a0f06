/*
 * Builds the living-index section as a grid of two cards per row inside one inflated container.
 * bind stores the city and calls renderEntity, which clears the rows and walks entity.items. For
 * each entry it picks the air-quality, normal or icon-only layout by type and id. Every card's
 * slot and icon are tagged with their LivingCardInfo and share one LivingCardClickListener, which
 * reads context and cityData back from this view. getRootView returns the same container on every
 * bind, so rebinding replaces the rows, not the view.
 */
package com.ralrazo.UI1.weather.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.ComDataDef;
import com.ralrazo.CommData.LivingCardInfo;
import com.ralrazo.CommData.PMIndex;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Ctrl.NumberRoundAirProgressView;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.weather.bean.LivingEntity;
import com.nd.calendar.core.ConfigHelper;

public class LivingCardView extends BaseCard {
	private LinearLayout livingContainer;

	private LinearLayout columnsContainer;

	/**
	 * Package-visible so the click listener can route intents and read resources with it.
	 */
	Context context;

	/**
	 * Null until bind runs; the click listener reads its city name on each launch.
	 */
	CityWeatherInfo cityData;

	public WeatherBackgroundManager livingManager = null;
	private View.OnClickListener clickListener;

	/**
	 * Holds only the most recently added air card's ring; earlier ones stay reachable only through
	 * the layout.
	 */
	private NumberRoundAirProgressView airProgressView;

	ConfigHelper preferences;

	public LivingCardView(Context context) {
		super();
		this.context = context;
		livingManager = WeatherBackgroundManager.getInstance(context);
		preferences = ConfigHelper.getInstance(this.context.getApplicationContext());
		initContainer();
		// Created after the container but before any card is added, since every add method
		// attaches this same listener.
		clickListener = new LivingCardClickListener(this);
	}

	private void initContainer() {
		// Inflated with no parent, so the caller must place getRootView in its own layout; rows go
		// into the living_columns child.
		livingContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.indexliving_cards_layout, null, false);
		livingContainer.setOrientation(LinearLayout.VERTICAL);
		columnsContainer = (LinearLayout) livingContainer.findViewById(R.id.living_columns);
	}

	/**
	 * i is the index in entity.items, and null entries still use up an index. An odd i goes into the
	 * last row, which the even position before it added, or renderEntity added for a null entry.
	 */
	private void addPmCard(int i, LivingCardInfo itemData) {
		LayoutInflater inflater = LayoutInflater.from(context);

		FrameLayout container;

		// Two cards per row: an even position starts a new row, an odd one fills its right slot.
		if (i % 2 == 0) {
			View columnView = inflater.inflate(R.layout.indexliving_row_item, null, false);
			// The right slot starts hidden so a row with one card shows only its left half; the
			// odd position later sets its slot visible.
			columnView.findViewById(R.id.living_item_right).setVisibility(View.INVISIBLE);
			container = (FrameLayout) columnView.findViewById(R.id.living_item_left);
			columnsContainer.addView(columnView);
		} else {
			// For example, i = 3 goes into the right slot of the row added for i = 2.
			View columnView = columnsContainer.getChildAt(columnsContainer.getChildCount() - 1);
			container = (FrameLayout) columnView.findViewById(R.id.living_item_right);
		}

		View card = inflater.inflate(R.layout.indexliving_air_card_item, null, false);
		container.addView(card);
		container.setVisibility(View.VISIBLE);
		container.setTag(itemData);
		airProgressView = (NumberRoundAirProgressView) card.findViewById(R.id.icon);
	
		// The ring shows itemData.animation, and the same value picks the fallback color by air
		// level.
		airProgressView.setValue(itemData.animation);
		int pmColor = 0;

		// A missing color, or one Color.parseColor rejects, falls back to PM_AIR_LEVEL_COLOR at
		// the government air level minus one, so level 1 uses the first entry.
		if (!TextUtils.isEmpty(itemData.color)) {
			try {
				pmColor = Color.parseColor(itemData.color);
			} catch (Exception e) {
				pmColor = context
						.getResources()
						.getColor(
								ComDataDef.PM_AIR_LEVEL_COLOR[PMIndex
										.getGovAirGrdLevel(itemData.animation) - 1]);
			}

		} else {
			pmColor = context
					.getResources()
					.getColor(
							ComDataDef.PM_AIR_LEVEL_COLOR[PMIndex
									.getGovAirGrdLevel(itemData.animation) - 1]);
		}

		((TextView) card.findViewById(R.id.weather_status)).setText(itemData.text);
		((TextView) card.findViewById(R.id.weather_status)).setTextColor(pmColor);
		airProgressView.setProgressColor(pmColor);

		// The ring has the icon id, so a tap on it lets the listener prefer icon_url, while a tap
		// on the slot uses act_url.
		container.setOnClickListener(clickListener);
		airProgressView.setOnClickListener(clickListener);
		airProgressView.setTag(itemData);

	}

	private void renderEntity(LivingEntity entity) {
		// Clearing first makes each bind a full rebuild; a null entity or item list leaves the
		// section empty.
		columnsContainer.removeAllViews();

		if (entity == null || entity.items == null) {
			return;
		}

		for (int i = 0; i < entity.items.size(); i++) {
			LivingCardInfo itemData = entity.items.get(i);
			if (itemData == null) {
				// A present odd entry after a null even one still needs a row for its right slot.
				if (i % 2 == 0 && i + 1 < entity.items.size() && entity.items.get(i + 1) != null) {
					View columnView = LayoutInflater.from(context).inflate(R.layout.indexliving_row_item, null, false);
					// Both slots start hidden, and the next odd card's add method shows the right
					// one; e.g. items [null, A] give one row with A on the right and an empty
					// left.
					columnView.findViewById(R.id.living_item_left).setVisibility(View.INVISIBLE);
					columnView.findViewById(R.id.living_item_right).setVisibility(View.INVISIBLE);
					columnsContainer.addView(columnView);
				}
				continue;
			}

			// Type 2 always uses the icon-only layout, and types 1 and any other share one rule:
			// id "pm" gets the air card, anything else the normal card. id must be non-null for
			// these types.
			switch (itemData.type) {
			case 1:
				if (itemData.id.equals("pm")) {
					addPmCard(i, itemData);
				} else {
					addNormalCard(i, itemData);
				}
				break;
			case 2:
				addIconCard(i, itemData);
				break;
			default:
				if (itemData.id.equals("pm")) {
					addPmCard(i, itemData);
				} else {
					addNormalCard(i, itemData);
				}
				break;
			}
		}
	}

	private void addNormalCard(int i, LivingCardInfo itemData) {
		LayoutInflater inflater = LayoutInflater.from(context);

		FrameLayout container;

		// Two cards per row: an even position starts a new row, an odd one fills its right slot.
		if (i % 2 == 0) {
			View columnView = inflater.inflate(R.layout.indexliving_row_item, null, false);
			columnView.findViewById(R.id.living_item_right).setVisibility(View.INVISIBLE);
			container = (FrameLayout) columnView.findViewById(R.id.living_item_left);
			columnsContainer.addView(columnView);
		} else {
			View columnView = columnsContainer.getChildAt(columnsContainer.getChildCount() - 1);
			container = (FrameLayout) columnView.findViewById(R.id.living_item_right);
		}

		// The normal card shows title, text and icon; the text keeps the layout's default color
		// when no color string is given.
		View card = inflater.inflate(R.layout.indexliving_card_item, null, false);
		container.addView(card);
		container.setVisibility(View.VISIBLE);
		container.setTag(itemData);

		((TextView) card.findViewById(R.id.living_title)).setText(itemData.title);

		((TextView) card.findViewById(R.id.weather_status)).setText(itemData.text);
		if (!TextUtils.isEmpty(itemData.color)) {
			((TextView) card.findViewById(R.id.weather_status)).setTextColor(Color.parseColor(itemData.color));
		}

		ImageView icon = (ImageView) card.findViewById(R.id.icon);

		// icon must be non-null, since equals runs before the emptiness check. "default" or empty
		// uses icon_resid when positive and otherwise leaves the layout's image. Any other value
		// is loaded as an image URI, showing living_image_default while loading, for an empty URI
		// and on failure, and is cached in memory and on disk as RGB_565.
		if (itemData.icon.equals("default") || TextUtils.isEmpty(itemData.icon)) {
			if (itemData.icon_resid > 0) {
				icon.setImageResource(itemData.icon_resid);
			}
		} else {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.living_image_default)
					.showImageForEmptyUri(R.drawable.living_image_default)
					.showImageOnFail(R.drawable.living_image_default)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			ImageLoader.getInstance().displayImage(itemData.icon, icon, options);
		}

		container.setOnClickListener(clickListener);
		// Only a tap on the icon, through its id, lets the listener use icon_url; a tap on the
		// container uses act_url.
		icon.setOnClickListener(clickListener);
		icon.setTag(itemData);
	}

	private void addIconCard(int i, LivingCardInfo itemData) {
		LayoutInflater inflater = LayoutInflater.from(context);

		FrameLayout container;

		// Two cards per row: an even position starts a new row, an odd one fills its right slot.
		if (i % 2 == 0) {
			View columnView = inflater.inflate(R.layout.indexliving_row_item, null, false);
			columnView.findViewById(R.id.living_item_right).setVisibility(View.INVISIBLE);
			container = (FrameLayout) columnView.findViewById(R.id.living_item_left);
			columnsContainer.addView(columnView);
		} else {
			View columnView = columnsContainer.getChildAt(columnsContainer.getChildCount() - 1);
			container = (FrameLayout) columnView.findViewById(R.id.living_item_right);
		}

		// The ad layout has only an icon image, no title or text, so only the icon is filled.
		View card = inflater.inflate(R.layout.indexliving_ad_card_item, null, false);
		container.addView(card);
		container.setVisibility(View.VISIBLE);
		container.setTag(itemData);

		ImageView icon = (ImageView) card.findViewById(R.id.icon);
		if (itemData.icon.equals("default") || TextUtils.isEmpty(itemData.icon)) {
			if (itemData.icon_resid > 0) {
				icon.setImageResource(itemData.icon_resid);
			}
		} else {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.living_image_default)
					.showImageForEmptyUri(R.drawable.living_image_default)
					.showImageOnFail(R.drawable.living_image_default)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			ImageLoader.getInstance().displayImage(itemData.icon, icon, options);
		}

		container.setOnClickListener(clickListener);
		icon.setOnClickListener(clickListener);
		icon.setTag(itemData);
	}

	public void bind(LivingEntity entity, CityWeatherInfo cityData) {
		// Makes the section visible and stores the city for later click launches before the rows
		// are rebuilt.
		livingContainer.setVisibility(View.VISIBLE);
		this.cityData = cityData;

		renderEntity(entity);
	}

	@Override
	public View getRootView() {
		return livingContainer;
	}
}
