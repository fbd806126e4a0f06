/*
 * Click handler that launches the button's app by package name if it is installed, and otherwise
 * redraws the button. Without an app entry nothing happens.
 */
package com.nd.commplatform.promot_obf;

import android.view.View;

import com.nd.commplatform.widget.NdGameStateButton;

public final class LaunchClickListener implements View.OnClickListener {
	final NdGameStateButton button;

	public LaunchClickListener(NdGameStateButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View view) {
		if (NdGameStateButton.getAppEntry(this.button) != null) {
			String packageName = NdGameStateButton.getAppEntry(this.button).getPackageName();
			AppLauncher launcher = AppLauncher.getInstance();
			// Whether the app is installed is checked at click time, so an uninstall since the
			// last redraw is detected here.
			if (launcher.isInstalled(this.button.getContext(), packageName)) {
				launcher.launch(this.button.getContext(), packageName);
			} else {
				this.button.updateState(NdGameStateButton.getAppEntry(this.button));
			}
		}
	}
}
