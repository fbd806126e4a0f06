/*
 * Runs SmartUpdater.performUpdate for target on a background thread, then calls finishInstall with
 * callback on the main thread once that returns.
 */
package com.nd.android.update;

import android.content.Context;
import android.os.AsyncTask;

class AssistantInstallTask extends AsyncTask<String, Void, Boolean> {
    private final Context context;
    private final UpdateTarget target;
    private final InstallListener callback;
    
    AssistantInstallTask(Context context, UpdateTarget target,
            InstallListener callback) {
        super();
        this.context = context;
        this.target = target;
        this.callback = callback;
    }
    
    protected Boolean install(String... params) {
        SmartUpdater.performUpdate(context, target,
                null, null, 1);
        // The result is always true and onInstallFinished ignores it, so finishInstall runs
        // whenever performUpdate returns without throwing.
        return true;
    }
    
    protected void onInstallFinished(Boolean result) {
        SmartUpdater.finishInstall(context, target,
                callback);
    }
    
    @Override
    protected Boolean doInBackground(String... params) {
        return install(params);
    }
    
    @Override
    protected void onPostExecute(Boolean result) {
        onInstallFinished(result);
    }
    
}
