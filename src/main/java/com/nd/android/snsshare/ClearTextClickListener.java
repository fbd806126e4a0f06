/*
 * Click handler that clears the static contentEdit text field of SNSEditWeiBo by setting its text
 * to an empty string.
 */
package com.nd.android.snsshare;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

        ClearTextClickListener(SNSEditWeiBo snsEditWeiBo) {
            owner = snsEditWeiBo;
        }

        public void onClick(View view) {
            SNSEditWeiBo.contentEdit.setText("");
        }

        final SNSEditWeiBo owner;
    }
