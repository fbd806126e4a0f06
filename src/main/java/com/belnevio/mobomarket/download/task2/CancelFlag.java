/*
 * Holds a cancel mark that cancel sets and no method here clears.
 */
package com.belnevio.mobomarket.download.task2;

final class CancelFlag implements CancelChecker {
    boolean cancelled = false;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        this.cancelled = true;
    }
}
