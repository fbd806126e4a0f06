/*
 * Handles message 1 by entering the main screen unless launchedAction is already set. All other
 * message codes are ignored.
 */
package com.ralrazo.UI1;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
    final UIWelcome welcome;

    WelcomeHandler(UIWelcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!this.welcome.launchedAction)
                    this.welcome.enterMain();
                break;
        }
    }
}
