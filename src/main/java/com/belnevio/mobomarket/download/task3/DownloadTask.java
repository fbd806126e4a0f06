/*
 * Declares the abstract contract for a runnable download job: subclasses supply a priority, typed
 * task info and state, downloaded and total sizes as ints, and a process step.
 */
package com.belnevio.mobomarket.download.task3;

import com.belnevio.mobomarket.download.task.TaskInfo;
import com.belnevio.mobomarket.download.task.TaskState;

public abstract class DownloadTask<Info extends TaskInfo, State extends TaskState> implements Runnable{

    public abstract int getPriority();

    public abstract Info getInfo();

    public abstract int getDownloadedSize();

    public abstract int getTotalSize();

    public abstract State getState();

    public abstract void process ();
}
