/*
 * Handles the server reply for share content: hides the popup's progress and turns the reply into
 * a ShareContent or an error message. It toasts any failure and passes the outcome to the optional
 * ShareResultCallback.
 */
package com.nd.android.snsshare;

import android.widget.Toast;

import com.nd.calendar.request.ResultCallback;

import org.json.JSONObject;

class ShareResponseListener implements ResultCallback {
        private final ShareResultCallback callback;

        ShareResponseListener(SharePopupWindow sharePopupWindow, ShareResultCallback shareResultCallback) {
            owner = sharePopupWindow;
            callback = shareResultCallback;
        }

        public void onResult(boolean flag, JSONObject jsonobject) {
            String s = "分享失败，重新发送试试";
            owner.dismissProgress();
            String message;
            boolean success;
            ShareContent sharecontent;
            // A non-zero code fails with the server's msg. A missing code counts as 0, so success
            // needs title, text, icon and url all present.
            if (flag && null != jsonobject) {
                try {
                    int i = jsonobject.optInt("code", 0);
                    if (0 != i) {
                        message = jsonobject.getString("msg");
                        success = false;
                        sharecontent = null;
                    } else {
                        sharecontent = ShareContent.create(jsonobject.getString("title"), jsonobject.getString("text"),
                                jsonobject.getString("icon"), jsonobject.getString("url"));
                        success = true;
                        message = s;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    message = s;
                    success = false;
                    sharecontent = null;
                }
            } else {
                // A failed request or a null body also uses the generic message.
                message = s;
                success = false;
                sharecontent = null;
            }
            if (!success) {
                Toast.makeText(owner.context, message, Toast.LENGTH_SHORT).show();
            }
            if (null != callback) {
                // The callback also hears of failures, with null content.
                callback.onResult(success, sharecontent);
            }
        }

        final SharePopupWindow owner;
    }
