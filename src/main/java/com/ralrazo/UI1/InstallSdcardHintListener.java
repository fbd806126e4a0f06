/*
 * Dialog button handler that cancels the dialog, then stores install_sdcard_hint as true through
 * ConfigHelper and commits the change straight away.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.calendar.core.ConfigHelper;

/**
 * 安装到SD卡提示按钮点击事件监听器
 */
class InstallSdcardHintListener implements DialogInterface.OnClickListener {

    private final Context context;

    InstallSdcardHintListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ConfigHelper helper = ConfigHelper.getInstance(context);
        helper.putBoolean("install_sdcard_hint", true);
        helper.commit();
    }
}
