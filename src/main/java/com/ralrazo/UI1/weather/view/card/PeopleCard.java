/*
 * Shows a city card with an avatar pair, the city name and a gender pager. bindData picks the tip
 * item matching the city's weather status and loads its images. It wires ContactClickListener,
 * CityClickListener and NextPageClickListener, builds a SexPagerAdapter and restores the page
 * saved for that city. onPageChanged saves the chosen page globally and per city code in
 * ConfigHelper and updates the gender icon. The listener classes read this card's package-visible
 * fields, so bindData must run before any of them fires.
 */
package com.ralrazo.UI1.weather.view.card;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Ctrl.CityRefreshListener;
import com.ralrazo.Ctrl.CustomViewPager;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.detail.DetailItem;
import com.ralrazo.UI1.detail.parse.WeatherCityHelper;
import com.ralrazo.UI1.indexliving.SexPagerAdapter;
import com.ralrazo.UI1.weather.WeatherCityData;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.model.CityWeather;

public class PeopleCard extends BaseCard implements CityRefreshListener {
	private TextView cityNameView;

	private ImageView avatarView;
	private ImageView secondaryAvatarView;
	
	private ImageView genderIcon;
	public CustomViewPager viewPager;
	CityWeatherInfo cityInfo;
	SexPagerAdapter pagerAdapter;

	private ImageView homeButton;
	
	Context context;

	WeatherCityData weatherData;

	/**
	 * The pager page: read from "tip_sex" in the constructor, then replaced in bindData by the
	 * per-city "tip_sex:<code>" value.
	 */
	int defaultSex = 0;
	int sexIndex = defaultSex;

	private DialogInterface.OnClickListener dialogListener = new ContactDialogListener(this);

	/**
	 * The number source for dialCall and sendSms when ContactDialogListener handles a choice.
	 */
	CityWeather contactInfo;

	private DisplayImageOptions displayOptionsA;
	private DisplayImageOptions displayOptionsB;
	
	ConfigHelper preferences;
	
