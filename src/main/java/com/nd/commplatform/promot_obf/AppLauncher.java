/*
 * Checks whether a package is installed by asking the PackageManager for its info, and starts it
 * through its launch intent; one shared instance is created on first use.
 */
package com.nd.commplatform.promot_obf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Tells whether a game is installed and opens it.
 */
public final class AppLauncher {
	private static AppLauncher instance;

	private AppLauncher() {
	}

	/**
	 * Synchronized so that two threads calling it for the first time at once still get a single
	 * instance.
	 */
	public static synchronized AppLauncher getInstance() {
		if (instance == null) {
			instance = new AppLauncher();
		}
		return instance;
	}

	public boolean isInstalled(Context context, String packageName) {
		// A null or empty name counts as not installed, and the PackageManager is not asked.
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Starts the package's launcher activity; returns false when it has none.
	 */
	public boolean launch(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
