/*
 * Serializable progress for one range: task id, start and end positions, and bytes already
 * written, which the file writer adds to.
 */
package com.belnevio.mobomarket.download.task2;

import java.io.Serializable;

public final class SingleTaskInfo implements Serializable {
    public int taskId;
    public long beginPos;
    public long endPos;
    public long haveDoneSize;

    @Override
    public String toString() {
        return "SingleTaskInfo [taskId=" + taskId + ", beginPos=" + beginPos
                + ", endPos=" + endPos + ", haveDoneSize=" + haveDoneSize + "]";
    }
}
