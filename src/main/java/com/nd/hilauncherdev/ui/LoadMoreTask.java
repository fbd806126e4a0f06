/*
 * Runnable started on a new thread by RankingScrollListener when the list reaches its bottom. It
 * clears hasMore, then has the owning list view load currentPage with pageSize.
 */
package com.nd.hilauncherdev.ui;

class LoadMoreTask implements Runnable {

    final RankingScrollListener owner;

    LoadMoreTask(RankingScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.owner.hasMore = false;
        owner.adapter.owner.loadThemes(owner.adapter.owner.currentPage, owner.adapter.owner.pageSize);
    }
}
