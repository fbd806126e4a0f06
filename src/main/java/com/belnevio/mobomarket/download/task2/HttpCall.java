/*
 * One attempt that executeWithRetry repeats while it throws retryable errors.
 */
package com.belnevio.mobomarket.download.task2;

import org.apache.http.HttpResponse;

public interface HttpCall {
    HttpResponse execute() throws Exception;
}
