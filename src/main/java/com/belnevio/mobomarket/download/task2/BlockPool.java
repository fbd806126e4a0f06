/*
 * Recycles fixed-size DataBlock buffers so downloaded chunks reuse byte arrays instead of
 * allocating new ones. Blocks handed back through release wait in a used queue. When acquire finds
 * the free queue empty, it moves all of them over in one batch. prefill seeds the free queue once
 * per reset. Past that, acquire creates new blocks while the counter is under 100, then sleeps 200
 * ms and retries until a released block appears.
 */
package com.belnevio.mobomarket.download.task2;

import java.util.LinkedList;
import java.util.Queue;

final class BlockPool {

  private Queue<DataBlock> freeBlocks = null;
  private Queue<DataBlock> usedBlocks = null;
  /**
   * Starts at 50 rather than 0, so acquire can create at most 50 new blocks (50 up to 100) beyond
   * the prefilled ones before it starts waiting.
   */
  private int allocatedCount = 50;
  private boolean prefilled = false;

  public BlockPool() {
    super();
    freeBlocks = new LinkedList<DataBlock>();
    usedBlocks = new LinkedList<DataBlock>();
  }


  public void reset() {
    freeBlocks.clear();
    usedBlocks.clear();
    prefilled = false;
    allocatedCount = 50;
  }

  /* 预填充 */
  public void prefill(int size) {
    if (!prefilled) {
      for (int i = 0; i < size; i++) {
        final DataBlock block = new DataBlock();
        freeBlocks.offer(block);
      }

      prefilled = true;
    }
  }

  /* 内存回收 */
  public void release(DataBlock block) {
      synchronized (usedBlocks) {
          usedBlocks.offer(block);
      }
  }
  
  /* 创建新的数据块 */
  public synchronized DataBlock acquire() {
    if (freeBlocks.size() == 0) {
      synchronized (usedBlocks) {
        if (usedBlocks.size() != 0) {
          freeBlocks.addAll(usedBlocks);
          usedBlocks.clear();
        }
      }
    }

    DataBlock block = null;
    synchronized (freeBlocks) {
      block = freeBlocks.poll();
    }
    
    if (block == null) {
      if (this.allocatedCount >= 100) {
        try {
          Thread.sleep(200);
        } catch (InterruptedException e) {
        }
        block = acquire();
      } else {
        block = new DataBlock();
        allocatedCount++;
      }
    }
    return block;
  }
}
