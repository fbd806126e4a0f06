/*
 * Bitmap source for sharing that captures the owning screen's share view when the share popup asks
 * for it.
 */
package com.ralrazo.UI1.detail.pm;

import android.graphics.Bitmap;
import android.view.View;

import com.ralrazo.dialog.ShareHelper;
import com.nd.android.snsshare.BitmapProvider;

class ShareImageProvider implements BitmapProvider {
    final ShareClickListener parentClick;
    private final View anchorView;

    /**
     * @param shareClickListener
     * @param anchorView
     */
    ShareImageProvider(ShareClickListener shareClickListener, View anchorView) {
        this.parentClick = shareClickListener;
        this.anchorView = anchorView;
    }

    @Override
    public Bitmap get() {
        // The capture is taken on each call through the owner reached via the click listener,
        // using the anchor view's context for ShareHelper.
        return ShareHelper.getInstance(anchorView.getContext()).captureView(parentClick.owner.getShareView());
    }
}
