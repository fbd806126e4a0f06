/*
 * Builds the tip card view: a pager of tip pages plus a button that steps to the next page. The
 * constructor inflates the layout and reads a stored start index; bindWeather must be called
 * before the pager shows anything, and it replaces the adapter and the index for the given city.
 */
package com.ralrazo.UI1.indexliving;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrazo.R;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Ctrl.CityRefreshListener;
import com.ralrazo.Ctrl.CustomViewPager;
import com.ralrazo.UI1.weather.WeatherCityData;
import com.nd.calendar.core.ConfigHelper;

public class SexTipView implements CityRefreshListener {
	CustomViewPager viewPager;
	SexPagerAdapter adapter;
	private Context context;

	private View rootView;
	int defaultIndex = 0;
	int currentIndex = defaultIndex;

	ConfigHelper preferences;
	private ImageView nextButton;

	public SexTipView(Context context) {
		this.context = context;
		preferences = ConfigHelper.getInstance(context);

		// This global value is only a starting index; bindWeather replaces it with the
		// city-specific key.
		currentIndex = preferences.getInt("tip_sex", defaultIndex);
		initViews();
	}

	private void initViews() {
		rootView = LayoutInflater.from(context).inflate(R.layout.item_sex_tip,
				null, false);

		viewPager = (CustomViewPager) rootView.findViewById(R.id.viewpager);
		viewPager.setPageSelectListener(new ViewPagerPageListener(this));
		nextButton = (ImageView) rootView.findViewById(R.id.divide_divide_button);

		viewPager.setPageSelectListener(this);

	}
	
	private WeatherCityData weatherCard;

	/**
	 * A new adapter is created on every bind, holding the city's tip pages (not in gender mode, as
	 * for a city without family).
	 */
	public void bindWeather(WeatherCityData weatherCard, CityWeatherInfo weatherInfo) {
		this.weatherCard = weatherCard;
		// The key is tip_sex: plus the city code, e.g. tip_sex:101 for a city code of 101; a
		// missing key falls back to 0.
		currentIndex = preferences.getInt("tip_sex:" + weatherInfo.getCityCode(), defaultIndex);
		adapter = new SexPagerAdapter(context);
		adapter.setData(weatherCard.tip, weatherInfo, false, null);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(new NextPageClickListener(this));
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
	}

	public View getView() {
		return rootView;
	}

	/**
	 * The cast requires the pager to sit in a RelativeLayout; only the height changes.
	 */
	public void setHeight(int height) {
		RelativeLayout.LayoutParams sexLayoutParams = (RelativeLayout.LayoutParams) viewPager
				.getLayoutParams();

		sexLayoutParams.height = height;
		viewPager.setLayoutParams(sexLayoutParams);


	}

	@Override
	public void onScrollStart() {

	}

	@Override
	public void onPageChanged(int page) {

	}
}
