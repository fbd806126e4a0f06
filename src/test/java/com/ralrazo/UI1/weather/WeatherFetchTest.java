/*
 * Checks the weather plumbing against StubServer. One test adds two tasks to TaskQueueHelper and
 * waits on a latch that only their do_task calls count down. The other calls
 * HolidayClient.requestWeather, parses the body's items array by position into Gson beans, and
 * checks that the current and multi-day cards agree. It then checks the warnings call and the 404
 * for an unknown city.
 */
package com.ralrazo.UI1.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.nd.calendar.request.HolidayClient;
import com.ralrazo.UI1.weather.bean.DaysWeatherEntity;
import com.ralrazo.UI1.weather.bean.WeatherEntity;
import com.ralrazo.UI1.weather.task.TaskBase;
import com.ralrazo.UI1.weather.task.TaskQueueHelper;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * PhoneRunner provides the Android environment that HolidayClient needs from RuntimeEnvironment.
 */
@RunWith(PhoneRunner.class)
public class WeatherFetchTest {

	@BeforeClass
	public static void server() throws Exception {
		// Started once, before both tests.
		StubServer.start();
	}

	/** The queue runs each task's do_task on its worker thread. */
	@Test
	public void queueRunsItsTasks() throws Exception {
		// The count is 2, one per task, so await succeeds only after both tasks have run.
		final CountDownLatch ran = new CountDownLatch(2);
		TaskQueueHelper queue = new TaskQueueHelper();
		for (int id = 1; id <= 2; id++) {
			queue.addTask(new TaskBase(id, "t" + id) {
				@Override
				public void do_task() {
					ran.countDown();
				}
			}, false);
		}
		// await returns false after five seconds, which fails the test if the queue never runs a
		// task.
		assertTrue(ran.await(5, TimeUnit.SECONDS));
	}

	/** Interface 210 answers today's weather of the city in the cards the app's beans read. */
	@Test
	public void weatherOfCityReadsIntoCards() throws Exception {
		HolidayClient client = new HolidayClient(RuntimeEnvironment.getApplication());
		StringBuffer out = new StringBuffer();
		// The call returns the HTTP status and appends the body to out.
		assertEquals(200, client.requestWeather("101010100", false, "北京", out));
		JSONArray items = new JSONObject(out.toString()).getJSONArray("items");
		Gson gson = new Gson();
		// Item 0 is read as the current card and item 2 as the multi-day card; their type fields,
		// 100 and 200, confirm each position.
		WeatherEntity now = gson.fromJson(items.getJSONObject(0).toString(), WeatherEntity.class);
		DaysWeatherEntity days = gson.fromJson(items.getJSONObject(2).toString(), DaysWeatherEntity.class);
		assertEquals(100, now.type);
		assertEquals(200, days.type);
		assertEquals(7, days.future.items.size());
		// The entry at index 1 is expected to carry today's date in the Asia/Shanghai zone.
		DaysWeatherEntity.DayWeatherInfo today = days.future.items.get(1);
		assertEquals(LocalDate.now(ZoneId.of("Asia/Shanghai")).toString(), today.date);
		// The current card's range is built from the day's low and height; for example low 2 and
		// height 9 give "2~9°".
		assertEquals(today.temp.low + "~" + today.temp.height + "°", now.today.temp);
		int temp = Integer.parseInt(now.now.temp);
		// The current temperature may stray at most 10 degrees outside the day's range.
		assertTrue(temp >= today.temp.low - 10 && temp <= today.temp.height + 10);

		StringBuffer warnings = new StringBuffer();
		assertEquals(200, client.requestWarnings("http://weather.example/api/?act=211&city=101010100", warnings));
		// Parsing throws unless the warnings body is a JSON array, which is the whole check.
		new JSONArray(warnings.toString());
		// Unknown city code "1" gets a 404 status.
		assertEquals(404, client.requestWeather("1", false, "?", new StringBuffer()));
	}
}
