/*
 * Tests the clothing tip, living index and air quality detail screens as they are opened through
 * ActionUrlRouter. cards() requests a city's interface 210 data into a StringBuffer through
 * HolidayClient and parses it into a WeatherCityData. Each test takes an act URL from one of those
 * cards, routes it to an Intent, and builds the activity with Robolectric. It then waits with
 * settleUntil for the screen's asynchronous load to fill a view or set a pager adapter.
 * FreshStores.reset runs before every test, because the tests write per-city settings and ad close
 * times.
 */
package com.ralrazo.UI1.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.FreshStores;
import com.nd.calendar.request.HolidayClient;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.CommData.LivingCardInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI1.R;
import com.ralrazo.UI1.detail.index.DetailIndexAty;
import com.ralrazo.UI1.detail.pm.DetailPmAty;
import com.ralrazo.UI1.detail.tip.DetailTipAty;
import com.ralrazo.UI1.weather.WeatherCityData;
import com.ralrazo.UI1.weather.WeatherManager;
import com.ralrazo.UI1.weather.bean.BaseWeatherEntity;
import com.ralrazo.UI1.weather.bean.LivingEntity;
import com.ralrazo.UI1.weather.bean.WeatherEntity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The detail screens the weather cards open through the router: clothing tip (1), living index (2), air (3). */
@RunWith(PhoneRunner.class)
public class DetailScreensTest {

	@BeforeClass
	public static void server() throws Exception {
		// Started once for the class, before any test needs the weather and detail responses.
		StubServer.start();
	}

	@Before
	public void fresh() {
		// Runs before each test, since tip_sex choices and saved ad close times from one test
		// would otherwise be seen by the next.
		FreshStores.reset();
	}

	/**
	 * Checks the condition before each of up to 150 passes of idle plus a 20 ms sleep, about 3 s.
	 * It never fails on timeout, leaving that to the caller's assertions.
	 */
	static void settleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One more drain after the loop runs callbacks posted during the last sleep, or after the
		// condition first held.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The city's weather cards as the weather tab parses them (interface 210). */
	static WeatherCityData cards(String code, String name) throws Exception {
		StringBuffer json = new StringBuffer();
		// The raw response is appended to the StringBuffer, which is then handed to the parser as
		// a string.
		new HolidayClient(RuntimeEnvironment.getApplication()).requestWeather(code, false, name, json);
		WeatherCityData city = new WeatherCityData();
		city.cityCode = code;
		city.cityName = name;
		// Fills the city's entities list and cards such as tip, from which the tests take their
		// act URLs.
		WeatherManager.parseWeatherItems(RuntimeEnvironment.getApplication(), city, json.toString());
		return city;
	}

	static Intent route(String act) {
		return ActionUrlRouter.createIntentForUrl(RuntimeEnvironment.getApplication(), act);
	}

	/** The tip card's act opens the female and male advice; the page chosen is kept for that city only. */
	@Test
	public void clothingTipKeepsTheChoicePerCity() throws Exception {
		WeatherCityData city = cards("101020100", "上海");
		// The tip card's extra holds the act URL that the router turns into the DetailTipAty
		// intent.
		DetailTipAty tip = Robolectric.buildActivity(DetailTipAty.class, route(city.tip.getExtra())).setup().visible().get();
		ViewPager pager = tip.findViewById(R.id.tip_slider_pager);
		settleUntil(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());

		// Switching to page 1 without animation is expected to store the choice under "tip_sex:"
		// plus the city code, leaving another city's key at its default 0.
		pager.setCurrentItem(1, false);
		ConfigHelper settings = ConfigHelper.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(1, settings.getInt("tip_sex:101020100", 0));
		assertEquals(0, settings.getInt("tip_sex:101010100", 0));
	}

