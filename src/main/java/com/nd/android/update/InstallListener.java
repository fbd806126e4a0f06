package com.nd.android.update;

/**
 * Told by SmartUpdater.finishInstall whether the installer was started for a target.
 */
interface InstallListener {
    void onInstallFinished(UpdateTarget target, boolean installing);
}
