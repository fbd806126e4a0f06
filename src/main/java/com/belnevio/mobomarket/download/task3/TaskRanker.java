/*
 * Three int-returning calls on one TaskInfo subtype; PriorityAdapter implements it raw.
 */
package com.belnevio.mobomarket.download.task3;

import com.belnevio.mobomarket.download.task.TaskInfo;

public interface TaskRanker<T extends TaskInfo> {
	public int rankFirst(final T info);

	public int rankSecond(final T info);

	public int rankThird(final T info);
}
