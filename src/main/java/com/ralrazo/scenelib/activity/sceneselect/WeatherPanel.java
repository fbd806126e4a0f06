/*
 * Builds a view that offers to attach the current weather: it loads the current city's weather
 * from WeatherBackgroundManager's store and writes a summary into the add option's label.
 * WeatherCheckListener then keeps checked and the external radio button in step with the user's
 * choice. The default is on, and the constructor sets both that way before the user acts.
 */
package com.ralrazo.scenelib.activity.sceneselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.RealTimeWeatherInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.R;

public class WeatherPanel {
	private Context context;
	private RadioGroup radioGroup;
	private CityWeatherInfo weatherInfo;
	Boolean checked = true;
	RadioButton radioButton;
	RadioButton addWeatherRadio;
	private View view;

	public WeatherPanel(Context context, RadioButton radioButton) {
		super();
		this.context = context;
		this.radioButton = radioButton;
		this.radioButton.setSelected(true);
		// initView must run first, because fillText writes to addWeatherRadio, which initView
		// looks up.
		initView();
		fillText();
	}

	private void initView() {
		LayoutInflater inflate = LayoutInflater.from(context);
		view = inflate.inflate(R.layout.view_scene_weather, null, false);
		radioGroup = (RadioGroup) view.findViewById(R.id.radio_weather_group);
		addWeatherRadio = (RadioButton) view.findViewById(R.id.add_weather);
		radioGroup.setOnCheckedChangeListener(new WeatherCheckListener(this));
	}

	private void loadWeather() {
		weatherInfo = new CityWeatherInfo();
		// Fills the new weatherInfo in place for the city whose id comes from getCurrentCity.
		WeatherBackgroundManager
				.getInstance(context)
				.getWeatherStore()
				.loadCityWeather(context,
						WeatherBackgroundManager.getInstance(context)
								.getCurrentCity().getId(), weatherInfo);
	}

	private void fillText() {
		checked = true;
		loadWeather();
		RealTimeWeatherInfo now = weatherInfo.getRealTimeWeather();
		String tmp = "添加天气：";
		// The label is the fixed prefix followed by city name, current weather, temperature and
		// wind, joined by commas.
		tmp += weatherInfo.getCityName() + "," + now.getNowWeather() + ","
				+ now.getTemp() + "," + now.getWind();
		addWeatherRadio.setText(tmp);
	}

	public Boolean getChecked() {
		return checked;
	}

	public View getView() {
		return view;
	}

	/** Sizes the panel to the post screen's panel container. */
	public void setPanelWidthHeight(int width, int height) {
		view.setLayoutParams(new android.widget.FrameLayout.LayoutParams(width, height));
	}

}
