/*
 * Unit of work that ShareHelper's handler callback runs through execute.
 */
package com.nd.android.snsshare;

interface Action {

    public abstract void execute();
}
