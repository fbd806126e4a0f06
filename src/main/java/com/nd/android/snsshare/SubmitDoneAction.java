/*
 * Callback passed with a submitted share; when ShareHelper runs it, it hides the progress
 * indicator and finishes the editor.
 */
package com.nd.android.snsshare;

class SubmitDoneAction implements ShareCallback {

        SubmitDoneAction(com.nd.android.snsshare.SubmitShareClickListener submitshareclicklistener) {
            owner = submitshareclicklistener;
        }

        public void execute() {
            owner.owner.dismissProgress();
            owner.owner.finish();
        }

        final com.nd.android.snsshare.SubmitShareClickListener owner;
    }
