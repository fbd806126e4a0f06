/*
 * Click handler that restores the preview: it hides the previewImgBack view, reloads the
 * weibo_image view with the owner's share bitmap, and shows the previewImgBackLayout container.
 */
package com.nd.android.snsshare;

import android.view.View;
import android.widget.ImageView;

class ImageRestoreClickListener implements View.OnClickListener {

        ImageRestoreClickListener(SNSEditWeiBo snsEditWeiBo) {
            owner = snsEditWeiBo;
        }

        public void onClick(View view) {
            owner.findViewById(R.id.previewImgBack).setVisibility(View.GONE);
            ((ImageView) owner.findViewById(R.id.weibo_image)).setImageBitmap(owner.getShareBitmap());
            owner.findViewById(R.id.previewImgBackLayout).setVisibility(View.VISIBLE);
        }

        final SNSEditWeiBo owner;
    }
