package com.nd.commplatform.promot_obf;

import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

/**
 * Receives the events of one HttpRequestTask (start, success or failure, finish) on the worker
 * thread and hands them, through a ResultHandler, to the thread that built it. Built on a thread
 * without a looper, it runs them on the worker thread.
 */
public abstract class ResponseCallback {
	private static final int SUCCESS = 0;
	private static final int FAILURE = 1;
	private static final int START = 2;
	private static final int FINISH = 3;

	private final ResultHandler handler;

	public ResponseCallback() {
		handler = Looper.myLooper() != null ? new ResultHandler(this) : null;
	}

	protected abstract void onStart();

	protected abstract void onSuccess(int statusCode, String content);

	protected abstract void onFailure(Throwable error, String content);

	protected abstract void onFinish();

	void sendStartMessage() {
		send(Message.obtain(null, START));
	}

	void sendFinishMessage() {
		send(Message.obtain(null, FINISH));
	}

	void sendFailureMessage(Throwable error, String content) {
		send(Message.obtain(null, FAILURE, new Object[] { error, content }));
	}

	/**
	 * Reads the body as UTF-8. A status of 300 or more is a failure carrying the body.
	 */
	void sendResponseMessage(HttpResponse response) throws IOException {
		StatusLine status = response.getStatusLine();
		String body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
		if (status.getStatusCode() >= 300) {
			sendFailureMessage(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()), body);
		} else {
			send(Message.obtain(null, SUCCESS, new Object[] { status.getStatusCode(), body }));
		}
	}

	private void send(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			handleMessage(msg);
		}
	}

	void handleMessage(Message msg) {
		Object[] data;
		switch (msg.what) {
		case SUCCESS:
			data = (Object[]) msg.obj;
			onSuccess((Integer) data[0], (String) data[1]);
			break;
		case FAILURE:
			data = (Object[]) msg.obj;
			onFailure((Throwable) data[0], (String) data[1]);
			break;
		case START:
			onStart();
			break;
		case FINISH:
			onFinish();
			break;
		default:
			break;
		}
	}
}
