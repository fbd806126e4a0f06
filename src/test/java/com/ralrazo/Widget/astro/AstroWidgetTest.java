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
import org.robolectric.annotation.GraphicsMode;

/** The astro widgets as the home screen draws them (their pictures are drawn with real pixels). */
@RunWith(PhoneRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
}
