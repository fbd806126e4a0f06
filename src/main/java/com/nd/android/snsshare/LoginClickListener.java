/*
 * Click handler for a platform entry whose view tag holds its ShareHelper. With no network it
 * shows an error. An unauthorized helper is authorized first and shares later from
 * LoginCompleteAction; otherwise it shares through the popup at once.
 */
package com.nd.android.snsshare;

import android.view.View;

import com.nd.calendar.request.NetworkUtil;

class LoginClickListener implements View.OnClickListener {

        LoginClickListener(SharePopupWindow sharePopupWindow) {
            owner = sharePopupWindow;
        }

        public void onClick(View view) {
            if (!NetworkUtil.isNetworkAvailable(owner.context)) {
                owner.showNetworkError();
                return;
            }
            ShareHelper item = (ShareHelper) view.getTag();
            if (!item.isAuthorized()) {
                item.authorize(new LoginCompleteAction(this, item));
                return;
            } else {
                owner.shareToPlatform(owner.context, item);
                return;
            }
        }

        final SharePopupWindow owner;
    }
