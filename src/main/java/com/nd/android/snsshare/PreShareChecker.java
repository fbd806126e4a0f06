/*
 * Check applied to a context; ShareHelper casts its result to Boolean.
 */
package com.nd.android.snsshare;

interface PreShareChecker {

    public abstract Object apply(Object obj);
}
