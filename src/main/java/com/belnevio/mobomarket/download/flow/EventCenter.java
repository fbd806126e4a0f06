/*
 * Keeps, for each integer event type, a queue of weakly held observers and delivers task request
 * and state pairs to them. A notification made on the main thread calls observers directly. From
 * other threads it is wrapped in an EventMessage and posted to an EventHandler, which calls the
 * observer on the looper of the thread that first called getInstance. Observers that have been
 * collected are removed during notification.
 */
package com.belnevio.mobomarket.download.flow;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.belnevio.mobomarket.download.util.DownloadConfig;
import com.belnevio.mobomarket.download.util.DebugLog;
import com.belnevio.mobomarket.download.task.TaskInfo;
import com.belnevio.mobomarket.download.task.TaskState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/*
 * 功能描述：事件机制实现的类
 * 
 */
public class EventCenter {
	protected static String logTag = "Event";
	
	static EventCenter instance = null;

	/**
	 * Because the references are weak, the center does not keep observers alive; a caller must
	 * hold its own strong reference or it stops receiving events once collected.
	 */
	SparseArray<LinkedBlockingQueue<WeakReference<EventObserver>>> observers = 
		new SparseArray<LinkedBlockingQueue<WeakReference<EventObserver>>>();
	
	Handler handler = new EventHandler(this);

	/**
	 * 获取实例
	 */
	public static EventCenter getInstance() {
		// The first call creates the instance, and that also binds its Handler to the current
		// thread's looper.
		if (instance == null) {
			instance = new EventCenter();
		}
		return instance;
	}

	/**
	 * 功能描述：向观察者发送消息，非主线程时经由Handler转发
	 */
	private void notifyObserver(EventObserver observer, TaskInfo requestInfo, TaskState responseInfo) {
		// A background thread has a different looper, or none, so this comparison sends its events
		// through the Handler instead of calling them inline.
		if (!Looper.getMainLooper().equals(Looper.myLooper())) {
			EventMessage msg = new EventMessage();
			msg.setObserver(observer);
			msg.setRequest(requestInfo);
			msg.setResponse(responseInfo);
			handler.sendMessage(handler.obtainMessage(0, msg));
		} else {
			observer.onEvent(requestInfo, responseInfo);
		}
	}

	/**
	 * 功能描述：通知各个观察者消息
	 */
	public void notifyObservers(int event, TaskInfo requestInfo, TaskState responseInfo) {
		// 根据事件类型找到对应的观察者列表
		LinkedBlockingQueue<WeakReference<EventObserver>> list = observers.get(event);
		if (list != null) {
			ArrayList<WeakReference<EventObserver>> observerToRemove = new ArrayList<WeakReference<EventObserver>>();
			// LinkedBlockingQueue iteration tolerates changes made during the loop, and cleared
			// references are gathered and removed only after iterating.
			for (WeakReference<EventObserver> observerRef : list) {
				EventObserver observer = observerRef.get();
				if (null == observer) {
					if (DownloadConfig.enableVerbose) {
						DebugLog.logInfo(logTag, "observer is Null:" + observerRef.toString());
					}
					observerToRemove.add(observerRef);
				} else {
					if (DownloadConfig.enableVerbose) {
						DebugLog.logInfo(logTag, "observer is :" + observer.toString());
					}
					// 通知观察者
					notifyObserver(observer, requestInfo, responseInfo);
				}
			}
			list.removeAll(observerToRemove);
		}
	}

	/**
	 * 功能描述：添加观察者
	 */
	public void addObserver(int event, EventObserver observer) {
		WeakReference<EventObserver> obsever = new WeakReference<EventObserver>(observer);
		if (DownloadConfig.enableVerbose) {
			DebugLog.logInfo(logTag, "add Observer:" + obsever.toString());
			DebugLog.logInfo(logTag, "add Observer:" + observer.toString());
		}
		// 根据事件类型找到对应的观察者列表
		LinkedBlockingQueue<WeakReference<EventObserver>> list = observers.get(event);
		// Duplicates are found with equals on live observers. For example, adding the same
		// observer twice for event 3 leaves one entry, but the same observer can still be
		// registered under other event types.
		if (list != null) {
			// 重复加入观察者
			boolean hasExist = false;
			for (WeakReference<EventObserver> observerRef : list) {
				EventObserver ob = observerRef.get();
				if (null != ob && ob.equals(observer)) {
					hasExist = true;
				}
			}
			if (hasExist) {
				if (DownloadConfig.enableVerbose) {
					DebugLog.logInfo(logTag, "observer has existed");
				}
				return;
			}
			list.add(obsever);
		} else {
			LinkedBlockingQueue<WeakReference<EventObserver>> list1 = new LinkedBlockingQueue<WeakReference<EventObserver>>();
			if (DownloadConfig.enableVerbose) {
				DebugLog.logInfo(logTag, "new List Observer:" + list1.toString());
			}
			// The first observer for an event type creates its queue.
			observers.append(event, list1);
			list1.add(obsever);
		}

	}
	

}
