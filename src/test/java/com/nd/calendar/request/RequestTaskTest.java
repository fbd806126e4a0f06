/*
 * Checks RequestTask against a local stub server started once for the class. A good answer reaches
 * the callback as parsed JSON on the main thread, while an error status or an unreachable port
 * reports failure. The last test checks how RequestUrl reads query parameters and rebuilds the URL
 * after they are removed, added and replaced.
 */
package com.nd.calendar.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(PhoneRunner.class)
public class RequestTaskTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/**
	 * Records the callback's arguments and thread. success stays null until the callback runs, and
	 * run uses that as its done flag.
	 */
	static class Answer implements ResultCallback {
		Boolean success;
		JSONObject json;
		Thread thread;

		@Override
		public void onResult(boolean success, JSONObject result) {
			this.success = success;
			this.json = result;
			this.thread = Thread.currentThread();
		}
	}

	private static Answer run(RequestTask task) throws InterruptedException {
		Answer answer = new Answer();
		task.execute(answer);
		// Waits up to 200 rounds of 25 ms, about 5 seconds. Each round idles the main looper so a
		// result posted to the main thread is delivered.
		for (int i = 0; i < 200 && answer.success == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return answer;
	}

	@Test
	public void answerReachesCallbackOnMainThread() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("lat", "31.3");
		params.put("lon", "121.5");
		Answer a = run(RequestTask.createWithParams(ctx, "http://weather.example/api/?act=209", params));
		assertEquals(Boolean.TRUE, a.success);
		assertEquals("上海", a.json.getJSONObject("city").getString("name"));
		assertEquals(Looper.getMainLooper().getThread(), a.thread);
	}

	@Test
	public void errorStatusReportsFailure() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Answer a = run(RequestTask.createWithUrl(ctx, "http://weather.example/api/?act=210&city=1"));
		assertFalse(a.success);
		// A failed answer carries no JSON.
		assertNull(a.json);
	}

	@Test
	public void serverDownReportsFailure() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// With port 9 the request does not reach the stub server, so both RequestTask and a direct
		// NetworkUtil.request report failure.
		Answer a = run(new RequestTask(ctx, "http://weather.example:9/api/?act=209"));
		assertFalse(a.success);
		StringBuffer out = new StringBuffer();
		assertEquals(NetworkUtil.RESULT_FAILED,
				new NetworkUtil(ctx).request("http://weather.example:9/api/?act=209", out));
	}

	@Test
	public void urlParsesAndBuildsBack() {
		RequestUrl r = new RequestUrl("http://x.example/p?act=1&title=%E5%A4%A9&del=a,b&flag");
		assertEquals("%E5%A4%A9", r.getParam("title"));
		assertEquals(1, r.getInt("act", 0));
		// title holds a non-number, so the default 7 comes back.
		assertEquals(7, r.getInt("title", 7));
		assertTrue(r.hasParam("flag"));
		r.removeParam("del");
		r.addParam("word", "天 气");
		r.addParam("act", 104);
		// Replacing act keeps its place and del is gone. flag, which had no value, gains "=", and
		// the new word is URL-encoded with its space as "+".
		assertEquals("http://x.example/p?act=104&title=%E5%A4%A9&flag=&word=%E5%A4%A9+%E6%B0%94", r.toString());
	}
}
