package com.nd.commplatform;

/**
 * Base for asynchronous result callbacks that carry a result code and a typed result, plus a
 * caller-set tag and a one-way cancel flag.
 */
public abstract class NdCallbackListener<T> {

	private boolean cancelled = false;
	private String tag;

	public abstract void onResult(int code, T result);

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void cancel() {
		this.cancelled = true;
	}

	public boolean isCancelled() {
		return this.cancelled;
	}

}
