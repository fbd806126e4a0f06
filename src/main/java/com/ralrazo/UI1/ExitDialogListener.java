/*
 * Click handler for a plain View, such as a custom exit button. It dismisses the given AlertDialog
 * and then kills the current process to end the app.
 */
package com.ralrazo.UI1;

import android.app.AlertDialog;
import android.view.View;

/**
 * 退出对话框按钮点击事件监听器
 */
class ExitDialogListener implements View.OnClickListener {

    private final AlertDialog dialog;

    ExitDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
