/*
 * Base activity that hides the window title and keeps a list of in-flight BaseRequest objects,
 * cancelling all of them when the activity is finishing or destroyed.
 */
package com.nd.commplatform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.nd.commplatform.promot_obf.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {
	private List<BaseRequest> disposables;

	/**
	 * Cancels each tracked request and then drops the list; a second call finds the list null and
	 * does nothing.
	 */
	private void disposeAll() {
		if (disposables != null) {
			for (BaseRequest request : disposables) {
				request.cancel();
			}
			disposables.clear();
			disposables = null;
		}
	}

	protected void addDisposable(BaseRequest request) {
		if (disposables == null) {
			disposables = new ArrayList<BaseRequest>();
		}
		// A null request is skipped, although the list is still created.
		if (request != null) {
			disposables.add(request);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested right after super.onCreate because requestWindowFeature must come before
		// setContentView, which subclasses call later in their own onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		disposeAll();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels requests as soon as a finishing activity pauses, without waiting for onDestroy.
		if (isFinishing()) {
			disposeAll();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
