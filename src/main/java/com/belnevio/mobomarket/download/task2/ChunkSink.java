/*
 * Receives StreamReader's chunks: buffer, running total, chunk length; length 0 marks the end.
 */
package com.belnevio.mobomarket.download.task2;

public interface ChunkSink {
    void write(byte[] bytes, int length, int size);
}
