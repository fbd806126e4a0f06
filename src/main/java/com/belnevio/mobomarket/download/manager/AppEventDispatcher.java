/*
 * Sends download events, by event type, to observers and listeners kept in static maps shared by
 * the whole process. Each callback is held through a SoftReference, so one the garbage collector
 * has reclaimed is skipped at dispatch time. dispatchEvent runs on the caller's thread, calling
 * observers first and then listeners.
 */
package com.belnevio.mobomarket.download.manager;

import android.content.Intent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppEventDispatcher {
	
	/**
	 * Keyed by event type; a type with no entry has no callbacks, and dispatching it does nothing.
	 */
	private static Map<DownloadEventType, ArrayList<SoftReference<DownloadEventListener>>> eventListeners = new HashMap<DownloadEventType, ArrayList<SoftReference<DownloadEventListener>>>();
	private static Map<DownloadEventType, ArrayList<SoftReference<DownloadEventObserver>>> eventObservers = new HashMap<DownloadEventType, ArrayList<SoftReference<DownloadEventObserver>>>();
	private static Map<DownloadEventType, ArrayList<SoftReference<DownloadEventListener>>> pendingEventListeners = new HashMap<DownloadEventType, ArrayList<SoftReference<DownloadEventListener>>>();
	private static Map<DownloadEventType, ArrayList<SoftReference<DownloadEventObserver>>> pendingEventObservers = new HashMap<DownloadEventType, ArrayList<SoftReference<DownloadEventObserver>>>();



	/**
	 * Gives the same Intent to every live observer and then to every live listener for the type; a
	 * type absent from either map is skipped without error.
	 */
	public static void dispatchEvent(DownloadEventType type, Intent intent) {
			ArrayList<SoftReference<DownloadEventObserver>> observers = eventObservers
					.get(type);
			if (observers != null) {
				for (int i = 0; i < observers.size(); i++) {
					DownloadEventObserver observer = observers.get(i).get();
					if (observer != null) {
						observer.onEvent(type, intent);
					}
				}
			}

			ArrayList<SoftReference<DownloadEventListener>> listeners = eventListeners
					.get(type);
			if (listeners != null) {
				for (int i = 0; i < listeners.size(); i++) {
					DownloadEventListener listener = listeners.get(i).get();
					if (listener != null) {
						listener.onEvent(type, intent);
					}
				}
			}

	}




}
