/*
 * Completion hook run by ShareHelper.finishWithCallback or straight after doShare.
 */
package com.nd.android.snsshare;

public interface ShareCallback {

    public abstract void execute();
}
