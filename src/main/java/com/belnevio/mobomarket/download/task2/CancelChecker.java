/*
 * StreamReader polls this before each read; true stops reading quietly.
 */
package com.belnevio.mobomarket.download.task2;

public interface CancelChecker {
    boolean isCancelled();
}
