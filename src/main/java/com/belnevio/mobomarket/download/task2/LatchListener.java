/*
 * Counts a shared latch down once each time a reported state is 2, 3 or 4, so a thread awaiting it
 * resumes when tasks reach those states; progress is ignored.
 */
package com.belnevio.mobomarket.download.task2;

import java.util.concurrent.CountDownLatch;

class LatchListener implements ProgressListener {

  CountDownLatch latch;

  @Override
  public void onStateChanged(int state) {
    switch (state) {
      case 2:
      case 3:
      case 4:
        if (latch != null) {
          latch.countDown();
        }
        break;
    }
  }

  @Override
  public void onProgress(long currentSize, long totalSize, long percent) {
    // do nothing
  }

  public void setLatch(CountDownLatch latch) {
    this.latch = latch;
  }

}
