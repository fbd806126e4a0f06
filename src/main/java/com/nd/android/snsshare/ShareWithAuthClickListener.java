/*
 * Click handler for a platform entry tagged with its ShareHelper. It shows a network error when
 * the network is down and the helper's fail toast when its precondition fails. Otherwise it checks
 * the binding with a ShareWithAuthAction. The precondition runs here because ShareHelper.share
 * skips it for platforms needing auth.
 */
package com.nd.android.snsshare;

import android.view.View;

import com.nd.calendar.request.NetworkUtil;

class ShareWithAuthClickListener implements View.OnClickListener {

        ShareWithAuthClickListener(SharePopupWindow sharePopupWindow) {
            owner = sharePopupWindow;
        }

        public void onClick(View view) {
            if (!NetworkUtil.isNetworkAvailable(owner.context)) {
                owner.showNetworkError();
                return;
            }
            ShareHelper item = (ShareHelper) view.getTag();
            if (!item.checkPrecondition()) {
                item.showFailToast();
                return;
            } else {
                owner.checkBinding(item.platformType, new ShareWithAuthAction(this, item));
                return;
            }
        }

        final SharePopupWindow owner;
    }
