/*
 * Toggles the owner's imageView between visible and gone and sets topicButton's label to match.
 * Any state other than VISIBLE, including INVISIBLE, counts as hidden and is shown again.
 */
package com.nd.android.snsshare;

import android.view.View;

class ToggleImageClickListener implements View.OnClickListener {

        ToggleImageClickListener(SNSEditWeiBo snsEditWeiBo) {
            owner = snsEditWeiBo;
        }

        public void onClick(View view) {
            if (owner.imageView.getVisibility() == View.VISIBLE) {
                owner.imageView.setVisibility(View.GONE);
                owner.topicButton.setText("恢复图片");
            } else {
                owner.imageView.setVisibility(View.VISIBLE);
                owner.topicButton.setText("删除图片");
            }
        }

        final SNSEditWeiBo owner;
    }
