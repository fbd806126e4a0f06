/*
 * Forwards download events to the owner's listener after the base callback has handled them. A
 * failure goes to the owner instead of the listener. A start that follows a finished download
 * first resets the owner, so the new run begins from a clean state.
 */
package com.nd.commplatform.promot_obf;

import android.os.Handler;

final class DownloadCallbackAdapter extends DownloadCallback2 {
	final DownloadObserver2 owner;
	private boolean finished = false;

	public DownloadCallbackAdapter(DownloadObserver2 owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public void onProgress(int pos, long paramLong,
			long paramLong2) {
		super.onProgress(pos, paramLong, paramLong2);
		this.owner.listener.onProgress(pos, paramLong, paramLong2);
	}
	
	@Override
	public void onFailure(Throwable throwable, String content) {
		super.onFailure(throwable, content);
		this.owner.onDownloadFailed();
	}
	
    @Override
    public void onStart() {
        super.onStart();
        if (finished) { // 如果当前下载已完成重置状态
            this.owner.reset(true);
        }
        this.owner.listener.onStart();
    }
	
    @Override
    public void onError(Throwable throwable, String content) {
        super.onError(throwable, content);
        this.owner.listener.onError(throwable, content);
    }
    
    @Override
    public void onCancel() {
        super.onCancel();
        this.owner.listener.onCancel();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.owner.listener.onFinish();
        // The flag is set only after the listener has been told. A later onStart on this same
        // adapter then triggers the reset.
        finished = true;
    }
}
