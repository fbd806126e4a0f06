/*
 * Creates threads with a common name prefix and a per-factory counter starting at 1, so each
 * thread it makes gets a distinct number.
 */
package com.belnevio.mobomarket.download.task2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {

  private final AtomicInteger counter = new AtomicInteger(1);

  @Override
  public Thread newThread(Runnable runnable) {
    return new Thread(runnable, "MultiThreadDownloadEngine #" + counter.getAndIncrement());
  }

}
