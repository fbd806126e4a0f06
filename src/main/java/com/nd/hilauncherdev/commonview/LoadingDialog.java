package com.nd.hilauncherdev.commonview;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.nd.hilauncherdev.util.AsyncExecutor;

/**
 * A "loading" dialog that runs its load action off the main thread each time it is shown and
 * closes when the action is done. The action (a click listener of the page) posts its result
 * back to the page itself.
 */
public class LoadingDialog extends ProgressDialog {

    private final View.OnClickListener loadAction;

    public LoadingDialog(Context context, String message, View.OnClickListener loadAction, boolean cancelable) {
        super(context);
        this.loadAction = loadAction;
        setMessage(message);
        setCancelable(cancelable);
    }

    @Override
    public void onStart() {
        super.onStart();
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                loadAction.onClick(null);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }
        });
    }
}
