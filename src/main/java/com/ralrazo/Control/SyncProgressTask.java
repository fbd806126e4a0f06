/*
 * Base for background tasks shown with a modal progress dialog. onPrepare shows the dialog,
 * ProgressMessageHandler feeds it percentages and message text, and onResult dismisses it. The
 * cancel button and the back key both go through dismissAndFinish, which closes the dialog and
 * calls cancel().
 */
package com.ralrazo.Control;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.nd.calendar.almanac2.AsyncLoadTask;

public abstract class SyncProgressTask extends AsyncLoadTask
{
	/**
	 * Created during field initialization, before the constructor builds progressDialog; it reads
	 * the dialog only when a message arrives.
	 */
	protected Handler handler = new ProgressMessageHandler(this);

	ProgressDialog progressDialog;
	protected Context context;

	public SyncProgressTask(Context context)
	{
		this.context = context;
		this.progressDialog = new ProgressDialog(this.context);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setOnKeyListener(new DialogKeyListener(this));
		this.progressDialog.setProgressStyle(1);
		this.progressDialog.setIndeterminate(false);
		// A maximum of 100 matches the percentages computed by ProgressMessageHandler.
		this.progressDialog.setMax(100);
		this.progressDialog.setProgress(0);
		this.progressDialog.setButton("取消", new DialogCancelListener(this));
		this.progressDialog.setMessage("正在执行同步...");
	}

	final void dismissAndFinish() {
		// Any exception from dismissing or cancelling is swallowed here.
		try {
			if ((progressDialog != null) && (progressDialog.isShowing()))
				this.progressDialog.dismiss();
			cancel();
		}
		catch (Exception e) {
		}
	}

	@Override
	protected void onPrepare() {
		this.progressDialog.show(); }

	@Override
	protected void onResult(int result) {
		try { if ((progressDialog != null) && (progressDialog.isShowing()))
				this.progressDialog.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onProgress(int current) {
		this.progressDialog.setProgress(current);
	}
}
