/*
 * Runs the given provider's updateWidget with the stored context on its own thread once start is
 * called.
 */
package com.ralrazo.Widget.astro;

import android.content.Context;

class ProviderRefreshThread extends Thread {
	final WidgetAstroBaseProvider provider;
	private final Context context;

	ProviderRefreshThread(WidgetAstroBaseProvider provider, Context context) {
		super();
		this.provider = provider;
		this.context = context;
	}

	@Override
	public void run() {
		provider.updateWidget(context);
		super.run();
	}		
}
