/*
 * Scroll listener installed by RankingGridAdapter. It records where the visible range ends, and
 * marks the adapter as scrolling during a touch scroll or fling. When scrolling stops, it rebinds
 * the rows so skipped thumbnails load. Then, if the range ends at the bottom, it either starts a
 * background load of more themes or shows the end-of-list text.
 */
package com.nd.hilauncherdev.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.nd.hilauncherdev.hitheme.R;

class RankingScrollListener implements OnScrollListener {

    final RankingGridAdapter adapter;

    RankingScrollListener(RankingGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Exclusive end of the visible range: a first position of 5 with 6 items visible gives 11.
        adapter.lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_IDLE:
            adapter.scrolling = false;
            // Rebinding with scrolling false lets getView call loadDrawable for cells that showed
            // placeholders during the scroll.
            adapter.notifyDataSetChanged();

            // 滚动到底部时加载下一页
            int footPos = adapter.getCount() + 1;
            if (adapter.lastVisibleIndex == footPos) {
                // More is asked for while the rows (three themes each) hold fewer than the list's total.
                if (adapter.getCount() * 3 < adapter.owner.totalPages) {
                    adapter.owner.footerView.setVisibility(View.VISIBLE);
                    adapter.owner.footerText.setText(R.string.common_loading_hit);
                    // A plain new Thread for each request; hasMore is cleared inside LoadMoreTask,
                    // not here.
                    new Thread(new LoadMoreTask(this)).start();
                } else {
                    adapter.owner.footerView.setVisibility(View.VISIBLE);
                    adapter.owner.footerText.setText(R.string.common_loadend_hit);
                }
            }
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            adapter.scrolling = true;
            break;
        case OnScrollListener.SCROLL_STATE_FLING:
            adapter.scrolling = true;
            break;
        }
    }
    
}
