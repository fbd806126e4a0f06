/*
 * One-shot hook that runs before the scroll view is first drawn, when its measured height is
 * known. It makes the header and the refresh view exactly as tall as the scroll view, so each
 * fills the visible area.
 */
package com.ralrazo.UI1.detail.pm;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class DetailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final DetailPmAty owner;
    
    DetailPreDrawListener(DetailPmAty detailPmAty) {
        this.owner = detailPmAty;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so it runs only once and does not reset heights on later draws.
        owner.scrollView.getViewTreeObserver()
                .removeOnPreDrawListener(this);
        int viewHeight = owner.scrollView.getHeight();

        ViewGroup.LayoutParams params = owner.headerView.getLayoutParams();
        params.height = viewHeight;
        owner.headerView.setLayoutParams(params);
        owner.refreshView.setViewHeight(viewHeight);
        // Returning true lets this draw go ahead with the new heights.
        return true;
    }
}
