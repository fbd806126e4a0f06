/*
 * Runs the Action carried in each message's obj, as posted by ShareHelper.post, on the handler's
 * thread.
 */
package com.nd.android.snsshare;

import android.os.Handler;
import android.os.Message;

class HandlerCallback implements Handler.Callback {

        public boolean handleMessage(Message message) {
            Action action = (Action) message.obj;
            action.execute();
            // Returning false lets Handler.handleMessage run as well.
            return false;
        }

        final ShareHelper helper;

        HandlerCallback(ShareHelper shareHelper1) {
            helper = shareHelper1;
        }
    }
