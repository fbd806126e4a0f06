/*
 * Runs SDK setup at most once: init builds a config with a fixed app id and key, and initOnce
 * stores the application context before setting up requests, modules and the game database.
 */
package com.nd.commplatform.promot_obf;

import android.content.Context;

public final class SdkInitializer {

	private SdkInitializer() {

	}

	private static SdkInitializer instance;

	public static SdkInitializer getInstance() {
		if (instance == null) {
			instance = new SdkInitializer();
		}

		return instance;
	}

	private static volatile boolean initialized = false;

	private void initOnce(Context context, SdkConfig sdkConfig) {
		if (!initialized) {
			// The flag is set before the work, so a failure partway through is not retried.
			initialized = true;

			AppContext.context = context.getApplicationContext();
			RequestFactory.init(sdkConfig.getAppId(), sdkConfig.getAppKey());
			ModuleInitializer.init(context);
			GameDatabase.init(context);
		}
	}

	public void init(Context context) {
		SdkConfig sdkConfig = new SdkConfig();
		sdkConfig.setAppId(104386);
		sdkConfig.setAppKey("YOUR_APP_KEY");
		initOnce(context, sdkConfig);
	}
}
