/*
 * Submit handler: shows a progress message, has the editor prepare its shareContent, then shares
 * through the editor's chosen ShareHelper with SubmitDoneAction to close afterwards.
 */
package com.nd.android.snsshare;

import android.view.View;

class SubmitShareClickListener implements View.OnClickListener {

        SubmitShareClickListener(SNSEditWeiBo snsEditWeiBo) {
            owner = snsEditWeiBo;
        }

        public void onClick(View view) {
            ShareHelper shareHelper = owner.getSharePlatform();
            owner.showProgress("正在提交分享");
            owner.prepareShareContent();
            shareHelper.share(owner.shareContent, new SubmitDoneAction(this));
        }

        final SNSEditWeiBo owner;
    }
