package com.ralrazo.Widget.astro;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.calendar.db.FreshStores;
import com.ralrazo.start.PhoneRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The astro widgets as the home screen draws them (their pictures are drawn with real pixels). */
@RunWith(PhoneRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = com.ralrazo.Widget.WidgetsTest.Launcher.class)
public class AstroWidgetTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void fresh() throws Exception {
		FreshStores.reset();
	}

	/** The 4x3 widget's dial of the twelve double hours is drawn on its own face (it was drawn on a 24-pixel radio button). */
	@Test
	public void dialIsDrawnOnItsFace() {
		Bitmap dial = new ZodiacWheelRenderer(ctx).renderDial(true);
		assertTrue("dial " + dial.getWidth() + " px wide", dial.getWidth() >= 100 && dial.getHeight() >= 100);
	}

	/**
	 * The 4x2 widget, at its size (294x146 dp), shows its 忌 line and its tap zones (date, weather, hour,
	 * next hour, fortune) can be touched: the 忌 line fell below the widget and four zones were empty views.
	 */
	@Test
	public void fourByTwoShowsItsLinesAndZones() throws Exception {
		ShadowAppWidgetManager launcher = org.robolectric.Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(ctx));
		int id = launcher.createWidget(AstroWidgetProvider_4x2.class, R.layout.widget_loading_astro_4x2);
		android.view.View view = launcher.getViewFor(id);
		android.widget.TextView ji = view.findViewById(R.id.widget_loading_astro_yi_tip2);
		for (int i = 0; i < 100 && ji.getText().length() == 0; i++) {
			Thread.sleep(100);
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		view = launcher.getViewFor(id);
		float dp = ctx.getResources().getDisplayMetrics().density;
		int w = Math.round(294 * dp), h = Math.round(146 * dp);
		view.measure(android.view.View.MeasureSpec.makeMeasureSpec(w, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(h, android.view.View.MeasureSpec.EXACTLY));
		view.layout(0, 0, w, h);
		ji = view.findViewById(R.id.widget_loading_astro_yi_tip2);
		assertTrue("忌: " + ji.getText(), ji.getText().length() > 0);
		android.graphics.Rect shown = new android.graphics.Rect();
		assertTrue("忌 line shown", ji.getGlobalVisibleRect(shown) && shown.height() == ji.getHeight());
		for (int zone : new int[] {R.id.widget_loading_astro_date, R.id.widget_loading_astro_weather_icon,
				R.id.widget_loading_astro_hour, R.id.widget_loading_astro_nexthour, R.id.widget_loading_astro_xindex}) {
			android.view.View z = view.findViewById(zone);
			assertTrue(ctx.getResources().getResourceEntryName(zone) + " " + z.getWidth() + "x" + z.getHeight(),
					z.getWidth() > 0 && z.getHeight() > 0 && z.getGlobalVisibleRect(shown));
		}
	}

	/** The 4x3 widget's week chart (the week's fortune) names its days 周一..周日 on a phone in English: each label had 周 between all its letters. */
	@Test
	@Config(qualifiers = "en")
	public void weekChartNamesItsDays() {
		String[] days = org.robolectric.util.ReflectionHelpers.callInstanceMethod(new WeeklyLuckChart(ctx), "getWeekdayLabels",
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(com.ralrazo.CommData.fortune.WeeklyLuck.class, null));
		org.junit.Assert.assertEquals("周一 周二 周三 周四 周五 周六 周日", String.join(" ", days));
	}
}