	public PeopleCard(Context context) {
		this.context = context;

		preferences = ConfigHelper.getInstance(this.context);
		sexIndex = preferences.getInt("tip_sex", defaultSex);

		initViews();
		
	    displayOptionsA = new DisplayImageOptions.Builder()
        .cacheOnDisk(true)
        .cacheInMemory(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageForEmptyUri(R.drawable.icon_default_pic)
        .showImageOnFail(R.drawable.icon_default_pic)
        .displayer(new SimpleBitmapDisplayer())
        .build();
        // Used for the main avatar; shows living_image_default for an empty URI or a failed load.
        displayOptionsB = new DisplayImageOptions.Builder()
        .cacheOnDisk(true)
        .cacheInMemory(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageForEmptyUri(R.drawable.living_image_default)
        .showImageOnFail(R.drawable.living_image_default)
        .displayer(new SimpleBitmapDisplayer())
        .build();
	
	}

	
	private void initViews(){

		rootView = LayoutInflater.from(context).inflate(R.layout.indexliving_family_tip_layout, null,
				false);

		cityNameView = (TextView) rootView.findViewById(R.id.tip_cityname);

		avatarView = (ImageView) rootView.findViewById(R.id.tip_avatar);
		secondaryAvatarView = (ImageView) rootView
				.findViewById(R.id.tip_avatar_child);

		homeButton = (ImageView) rootView.findViewById(R.id.home_button);
		homeButton.setOnClickListener(new HomeClickListener(this));

		viewPager = (CustomViewPager) rootView.findViewById(R.id.view_pager);
		viewPager.setPageSelectListener(new EmptyPageListener(this));

		genderIcon = (ImageView) rootView.findViewById(R.id.tip_gender_icon);

		// This card is registered after the EmptyPageListener, so it is the page listener passed
		// last.
		viewPager.setPageSelectListener(this);
	}
	
	@Override
	public void setHeight(int iHeight) {
		// Only topPanel's height changes. Its existing params are cast to RelativeLayout params;
		// when it has none, match-parent ones are made, and the height is set either way.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView
				.findViewById(R.id.topPanel).getLayoutParams();
		if (params == null) {
			params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, iHeight);
		}
		params.height = iHeight;
		rootView.findViewById(R.id.topPanel).setLayoutParams(params);
	}

	@Override
	public void onScrollStart() {
	}

	@Override
	public void onPageChanged(int position) {
		// position indexes the tip items; "female" shows the female icon and any other gender the
		// male one.
		if (weatherData.tip.getItems().get(position)
				.gender.equals("female")) {
			genderIcon.setImageResource(R.drawable.tip_gender_female);
		} else {
			genderIcon.setImageResource(R.drawable.tip_gender_male);
		}
		
		sexIndex = position;
		preferences.putInt("tip_sex", sexIndex);
		
		String key = weatherData.tip.getCityCode();
		
		preferences.putInt("tip_sex:" + key, sexIndex);
        // One commit writes both the global key and the per-city key.
        preferences.commit();
	}
	
	public void bindData(WeatherCityData data, CityWeatherInfo info) {
		weatherData = data;

		cityInfo = info;
		
		DetailItem targetItem = null;
		
		// Status 1 selects a male item and any other status a female one. The loop keeps the last
		// match, so with two male items the second wins. The list must hold one item of that
		// gender, since targetItem is used below.
		if (1 == WeatherCityHelper.getWeatherStatus(context, weatherData.tip.getCityCode())) {
			// male
			for (DetailItem d : weatherData.tip.getItems()) {
				if (d.gender.equals("male")) {
					targetItem = d;
				}
			}
		} else {
			// female
			for (DetailItem d : weatherData.tip.getItems()) {
				if (d.gender.equals("female")) {
					targetItem = d;
				}
			}
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		 // With no single image, the clothes and take images fill both avatars, each with its own
		 // action. Otherwise only the main avatar shows the single image, and the second is hidden
		 // but keeps its space.
		 if (targetItem.getSingleImage() == null) {
			 
			 imageLoader.displayImage(targetItem.clothes, avatarView, displayOptionsB,
			 null);
			 imageLoader.displayImage(targetItem.take, secondaryAvatarView);
		 
			 avatarView.setOnClickListener(new ContactClickListener(this,targetItem.clothesAct, targetItem));
			 secondaryAvatarView.setVisibility(View.VISIBLE);
			 secondaryAvatarView.setOnClickListener(new ContactClickListener(this,targetItem.takeAct, targetItem));
		 }else{
			 secondaryAvatarView.setVisibility(View.INVISIBLE);
			 imageLoader.displayImage(targetItem.getSingleImage(), avatarView, displayOptionsB,
			 null);
			 avatarView.setOnClickListener(new ContactClickListener(this,targetItem.getSingleAct(), targetItem));
		 }


		// getFromGps 2 passes false to getCityName; any other value passes true.
		if (info.getFromGps() == 2) {
			cityNameView.setText(data.tip.getCityName(context, false));
		} else {
			cityNameView.setText(data.tip.getCityName(context, true));
		}

		rootView.setOnClickListener(new CityClickListener(this));

		// The per-city page overrides the global one from the constructor, defaulting to 0.
		sexIndex = preferences.getInt("tip_sex:" + info.getCityCode(), defaultSex);
		
		pagerAdapter = new SexPagerAdapter(context);
		pagerAdapter.setData(data.tip, info, false, null);

		genderIcon.setVisibility(View.VISIBLE);
		genderIcon.setOnClickListener(new NextPageClickListener(this));

		// The adapter is set before the page so the restored index refers to its pages.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(sexIndex);
		
		// Guards a saved index that is out of range for this city's items; the gender icon then
		// keeps its previous image.
		try {
			if (weatherData.tip.getItems().get(sexIndex)
					.gender.equals("female")) {
				genderIcon.setImageResource(R.drawable.tip_gender_female);
			} else {
				genderIcon.setImageResource(R.drawable.tip_gender_male);
			}
		} catch(Exception exception){
			exception.printStackTrace();
		}

		// The call_contact and add_contact views are exclusive: one is shown and the other removed
		// from layout, depending on hasWeatherCity.
		if(WeatherCityHelper.hasWeatherCity(context, info.getCityCode())){
			rootView.findViewById(R.id.call_contact).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.add_contact).setVisibility(View.GONE);
		} else{
			rootView.findViewById(R.id.call_contact).setVisibility(View.GONE);
			rootView.findViewById(R.id.add_contact).setVisibility(View.VISIBLE);
		}
	}

	protected void sendSms(CityWeather citydata) {
		Intent intent = new Intent();

		intent.setAction(Intent.ACTION_SENDTO);

		// The body is the city name followed by a comma, or empty when cityInfo is null; e.g. a
		// city named Lyon gives "Lyon,".
		Uri smsUri = Uri.parse("smsto:" + citydata.getTel());
		intent.setData(smsUri);

		String smsBody = "";

		if (null != cityInfo) {
			smsBody += cityInfo.getCityName() + ",";
		}

		intent.putExtra("sms_body", smsBody);

		context.startActivity(intent);
	}

	protected void dialCall(CityWeather citydata) {
		// ACTION_CALL places the call directly, which on Android needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ citydata.getTel()));
		context.startActivity(intent);
	}

	public void switchToPage(int page) {
		// Acts only when the city has no weather-city entry. The icon follows the stored per-city
		// index, not the page just set: a stored 0 shows female and anything else male.
		if(!WeatherCityHelper.hasWeatherCity(context, cityInfo.getCityCode())){
			viewPager.setCurrentItem(page);
			int nPageIndex = ConfigHelper.getInstance(context).getInt(
					"tip_sex:" + weatherData.tip.getCityCode(), 0);
			if (nPageIndex == 0) {
				genderIcon.setImageResource(R.drawable.tip_gender_female);
			} else {
				genderIcon.setImageResource(R.drawable.tip_gender_male);
			}
		}
	}
}
