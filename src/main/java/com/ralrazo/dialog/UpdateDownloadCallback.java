package com.ralrazo.dialog;

import android.widget.Toast;

import com.nd.android.update.UpdateListener;

/**
 * Hears the download that a dialog's download button starts; a failure is told in a toast.
 */
class UpdateDownloadCallback extends UpdateListener {

    final UpdateManager manager;

    UpdateDownloadCallback(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDownloadFail() {
        Toast.makeText(manager.appContext, "下载更新失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
