package com.ralrazo.UI1.weather.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.calendar.db.FreshStores;
import com.nd.calendar.request.HolidayClient;
import com.ralrazo.UI1.weather.WeatherCityData;
import com.ralrazo.UI1.weather.WeatherManager;
import com.ralrazo.UI1.weather.bean.BaseWeatherEntity;
import com.ralrazo.UI1.weather.bean.DaysWeatherEntity;
import com.ralrazo.UI1.weather.view.card.DaysCard;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** A tap on a day of the days card opens the day detail: one tab per day, the tapped day's page shown. */
@RunWith(PhoneRunner.class)
public class DayDetailTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	static void settle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 20) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** 北京's days, as the days card shows them. */
	DaysWeatherEntity days;

	/** Taps day i of the days card built from 北京's weather and opens the detail it starts, loaded. */
	WeatherDetailActivity openDay(int i) throws Exception {
		FreshStores.reset();
		StringBuffer json = new StringBuffer();
		new HolidayClient(RuntimeEnvironment.getApplication()).requestWeather("101010100", false, "北京", json);
		WeatherCityData city = new WeatherCityData();
		city.cityCode = "101010100";
		city.cityName = "北京";
		WeatherManager.parseWeatherItems(RuntimeEnvironment.getApplication(), city, json.toString());
		for (BaseWeatherEntity e : city.entities) {
			if (e instanceof DaysWeatherEntity) {
				days = (DaysWeatherEntity) e;
			}
		}

		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		DaysCard card = new DaysCard(home, "北京", new FrameLayout(home));
		card.setData(days, "101010100");
		Button[] buttons = ReflectionHelpers.getField(card.daysController, "itemButtons");
		buttons[i].performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(WeatherDetailActivity.class.getName(), opened.getComponent().getClassName());

		WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class, opened).setup().get();
		for (int t = 0; t < 100 && detail.isLoading(); t++) {
			settle(20);
		}
		settle(300);
		return detail;
	}

	@Test
	public void tomorrowOpensItsTabAmongTheDays() throws Exception {
		WeatherDetailActivity detail = openDay(2);
		assertEquals(days.future.items.size(), detail.mPagerAdapter.getCount());
		assertEquals(2, detail.mPagerAdapter.getSelectedPosition());
		assertEquals("明天", ((TextView) detail.indicator.getItemView(2).findViewById(R.id.date_name)).getText().toString());
		WeatherDetailPager page = (WeatherDetailPager) detail.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.tabmain_viewPager + ":2");
		DaysWeatherEntity.DayWeatherInfo tomorrow = days.future.items.get(2);
		String temp = ((TextView) page.getView().findViewById(R.id.tv_temp)).getText().toString();
		assertEquals(tomorrow.temp.low + "~" + tomorrow.temp.height + "°", temp);
		assertTrue(((TextView) page.getView().findViewById(R.id.tv_weather)).getText().toString()
				.startsWith(tomorrow.climate.name));
		// the second row of values, then the news: its title card and two items
		android.view.ViewGroup rows = (android.view.ViewGroup) page.getView().findViewById(R.id.card_container);
		for (int t = 0; t < 250 && rows.getChildCount() == 0; t++) { // the new page fetches its day
			settle(20);
		}
		settle(300);
		assertEquals(4, rows.getChildCount());
	}

	/** A later day scrolls the tab strip; the date label, laid over the pages, follows its tab (it threw ClassCastException). */
	@Test
	public void aLaterDayScrollsTheTabsWithTheLabelUnderItsTab() throws Exception {
		WeatherDetailActivity detail = openDay(5);
		assertEquals(5, detail.mPagerAdapter.getSelectedPosition());
		assertEquals(5, detail.indicator.getCurrentItem());
		assertEquals(detail.indicator.getItemView(5).getWidth(), detail._tv_date_ex.getLayoutParams().width);
	}

	/** Back to a day's tab after its page was let go: the page's kept view shows again (the page's fragment came back with its kept view still in its old frame: IllegalStateException). */
	@Test
	public void aDayTurnedBackToShowsItsPageAgain() throws Exception {
		WeatherDetailActivity detail = openDay(2);
		detail.indicator.getItemView(5).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the pager's scroll ends
		detail.indicator.getItemView(0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(0, detail.indicator.getCurrentItem());
		WeatherDetailPager page = (WeatherDetailPager) detail.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.tabmain_viewPager + ":0");
		android.view.ViewGroup rows = (android.view.ViewGroup) page.getView().findViewById(R.id.card_container);
		for (int t = 0; t < 250 && rows.getChildCount() == 0; t++) { // the page made anew fetches its day
			settle(20);
		}
		settle(300);
		assertEquals(4, rows.getChildCount());
		DaysWeatherEntity.DayWeatherInfo yesterday = days.future.items.get(0);
		assertEquals(yesterday.temp.low + "~" + yesterday.temp.height + "°",
				((TextView) page.getView().findViewById(R.id.tv_temp)).getText().toString());
	}

	/** The detail's own header: its 返回 closes it, and no platform title bar ('天气万年历') stands above it (there was no back button and the bar showed). */
	@Test
	public void itsBackButtonClosesItUnderNoTitleBar() throws Exception {
		WeatherDetailActivity detail = openDay(2);
		assertTrue(detail.getActionBar() == null || !detail.getActionBar().isShowing());
		detail.findViewById(R.id.back).performClick();
		assertTrue(detail.isFinishing());
	}

	/** The day's page shows its weather icon (the stand-in answered an empty icon address: a blank square over the weather's name). */
	@Test
	public void theDayShowsItsWeatherIcon() throws Exception {
		WeatherDetailActivity detail = openDay(2);
		WeatherDetailPager page = (WeatherDetailPager) detail.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.tabmain_viewPager + ":2");
		android.widget.ImageView icon = page.getView().findViewById(R.id.iv_weather);
		for (int t = 0; t < 250 && icon.getDrawable() == null; t++) { // the picture loads
			settle(20);
		}
		assertTrue(icon.getDrawable() != null);
	}
}
