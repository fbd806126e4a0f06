/*
 * Runs on the list view's handler and rebuilds the grid from the copied downloads.
 */
package com.nd.hilauncherdev.ui;

class RefreshViewsTask implements Runnable {
    final LoadThemesTask task;

    RefreshViewsTask(LoadThemesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.refreshViews();
    }
}
