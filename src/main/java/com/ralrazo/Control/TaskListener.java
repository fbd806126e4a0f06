/*
 * Callback pair signalling when a task starts and ends.
 */
package com.ralrazo.Control;

public abstract interface TaskListener
{
	public abstract void onTaskStart();

	public abstract void onTaskEnd();
}
