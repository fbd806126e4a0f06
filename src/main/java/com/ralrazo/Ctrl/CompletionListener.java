/*
 * Single callback method with no arguments and no result.
 */
package com.ralrazo.Ctrl;

public interface CompletionListener {

    void onComplete();
}
