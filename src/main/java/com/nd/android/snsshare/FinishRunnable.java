/*
 * Runnable that calls finish on the owning SNSEditWeiBo whenever it is run.
 */
package com.nd.android.snsshare;

class FinishRunnable implements Runnable {

        FinishRunnable(SNSEditWeiBo snsEditWeiBo) {
            owner = snsEditWeiBo;
        }

        public void run() {
            owner.finish();
        }

        final SNSEditWeiBo owner;
    }
