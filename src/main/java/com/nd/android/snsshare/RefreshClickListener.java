/*
 * Click handler that calls the owning SNSEditWeiBo's hideImagePreview when the view is tapped.
 */
package com.nd.android.snsshare;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

        RefreshClickListener(SNSEditWeiBo snsEditWeiBo) {
            owner = snsEditWeiBo;
        }

        public void onClick(View view) {
            owner.hideImagePreview();
        }

        final SNSEditWeiBo owner;
    }
