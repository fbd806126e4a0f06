/*
 * Runnable that clears hasMore and reloads currentPage with the owner's page size, without
 * changing the page number.
 */
package com.nd.hilauncherdev.ui;

/**
 * 加载当前页的数据
 */
class ReloadTask implements Runnable {

    final ThemeCategoryListView owner;

    ReloadTask(ThemeCategoryListView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hasMore = false;
        owner.loadThemes(owner.currentPage, owner.pageSize);
    }
}
