/*
 * Decrements UIWelcome's countdown once per second through its handler and shows the value with an
 * "s" suffix. Starting from 3, it shows 2s and reposts, then shows 1s, stops and calls enterMain
 * unless launchedAction is set. A run that finds the countdown already at 0 enters the main screen
 * directly.
 */
package com.ralrazo.UI1;

class CountdownRunnable implements Runnable {
    final UIWelcome welcome;

    CountdownRunnable(UIWelcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void run() {
        if (this.welcome.countdown > 0) {
            this.welcome.countdown--;
            if (this.welcome.countdown == 1) {
                this.welcome.countdownText.setText(new StringBuilder(
                        String.valueOf(this.welcome.countdown)).append(
                        "s").toString());
                this.welcome.handler.removeCallbacks(this);
                if (!this.welcome.launchedAction) {
                    this.welcome.enterMain();
                }
            } else {
                this.welcome.countdownText.setText(new StringBuilder(
                        String.valueOf(this.welcome.countdown)).append(
                        "s").toString());
                this.welcome.handler.postDelayed(this, 1000L);
            }
        } else if (!this.welcome.launchedAction) {
            this.welcome.enterMain();
        }
    }
}
