/*
 * Runs once the close delay ends and reaches the activity through the callback's field. The
 * welcome screen starts only when both static running flags of the main and welcome screens are
 * false, so this depends on those flags being current.
 */
package com.ralrazo.scenelib.activity.web;

import android.content.Intent;

import com.ralrazo.UI1.UIMainActivity;
import com.ralrazo.UI1.UIWelcome;

/**
 * 延迟关闭页面，必要时打开首页
 */
class DelayedFinishTask implements Runnable {
	final ActivityCloseCallback closeCallback;

	DelayedFinishTask(ActivityCloseCallback closeCallback) {
		this.closeCallback = closeCallback;
	}

	public void run() {
		closeCallback.activity.finish();

		// 未启动，启动一个
		if (!UIMainActivity.isRun && !UIWelcome.running) {
			Intent i = new Intent(closeCallback.activity, UIWelcome.class);
			closeCallback.activity.startActivity(i);
		}
	}
}
