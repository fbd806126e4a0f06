package com.nd.commplatform.promot_obf;

/**
 * State of a GameDownloadItem: waiting for a slot, downloading, paused, failed, finished.
 */
public enum DownloadState2 {
	Queue, Go, Pause, Fail, Finish
}
