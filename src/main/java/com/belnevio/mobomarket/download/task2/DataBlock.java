/*
 * Holds one 8192-byte chunk of downloaded data and where it belongs in the file.
 */
package com.belnevio.mobomarket.download.task2;

final class DataBlock {
  byte[] buffer;
  /**
   * 存放位置，写文件和检索的索引
   */
  int index;
  /**
   * 缓存大小
   */
  long length;

  /**
   * 偏移位置，为文件的相对位置
   */
  long offset;

  public DataBlock() {
    super();
    buffer = new byte[8192];
  }



}
