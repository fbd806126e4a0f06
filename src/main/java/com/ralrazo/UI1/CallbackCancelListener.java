/*
 * Dialog button handler that runs an optional Executable and then cancels the dialog. With a null
 * callback it only cancels.
 */
package com.ralrazo.UI1;

import android.content.DialogInterface;

/**
 * 执行回调后取消按钮点击事件监听器
 */
class CallbackCancelListener implements DialogInterface.OnClickListener {

    private final Executable callback;

    CallbackCancelListener(Executable callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.execute();
        }
        dialog.cancel();
    }
}
