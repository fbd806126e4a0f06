/*
 * Share completion callback whose execute does nothing when a share finishes.
 */
package com.ralrazo.scenelib.activity.web;

import com.nd.android.snsshare.ShareCallback;

/**
 * 完成分享操作后的执行
 */
class EmptyShareCallback implements ShareCallback {
	final BaseJavaScript script;

	EmptyShareCallback(BaseJavaScript script) {
		this.script = script;
	}

	@Override
	public void execute() {
	}
}
