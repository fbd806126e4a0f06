/*
 * Click handler that closes the owning SNSEditWeiBo screen by calling its finish method when the
 * view is tapped.
 */
package com.nd.android.snsshare;

import android.view.View;

class CloseEditClickListener implements View.OnClickListener {

        CloseEditClickListener(SNSEditWeiBo snsEditWeiBo) {
            owner = snsEditWeiBo;
        }

        public void onClick(View view) {
            owner.finish();
        }

        final SNSEditWeiBo owner;
    }
