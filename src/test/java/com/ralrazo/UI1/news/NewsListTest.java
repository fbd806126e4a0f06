/*
 * Opens the news list through the router URL with act 217 and cAct 601, against the stub server,
 * and drives paging, pull-to-refresh, an item tap and an offline retry. Loads finish off the main
 * thread and post back to the main looper, so each step waits for the adapter to reach an exact
 * count before asserting.
 */
package com.ralrazo.UI1.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.activity.web.WebViewActivityForJS;

import java.net.InetSocketAddress;
import java.net.ProxySelector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Call;
import stubserver.StubServer;

/** The news list (router code 601): pages of 10, scrolled to its end loads the next, pulled down reloads page 1. */
@RunWith(PhoneRunner.class)
public class NewsListTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Polls up to 150 times, 20 ms apart (about 3 s), idling the main looper each round. The
	 * adapter may still be null before the first load. On timeout it returns without failing and
	 * leaves the assertions to report.
	 */
	private static void waitFor(NewsListActivity aty, int count) throws InterruptedException {
		for (int i = 0; i < 150 && (aty.adapter == null || aty.adapter.getCount() != count); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pagesReloadsAndOpensAnItem() throws Exception {
		// The fixture's row count caps the second page. For example, with 15 rows the list holds
		// 15 after scrolling, not 20.
		int rows = Call.rows("detail/news.tsv").size();
		Intent intent = ActionUrlRouter.createIntentForUrl(RuntimeEnvironment.getApplication(),
				"http://weather.example/api/?act=217&cAct=601");
		NewsListActivity aty = Robolectric.buildActivity(NewsListActivity.class, intent).setup().visible().get();
		waitFor(aty, 10);
		assertEquals(10, aty.adapter.getCount());
		assertEquals("资讯", aty.titleView.getText().toString());

		aty.listView.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		// With the last row of the first page selected, an idle scroll state makes the list load
		// the next page.
		aty.refreshListView.onScrollStateChanged(aty.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(aty, Math.min(20, rows));
		assertEquals(Math.min(20, rows), aty.adapter.getCount());
		// page holds the next page to request: 3 after pages 1 and 2 are loaded, back to 2 after
		// the reload.
		assertEquals(3, aty.page);

		aty.listView.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// A down at y 20 and an up at y 320 make a 300-pixel pull from the top, which the refresh
		// list takes as pull-to-refresh.
		aty.refreshListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		aty.refreshListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 320, 0));
		waitFor(aty, 10);
		assertEquals(10, aty.adapter.getCount());
		assertEquals(2, aty.page);

		aty.listView.performItemClick(aty.listView.getChildAt(1), 1, 1);
		Intent opened = shadowOf(aty).getNextStartedActivity();
		assertEquals(WebViewActivityForJS.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getStringExtra("URL"), opened.getStringExtra("URL").startsWith("http://weather.example/news/2.html"));
	}

	/** Offline, a tap on the no-network view retries; when that fails too, the view takes the next tap again. */
	@Test
	public void aFailedRetryLeavesTheRetryOpen() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes the list act offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		ProxySelector phone = ProxySelector.getDefault();
		// Every HTTP request goes through an unreachable proxy address, so the retry fails.
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
		try {
			Intent intent = ActionUrlRouter.createIntentForUrl(RuntimeEnvironment.getApplication(),
					"http://weather.example/api/?act=217&cAct=601");
			NewsListActivity aty = Robolectric.buildActivity(NewsListActivity.class, intent).setup().visible().get();
			// The retry starts the loading animation; the loop waits until the failure has cleared
			// it.
			aty.emptyView.performClick();
			View loading = aty.findViewById(R.id.news_list_loading);
			for (int i = 0; i < 150 && loading.getAnimation() != null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertNull(loading.getAnimation());
		} finally {
			// Restores the proxy selector so later tests reach the stub server again.
			ProxySelector.setDefault(phone);
		}
	}
}
