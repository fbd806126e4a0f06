/*
 * Dialog button handler that cancels the dialog, then creates an AppLaunchHelper with the same
 * context and launches through it.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.content.DialogInterface;

import com.ralrazo.loading.AppLaunchHelper;

/**
 * 打开应用提示按钮点击事件监听器
 */
class OpenAppPromptListener implements DialogInterface.OnClickListener {

    private final Context context;

    OpenAppPromptListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        AppLaunchHelper helper = new AppLaunchHelper(context);
        helper.launch(context);
    }
}
