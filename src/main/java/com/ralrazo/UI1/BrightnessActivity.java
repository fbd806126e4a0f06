/*
 * An activity that does nothing but finish itself the first time its window focus changes, whether
 * focus is gained or lost.
 */
package com.ralrazo.UI1;

import android.app.Activity;
import android.os.Bundle;

public class BrightnessActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		finish();
	}

}
