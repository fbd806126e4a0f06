/*
 * Pages a city's tip items for a ViewPager, one page per item. setData must be called before the
 * pager asks for pages, since getCount and instantiateItem read the tip data it stores. Each page
 * view is inflated once, cached by position and rebound on every instantiateItem, which wires its
 * images to DetailClickListener and the page itself to PagerItemClickListener.
 */
package com.ralrazo.UI1.indexliving;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ralrazo.R;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.UI1.detail.DetailItem;
import com.ralrazo.UI1.detail.parse.WeatherCityHelper;
import com.ralrazo.UI1.detail.tip.TipData;

public class SexPagerAdapter extends PagerAdapter {
	Context context;
	TipData tipInfo;
	CityWeatherInfo weatherInfo;
	DisplayImageOptions avatarOptions;
	private DisplayImageOptions placeholderOptions;
	private boolean genderMode = false;
	private String tipSource;

	/**
	 * Cached page views indexed by position; only positions 0 and 1 fit.
	 */
	private View[] itemViews = new View[2];

	public SexPagerAdapter(Context context) {
		this.context = context;
		// Both option sets cache in memory and on disk and decode as RGB_565, two bytes per pixel
		// instead of four; they differ only in the drawable shown for an empty or failed uri.
		avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.icon_default_pic).showImageOnFail(R.drawable.icon_default_pic)
				.displayer(new SimpleBitmapDisplayer()).build();
		
		placeholderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.living_image_default).showImageOnFail(R.drawable.living_image_default)
				.displayer(new SimpleBitmapDisplayer()).build();
		
	}

	public void setData(TipData tipInfo, CityWeatherInfo weatherInfo,
			boolean isGenderMode, String tipSource) {
		this.tipInfo = tipInfo;
		this.genderMode = isGenderMode;
		this.tipSource = tipSource;
		this.weatherInfo = weatherInfo;
	}

	@Override
	public int getCount() {
		// Zero when no tip data or no item list is set, so the pager shows no pages before
		// setData.
		if (tipInfo != null && tipInfo.getItems() != null) {
			return tipInfo.getItems().size();
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
		// instantiate it again, which rebinds the cached view.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = null;
		try {
			if (itemViews[position] == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				itemViews[position] = inflater.inflate(R.layout.item_sex_tip_img,
						null, false);
				itemViews[position].setOnClickListener(new PagerItemClickListener(this));
			}

			if (position < tipInfo.getItems().size()) {
				view = itemViews[position];

				itemViews[position].setTag(tipInfo.getItems().get(position));

				ImageView actImage = (ImageView) itemViews[position]
						.findViewById(R.id.act_img);
				ImageView actImageAlt = (ImageView) itemViews[position]
						.findViewById(R.id.act_img_alt);

				TextView titleText = ((TextView) itemViews[position]
						.findViewById(R.id.title));
				// Cleared first so a reused view shows nothing stale while the new images load.
				titleText.setText("");
				actImage.setImageBitmap(null);
				actImageAlt.setImageBitmap(null);
				DetailItem item = null;
				// In gender mode the page shows the last item whose gender matches the city's
				// weather status, status 1 picking male and any other value female, whatever the
				// position; if none matches, item stays null and the call below throws into the
				// catch.
				if (genderMode) {
					if (1 == WeatherCityHelper.getWeatherStatus(context, tipInfo.getCityCode())) {
						for (DetailItem dItem : tipInfo.getItems()) {
							if (dItem.gender.equals("male")) {
								item = dItem;
							}
						}
					} else {
						for (DetailItem dItem : tipInfo.getItems()) {
							if (dItem.gender.equals("female")) {
								item = dItem;
							}
						}
					}

				} else {
					item = tipInfo.getItems().get(position);
				}

				ImageLoader imageLoader = ImageLoader.getInstance();

				// Without a single image the page shows two images, clothes and take, each opening
				// its own action url; otherwise only the main image is shown and the second stays
				// invisible but keeps its space.
				if (item.getSingleImage() == null) {
					imageLoader.displayImage(item.clothes, actImage,
							placeholderOptions, null);
					imageLoader.displayImage(item.take, actImageAlt);

					actImageAlt.setVisibility(View.VISIBLE);

					actImageAlt.setOnClickListener(new DetailClickListener(this, item.takeAct, item));
					actImage.setOnClickListener(new DetailClickListener(this, item.clothesAct, item));
				} else {
					actImageAlt.setVisibility(View.INVISIBLE);

					imageLoader.displayImage(item.getSingleImage(), actImage, placeholderOptions, null);
					actImage.setOnClickListener(new DetailClickListener(this, item.getSingleAct(), item));
				}

				titleText.setText(tipInfo.buildShareText(context, genderMode));
				
			}

		} catch (Exception e) {
			e.printStackTrace();
			return view;
		}
		
		// A cached view still attached to the pager makes addView throw; that is ignored and the
		// same view is returned.
		try {
			((ViewPager) container).addView(view);
		} catch (Exception exception) {}
		return view;

	}
}
