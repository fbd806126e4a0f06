package com.ralrazo.UI1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.calendar.request.HolidayClient;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Call;
import stubserver.StubServer;

/** The warning screen (router code 6) pages through the warnings the action's URL answers. */
@RunWith(RobolectricTestRunner.class)
public class WarningDetailTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void showsOnePagePerWarning() throws Exception {
		String url = null;
		JSONArray expected = new JSONArray();
		for (String[] city : Call.rows("weather/cities.tsv")) {
			url = "http://weather.example/api/?act=211&city=" + city[0];
			StringBuffer out = new StringBuffer();
			new HolidayClient(RuntimeEnvironment.getApplication()).requestWarnings(url, out);
			expected = new JSONArray(out.toString());
			if (expected.length() > 0) {
				break;
			}
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIWarningDetailAty.class).putExtra("URL", url);
		UIWarningDetailAty aty = Robolectric.buildActivity(UIWarningDetailAty.class, intent).setup().get();
		for (int i = 0; i < 500 && aty.warningList == null && aty.loadingImage.getVisibility() == View.VISIBLE
				&& aty.loadingText.getText().toString().equals(aty.getString(R.string.warning_loading)); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(expected.length(), aty.pagerAdapter.getCount());
		if (expected.length() > 0) {
			View page = aty.pagerAdapter.getView(0);
			String title = expected.getJSONObject(0).getString("weather") + expected.getJSONObject(0).getString("color") + "预警";
			assertEquals(title, ((TextView) page.findViewById(R.id.titleTV)).getText().toString());
		}
	}
}
