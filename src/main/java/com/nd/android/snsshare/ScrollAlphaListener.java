/*
 * Keeps the largest second argument seen in the owner's retryCount and dims the owner's imageView
 * when that argument shrinks.
 */
package com.nd.android.snsshare;

class ScrollAlphaListener implements SizeChangedListener {

        ScrollAlphaListener(SNSEditWeiBo snsEditWeiBo) {
            owner = snsEditWeiBo;
        }

        public void onLayoutSizeChanged(int i, int j, int k, int l) {
            if (owner.retryCount < j)
                owner.retryCount = j;
            if (j < l) {
                owner.imageView.setAlpha(100);
                owner.imageView.setClickable(false);
            } else if (owner.retryCount == j) {
                owner.imageView.setAlpha(255);
                owner.imageView.setClickable(true);
            }
        }

        final SNSEditWeiBo owner;
    }
