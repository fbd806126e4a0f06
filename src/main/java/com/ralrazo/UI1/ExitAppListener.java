/*
 * Dialog button handler that dismisses the dialog and then kills the app's own process, ending the
 * app at once.
 */
package com.ralrazo.UI1;

import android.content.DialogInterface;

/**
 * 退出应用按钮点击事件监听器
 */
class ExitAppListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
