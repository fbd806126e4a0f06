/*
 * Runs app update checks through the shared Updater and shows the matching dialogs. checkUpdate
 * hands an UpdateCheckListener to the Updater. Its onResult calls one of the show methods here,
 * and each dialog button gets its own listener object. The single, lazily created instance owns
 * two callbacks. The button listeners pass these to the Updater whenever a download or launch
 * starts.
 */
package com.ralrazo.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.nd.android.update.Updater;
import com.nd.calendar.almanac2.CalendarUtils;

public class UpdateManager {

    /**
     * Created on the first getInstance call; the context from that call is the one given to the
     * Updater.
     */
    private static UpdateManager instance;

    Context appContext;

    ProgressDialog checkDialog;
    ProgressDialog progressDialog;

    private Updater updater;

    /**
     * Package-private, so every button listener hands these same two objects to the Updater.
     */
    UpdateDownloadCallback downloadListener = new UpdateDownloadCallback(this);
    UpdateLaunchCallback updateListener = new UpdateLaunchCallback(this);

    private UpdateManager(Context context) {
        this.appContext = CalendarUtils.getAppContext(context);
        updater = Updater.getInstance();
        // Uses the caller's context, not appContext. The constructor runs only for the first
        // instance, so the Updater is set up once.
        updater.init(context, null);
        updater.setCheckOnStart(true);
        updater.setShowNotification(true);
    }

    public static UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager(context);
        }

        return instance;
    }

    /**
     * Called when a check finds no update and the caller asked to be told. The context must be
     * able to show a dialog, such as an Activity.
     */
    void showMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setInverseBackgroundForced(true)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new ConfirmClickListener(this))
                .create().show();
    }

    final void showDownloadDialog(Context context, String msg){
        new AlertDialog.Builder(context).setInverseBackgroundForced(true).setTitle("提示").setMessage(msg)
                .setPositiveButton("下载", new DownloadClickListener(this, context))
                .setNegativeButton("取消", new CancelClickListener(this)).create().show();
    }

    final void showUpgradeDialog(Context context, String msg) {
        new AlertDialog.Builder(context).setInverseBackgroundForced(true).setTitle("提示").setMessage(msg)
                .setPositiveButton("升级", new UpgradeClickListener(this, context))
                .setNeutralButton("下载", new NeutralDownloadClickListener(this, context))
                .setNegativeButton("取消", new CancelUpgradeClickListener(this)).create().show();
    }

    final void showSmartUpgradeDialog(Context context, String msg) {
        new AlertDialog.Builder(context).setInverseBackgroundForced(true).setTitle("提示").setMessage(msg)
                .setPositiveButton("智能升级", new SmartUpgradeClickListener(this, context))
                .setNegativeButton("取消", new CancelSmartUpgradeClickListener(this)).create().show();
    }

    /**
     * 调用检查升级
     * @param showIfNoUpdate 是否在已经是最新版本的情况下显示一个确认框
     */
    public void checkUpdate(Context context, boolean showIfNoUpdate) {
        // Each call makes a new listener that carries this call's showIfNoUpdate flag and context,
        // so dialogs appear on the caller's screen.
        updater.checkUpdate(context, new UpdateCheckListener(this, showIfNoUpdate, context));
    }
}
