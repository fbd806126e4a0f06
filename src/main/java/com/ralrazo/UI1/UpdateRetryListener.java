/*
 * Dialog button handler that dismisses the dialog and starts a new update check through
 * UpdateManager, passing false as the second argument.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.content.DialogInterface;

import com.ralrazo.dialog.UpdateManager;

/**
 * 更新重试按钮点击事件监听器
 */
class UpdateRetryListener implements DialogInterface.OnClickListener {

    private final Context context;

    UpdateRetryListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UpdateManager.getInstance(context).checkUpdate(context, false);
    }
}
