/*
 * Dialog button handler that cancels the dialog and stores receiver_disabled_hint as true through
 * ConfigHelper, committing at once. It mirrors InstallSdcardHintListener with a different key.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.calendar.core.ConfigHelper;

/**
 * 接收器提示禁用按钮点击事件监听器
 */
class ReceiverHintDisabledListener implements DialogInterface.OnClickListener {

    private final Context context;

    ReceiverHintDisabledListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ConfigHelper helper = ConfigHelper.getInstance(context);
        helper.putBoolean("receiver_disabled_hint", true);
        helper.commit();
    }
}
