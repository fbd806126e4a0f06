/*
 * Binds a content tree to the card at the top of a detail page: date line, solar term,
 * temperature, air badge, weather icon and name, and the first row of the bottom grid. Each
 * section is filled only when its part of the tree is present, so missing parts leave those views
 * as they were.
 */
package com.ralrazo.UI1.weather.detail;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.scenelib.thirdparty.imageloader.BackgroundAware;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


public class WeatherDetailInfoCard {

	private TextView mTvDate, mTvSolarTerms, mTvWeather, mTvLevel, mTvTemp;

	private ImageView mIconWeather;

	private View mView;

	private BottomView mBottomView;

	public WeatherDetailInfoCard(View view) {
		mView = view;
		initView();
	}

	private void initView() {
		mTvDate = (TextView) mView.findViewById(R.id.date);
		mTvSolarTerms = (TextView) mView.findViewById(R.id.tv_solar_terms);
		mIconWeather = (ImageView) mView.findViewById(R.id.iv_weather);
		mTvWeather = (TextView) mView.findViewById(R.id.tv_weather);
		mTvLevel = (TextView) mView.findViewById(R.id.tv_level);
		mTvTemp = (TextView) mView.findViewById(R.id.tv_temp);
		mBottomView = new BottomView(mView.findViewById(R.id.bottom_view));
	}

	public View getView() {
		return mView;
	}

	public void setData(WeatherDetailBean.DetailBean bean) {
		// The bean itself must be non-null; only its parts are null-checked.
		if (bean.date != null) {
			mTvDate.setText(bean.date.date + " " + bean.date.calendarDate);
			mTvSolarTerms.setText(bean.date.jieqi);
		}
		if (bean.weather != null) {
			mTvTemp.setText(bean.weather.temp);
			if (bean.weather.air != null) {
				// An empty air text hides the badge, while a null air object leaves its visibility
				// unchanged.
				if (TextUtils.isEmpty(bean.weather.air.text)) {
					mTvLevel.setVisibility(View.GONE);
				} else {
					mTvLevel.setText(bean.weather.air.text);
					// The air badge image is loaded as the text view's background, not as its
					// content.
					ImageLoader.getInstance().displayImage(bean.weather.air.bgIcon, new BackgroundAware(mTvLevel));
					mTvLevel.setVisibility(View.VISIBLE);
				}
			}
			if (bean.weather.climate != null) {
				ImageLoader.getInstance().displayImage(bean.weather.climate.icon, mIconWeather);
				mTvWeather.setText(bean.weather.climate.name);
			}
		}
		// Only row 0 goes here; WeatherDetailPager.setData adds the other rows as separate cards
		// below.
		if (bean.bottom != null && bean.bottom.items != null && bean.bottom.items.size() > 0
				&& bean.bottom.items.get(0) != null) {
			mBottomView.setData(bean.bottom.items.get(0));
		}
	}

}
