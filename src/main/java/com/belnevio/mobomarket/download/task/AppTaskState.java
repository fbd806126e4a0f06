/*
 * App-task state whose copy carries the state, error code, byte counts and speed. Unlike
 * TaskState.duplicate it leaves the callback null, and reportEnabled keeps its default of true.
 */
package com.belnevio.mobomarket.download.task;

import java.io.Serializable;

public class AppTaskState extends TaskState implements Serializable {

    public AppTaskState copy() {
        AppTaskState atc = new AppTaskState();
        atc.state = state;
        atc.errorCode = errorCode;
        atc.totalBytes = totalBytes;
        atc.downloadedBytes = downloadedBytes;
        atc.speed = speed;
        return atc;
    }

    @Override
    public TaskState duplicate() {
        return copy();
    }

    @Override
    public String toString() {
        return "AppTaskState [state="+getState()+"]";
    }

}
