/*
 * Finds the first city and day, from today on, for which the weather model has a warning.
 * HolidayClient fetches that warning URL to build the expected JSON array. UIWarningDetailAty is
 * then opened on the same URL, and the test checks one pager page per warning, the first page's
 * title and content, and that the pager is visible.
 */
package com.ralrazo.UI1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.calendar.request.HolidayClient;

import java.time.LocalDate;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Call;
import stubserver.StubServer;
import stubserver.weather.WeatherModel;

/** The warning screen (router code 6) pages through the warnings the action's URL answers. */
@RunWith(PhoneRunner.class)
public class WarningDetailTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** The first city and day from today on with a warning: the screen loads it and shows its pages. */
	@Test
	public void showsOnePagePerWarning() throws Exception {
		WeatherModel model = new WeatherModel();
		String url = null;
		// Days advance one at a time, and each day scans every city row; the url == null checks
		// keep the first match, so later cities on the same day do not overwrite it.
		for (LocalDate day = WeatherModel.now().toLocalDate(); url == null; day = day.plusDays(1)) {
			for (String[] city : Call.rows("weather/cities.tsv")) {
				if (url == null && !model.warnings(model.city(city[0]), day).isEmpty()) {
					url = "http://weather.example/api/?act=211&city=" + city[0] + "&date=" + day;
				}
			}
		}
		StringBuffer out = new StringBuffer();
		// The client writes the raw answer into the buffer, which is parsed as the array of
		// expected warnings.
		new HolidayClient(RuntimeEnvironment.getApplication()).requestWarnings(url, out);
		JSONArray expected = new JSONArray(out.toString());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIWarningDetailAty.class).putExtra("URL", url);
		UIWarningDetailAty aty = Robolectric.buildActivity(UIWarningDetailAty.class, intent).setup().get();
		// Waits up to 500 rounds of 10 ms while the screen is still loading: no list, loading
		// image visible and loading text unchanged; any change ends the wait early.
		for (int i = 0; i < 500 && aty.warningList == null && aty.loadingImage.getVisibility() == View.VISIBLE
				&& aty.loadingText.getText().toString().equals(aty.getString(R.string.warning_loading)); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more idle runs work posted by the load that ended the wait.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(expected.length(), aty.pagerAdapter.getCount());
		View page = aty.pagerAdapter.getView(0);
		// The expected title joins the warning's weather and color fields with a fixed suffix.
		String title = expected.getJSONObject(0).getString("weather") + expected.getJSONObject(0).getString("color") + "预警";
		assertEquals(title, ((TextView) page.findViewById(R.id.titleTV)).getText().toString());
		assertEquals(expected.getJSONObject(0).getString("content"), ((TextView) page.findViewById(R.id.content)).getText().toString());
		assertEquals(View.VISIBLE, aty.viewPager.getVisibility());
	}
}
