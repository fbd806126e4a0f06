/*
 * Serializable download record holding the total and block sizes plus one range's progress;
 * toString prints the sizes and that range as begin_end:done.
 */
package com.belnevio.mobomarket.download.task2;

import java.io.Serializable;

public final class MultiTaskInfo implements Serializable {
	public long totalSize = 0;
	public long blockSize = 0;
	public SingleTaskInfo taskInfo = new SingleTaskInfo();

	public String toString() {
		StringBuffer strBuff = new StringBuffer();
		strBuff.append("MultiTaskInfo [totalSize=" + totalSize + ", blockSize="
				+ blockSize + "]\n");
		strBuff.append("taskInfo:" + taskInfo.beginPos + "_" + taskInfo.endPos
				+ ":" + taskInfo.haveDoneSize).append("\n");
		return strBuff.toString();
	}
}
