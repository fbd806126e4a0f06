/*
 * Makes the welcome root layout visible and shows the current countdown, for example 3 as "3s".
 */
package com.ralrazo.UI1;

import android.view.View;

class ShowCountdownRunnable implements Runnable {
    final UIWelcome welcome;

    ShowCountdownRunnable(UIWelcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void run() {
        this.welcome.rootLayout.setVisibility(View.VISIBLE);
        this.welcome.countdownText.setText(new StringBuilder(String.valueOf(this.welcome.countdown)).append(
                "s").toString());
    }
}
