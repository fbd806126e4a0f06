/*
 * Dialog button handler that only cancels the dialog, which also fires any cancel listener set on
 * it.
 */
package com.ralrazo.UI1;

import android.content.DialogInterface;

/**
 * 取消按钮点击事件监听器
 */
class CancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
