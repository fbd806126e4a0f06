/*
 * Runnable that sets hasMore true and currentPage to 1, then loads that page with the owner's page
 * size. A true hasMore makes LoadResultRunnable show the full error layout.
 */
package com.nd.hilauncherdev.ui;

/**
 * 从第一页重新加载数据
 */
class ReloadFirstPageTask implements Runnable {

    final ThemeCategoryListView owner;

    ReloadFirstPageTask(ThemeCategoryListView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hasMore = true;
        owner.currentPage = 1;
        owner.loadThemes(owner.currentPage, owner.pageSize);
    }
}