	/** A living index item and the air block of the now card open their screens with the city's values, each pollutant beside its name. */
	@Test
	public void livingIndexAndAirQuality() throws Exception {
		WeatherCityData city = cards("101010100", "北京");
		LivingCardInfo umbrella = null;
		WeatherEntity now = null;
		// Picks item 2 of the living card as the umbrella index. The exact class comparison takes
		// only a plain WeatherEntity, the now card, and not its subclasses; if several match, the
		// last one wins.
		for (BaseWeatherEntity e : city.entities) {
			if (e instanceof LivingEntity) {
				umbrella = ((LivingEntity) e).items.get(2);
			} else if (e.getClass() == WeatherEntity.class) {
				now = (WeatherEntity) e;
			}
		}
		DetailIndexAty index = Robolectric.buildActivity(DetailIndexAty.class, route(umbrella.act_url)).setup().visible().get();
		TextView value = index.findViewById(R.id.detail_header_weather_text);
		settleUntil(() -> value.getText().length() > 0);
		assertEquals(umbrella.text, value.getText().toString());
		assertEquals(umbrella.title, ((TextView) index.findViewById(R.id.header_center_text_tv)).getText().toString());

		DetailPmAty air = Robolectric.buildActivity(DetailPmAty.class, route(now.pm.act)).setup().visible().get();
		ViewPager pages = air.findViewById(R.id.pager);
		settleUntil(() -> pages.getAdapter() != null);
		assertEquals(3, pages.getAdapter().getCount());
		// pmData is read by reflection through its field name, so renaming that field breaks this
		// test.
		com.ralrazo.UI1.detail.pm.PmData data = ReflectionHelpers.getField(air, "pmData");
		// The first space-separated word of the now card's air text must equal the first page's
		// airQuality.
		assertEquals(now.pm.text.split(" ")[0], data.getItems().get(0).airQuality);
		TextView pm25 = pages.findViewById(R.id.detail_txt_d);
		assertEquals(data.getItems().get(0).pm25, pm25.getText().toString());
		// The pollutant's label is the first child of the value's parent layout.
		assertEquals("PM2.5", ((TextView) ((android.view.ViewGroup) pm25.getParent()).getChildAt(0)).getText().toString());
	}

	/** The tip screen's ad banner, closed, stays away when the screen is opened again, until its expireIn has passed. */
	@Test
	public void closedDetailAdStaysHiddenForItsExpireIn() throws Exception {
		String act = cards("101020100", "上海").tip.getExtra();
		ViewGroup ads = openTip(act).findViewById(R.id.weather_life_adlayout);
		assertEquals(1, ads.getChildCount());
		ads.getChildAt(0).findViewById(R.id.idTxtAdClose).performClick();

		DetailTipAty again = openTip(act);
		assertEquals(0, ((ViewGroup) again.findViewById(R.id.weather_life_adlayout)).getChildCount());
		// the hour of expireIn passes: the place was closed expireIn + 1 s ago
		AdPlaceInfo place = ((com.ralrazo.UI1.detail.tip.TipData) ReflectionHelpers.getField(again, "tipData")).getAds().get(0);
		// expireln is in seconds: with 3600, closeTime becomes now minus 3,601,000 ms, one second
		// past the hidden period.
		place.closeTime = System.currentTimeMillis() - place.expireln * 1000L - 1000L;
		// Saving the moved close time is what the next openTip reads when it decides whether to
		// show the banner.
		WeatherBackgroundManager.getInstance(again).getAlarmStore().saveAdCloseTime(place);
		assertEquals(1, ((ViewGroup) openTip(act).findViewById(R.id.weather_life_adlayout)).getChildCount());
	}

	/**
	 * Returns once the tip pager has an adapter, the point at which the loaded advice and its ads
	 * are in place.
	 */
	private static DetailTipAty openTip(String act) throws InterruptedException {
		DetailTipAty tip = Robolectric.buildActivity(DetailTipAty.class, route(act)).setup().visible().get();
		ViewPager pager = tip.findViewById(R.id.tip_slider_pager);
		settleUntil(() -> pager.getAdapter() != null);
		return tip;
	}

	/** The tip screen's share button tapped while its advice is still loading leaves the screen open and waiting. */
	@Test
	public void shareTappedWhileTheTipLoadsDoesNothing() throws Exception {
		String act = cards("101020100", "上海").tip.getExtra();
		java.util.List<Runnable> loading = new java.util.ArrayList<>();
		// AsyncTask runnables are only collected in the list and never run, so the tip's load
		// stays pending for the whole test.
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(loading::add); // the load has not answered yet
		DetailTipAty tip = Robolectric.buildActivity(DetailTipAty.class, route(act)).setup().visible().get();
		tip.findViewById(R.id.ShareSuper_TitleLayout_ivShare).performClick();
		org.junit.Assert.assertFalse(tip.isFinishing());
	}
}
