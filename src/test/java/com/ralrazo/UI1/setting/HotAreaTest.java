package com.ralrazo.UI1.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.db.FreshStores;
import com.ralrazo.CommData.HotAreaAppInfo;
import com.ralrazo.UI1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;

/** Widget hot areas: a zone opens the picker; a preset picked there is stored and shown for the zone. */
@RunWith(PhoneRunner.class)
public class HotAreaTest {

	@Before
	public void fresh() {
		FreshStores.reset(); // this test's own settings store, none an earlier test wrote
	}

	@Test
	public void presetPickedForAZoneIsStoredAndShown() throws Exception {
		UISettingHotAreaAty hot = Robolectric.buildActivity(UISettingHotAreaAty.class).setup().get();
		String[] names = hot.getResources().getStringArray(R.array.hot_area_default_names);
		TextView zone = (TextView) hot.findViewById(R.id.hot_area_4_2_2);
		assertEquals(names[3], zone.getText().toString());

		zone.performClick();
		Intent open = shadowOf(hot).getNextStartedActivity();
		UIHotAreaAppListAty picker = Robolectric.buildActivity(UIHotAreaAppListAty.class, open).setup().visible().get();
		ListView presets = (ListView) picker.findViewById(R.id.aty_hotarea_apps_view_app);
		presets.performItemClick(presets.getChildAt(3), 3, 3);
		assertEquals(0xFF4DA300, ((TextView) presets.getChildAt(3).findViewById(R.id.app_name)).getCurrentTextColor());
		picker.onBackPressed();

		HotAreaAppInfo stored = new HotAreaAppInfo(ConfigHelper.getInstance(hot).getStringOrDefault("HotArea_4_2_2", ""));
		assertEquals("show_weather", stored.getAction());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(hot).receiveResult(open, Activity.RESULT_OK, result);
		assertEquals(stored.getAppName(), zone.getText().toString());

		// another zone, no app stored for it yet: load the launcher apps and take the first
		hot.findViewById(R.id.hot_area_4_1_1).performClick();
		open = shadowOf(hot).getNextStartedActivity();
		picker = Robolectric.buildActivity(UIHotAreaAppListAty.class, open).setup().visible().get();
		picker.findViewById(R.id.aty_hotarea_apps_view_title).performClick();
		for (int i = 0; i < 300 && picker.findViewById(R.id.customdata_progressbar).getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		ListView apps = (ListView) picker.findViewById(R.id.aty_hotarea_apps_view_read);
		HotAreaAppInfo first = UIHotAreaAppListAty.appList.get(0);
		assertEquals(first.getAppName(), ((HotAreaAppInfo) apps.getItemAtPosition(0)).getAppName());
		apps.performItemClick(apps.getChildAt(0), 0, 0);
		picker.onBackPressed();
		assertEquals(first.getIntentUri(),
				new HotAreaAppInfo(ConfigHelper.getInstance(hot).getStringOrDefault("HotArea_4_1_1", "")).getIntentUri());
	}

	/** Each 4x1 zone shows what the widget does there with no app set: 刷新天气, 天气, 切换城市, 刷新天气. */
	@Test
	public void fourByOneZonesShowTheWidgetsDefaults() {
		UISettingHotAreaAty hot = Robolectric.buildActivity(UISettingHotAreaAty.class).setup().get();
		int[] zones = { R.id.hot_area_4_1_1, R.id.hot_area_4_1_2, R.id.hot_area_4_1_3, R.id.hot_area_4_1_4 };
		String[] shown = { "刷新天气", "天气", "切换城市", "刷新天气" };
		for (int i = 0; i < zones.length; i++)
			assertEquals(shown[i], ((TextView) hot.findViewById(zones[i])).getText().toString());
	}

	/** The picker's 选择其他应用程序 row lies on the weather picture the screen paints: it reads there (contrast 4.5). */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void otherAppsRowReadsOnTheScreensBackground() {
		UIHotAreaAppListAty picker = Robolectric.buildActivity(UIHotAreaAppListAty.class,
				new Intent().putExtra("hot_area_config_tag", "HotArea_4_2_1")
				.putExtra("hot_area_package_name", "com.ralrazo.UI1").putExtra("hot_area_config_app_name", "天气")).setup().visible().get();
		TextView title = (TextView) picker.findViewById(R.id.aty_hotarea_apps_view_title);
		int back = colourUnder(title);
		assertEquals(String.format("#%06X on #%06X", title.getCurrentTextColor() & 0xFFFFFF, back & 0xFFFFFF), true, contrast(title.getCurrentTextColor(), back) >= 4.5);
	}

	/** The contrast ratio of two colours (1 to 21); text reads at 4.5 or more. */
	public static double contrast(int a, int b) {
		double x = android.graphics.Color.luminance(a) + 0.05, y = android.graphics.Color.luminance(b) + 0.05;
		return Math.max(x, y) / Math.min(x, y);
	}

	/** The colour at the middle of a view as the nearest background behind it paints it. */
	static int colourUnder(View v) {
		int x = v.getWidth() / 2, y = v.getHeight() / 2;
		View p = v;
		while (p.getBackground() == null) {
			x += p.getLeft() - p.getScrollX();
			y += p.getTop() - p.getScrollY();
			p = (View) p.getParent();
		}
		android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(p.getWidth(), p.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		p.getBackground().setBounds(0, 0, p.getWidth(), p.getHeight());
		p.getBackground().draw(new android.graphics.Canvas(bmp));
		return bmp.getPixel(x, y);
	}
}
