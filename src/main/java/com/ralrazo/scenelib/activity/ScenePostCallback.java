package com.ralrazo.scenelib.activity;

/** What the post screen does once a dialog step before it has finished. */
interface ScenePostCallback {
	void onDone();
}
