package com.nd.commplatform.promot_obf;

/**
 * State of a GameDownloadItem: waiting for a slot, downloading, paused, failed, finished.
 */
public enum GameDownloadState {
	Queue, Go, Pause, Fail, Finish
}
