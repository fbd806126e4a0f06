/*
 * Runs one sync for the logged-in user through SyncProgressTask. doInBackground validates the
 * session key, then calls the fortune manager's initUser with the account id and key, and forwards
 * progress to the base class's handler. onResult reports completion or failure. On -9 it hands
 * control back to LoginManager.loginAndSync, which logs in and starts a new sync.
 */
package com.ralrazo.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralrazo.Control.SyncProgressTask;
import com.ralrazo.Control.TaskListener;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Widget.WidgetUtils;
import com.nd.calendar.almanac.ProgressCallback;

/**
 * doInBackground returns 0 on success, -1 on sync failure and -9 when the session key does not validate.
 */
class SyncTask extends SyncProgressTask implements ProgressCallback
{
    final LoginManager owner;
    private TaskListener syncCallback;

    public SyncTask(LoginManager loginManager,Context context,TaskListener taskListener) {
        super(context);
        owner= loginManager;
        syncCallback=taskListener;
    }

    @Override
    protected int doInBackground() {
        if (owner.validateAccount(context)) {
            return (runSync(this)) ? 0 : -1;
        } else {
            // -9 leads onResult into loginAndSync, which syncs again once login returns an
            // account.
            return -9;
        }
    }

    private boolean runSync(ProgressCallback taskHost) {
        try {
            int result= WeatherBackgroundManager.getInstance(context).getFortuneManager().initUser(owner.getAccountId(),owner.getSessionKey(), taskHost);
            // initUser results 1 and -3 both count as success; any other value, or an exception,
            // makes doInBackground return -1.
            if (result == 1 || result == -3) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onProgress(int msgCode, int msgId, String msgTitle) {
        // A non-empty title is sent as message 2 with the title as obj. Every call then sends
        // message 1 with the code and id as arg1 and arg2 to the base class's handler.
        if (!TextUtils.isEmpty(msgTitle)) {
            handler.sendMessage(handler.obtainMessage(2, msgTitle));
        }
        handler.sendMessage(handler.obtainMessage(1, msgCode, msgId));
    }

    @Override
    protected void onResult(int msgCode) {
        // The base class handles the result first, then the codes below add callback calls and
        // toasts.
        super.onResult(msgCode);
        switch (msgCode) {
            case 0:
                // Success calls onTaskStart on the callback, refreshes the widgets and shows a
                // completion toast; the default branch calls onTaskEnd instead.
                if(syncCallback!=null)
                {
                    syncCallback.onTaskStart();
                }
               WidgetUtils.refresh(context);
                Toast.makeText(context, "同步完成！", Toast.LENGTH_SHORT).show();
                break;

            case -9:
                owner.loginAndSync(context,syncCallback);
                break;
            default:
                if(syncCallback!=null)
                {
                    syncCallback.onTaskEnd();
                }
                Toast.makeText(context, "同步失败！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
