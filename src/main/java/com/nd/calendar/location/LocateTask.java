/*
 * Runs on its own thread when no provider is enabled. It asks SystemLocator for a fix and posts
 * it, possibly null, to the finder's handler as message 0.
 */
package com.nd.calendar.location;

import android.content.Context;

class LocateTask implements Runnable {
	
	final LocationFinder finder;
	private final Context context;
	LocateTask(LocationFinder locationFinder, Context context) {
		this.finder = locationFinder;
		this.context = context;
	}
	
	@Override
	public void run() {
		SystemLocator systemLocator = new SystemLocator(this.context);
		LocationInfo loc = systemLocator.locate();
		this.finder.handler.sendMessage(this.finder.handler.obtainMessage(0, loc));
	}
}
