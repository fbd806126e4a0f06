/*
 * Runs an HttpCall in a loop and retries IOExceptions whose code from TaskUtil is -12 or lies
 * between -500 and -400, pausing 500 ms before each retry. retryRequest allows a retry for the
 * first ten failures, so a call runs at most eleven times. A code outside that set, or running out
 * of retries, rethrows the last IOException; other exceptions leave at once.
 */
package com.belnevio.mobomarket.download.task2;

import java.io.IOException;
import java.text.MessageFormat;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

import com.belnevio.mobomarket.download.util.DebugLog;
import com.belnevio.mobomarket.download.util.DownloadConfig;
import com.belnevio.mobomarket.download.manager.TaskUtil;

public class HttpRetryHandler implements HttpRequestRetryHandler {

    public static HttpResponse executeWithRetry(final HttpCall httpCall) throws Exception {
        boolean retry = true;
        int totalExecutionCount = 1;
        int executionCount = 1;
        HttpResponse response = null;
        while (retry) {
            try {
                response = httpCall.execute();
                // After a success the loop ends and the response, which may be null, is returned.
                executionCount = 1;
                retry = false;
            } catch (IOException e) {
                HttpRetryHandler retryHandler = new HttpRetryHandler();
                e.printStackTrace();
                int errCode = TaskUtil.getErrorCode(e);
                // only -12 and codes in [-500, -400] are retried
                if (-12 == errCode || (errCode >= -500 && errCode <= -400)) {
                    // The count of failures decides: failures 1 through 10 retry and the 11th
                    // rethrows.
                    retry = retryHandler.retryRequest(e, executionCount, null);
                    if (retry) {
                        try {
                            // An interrupt during the pause restores the flag and stops retrying.
                            Thread.sleep(500);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                            Thread.currentThread().interrupt();
                            throw e;
                        }
                    }
                } else {
                    retry = false;
                }
                // cap the total number of attempts
                if (totalExecutionCount > 100) {
                    retry = false;
                }
                totalExecutionCount++;
                executionCount++;
                if (retry) {
                    if (!retry) {
                        executionCount = 1;
                    }
                } else {
                    throw e;
                }
            }
        }
        return response;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount,
                                HttpContext context) {
        // Uses only the count; the exception and context are ignored, which is why
        // executeWithRetry can pass null.
        if (executionCount <= 10) {
            if (DownloadConfig.enableNetworkLog) {
                DebugLog.logVerbose("RetryHandler", MessageFormat.format("第{0}次重连中...", executionCount));
            }
            return true;
        }
        return false;
    }

}
