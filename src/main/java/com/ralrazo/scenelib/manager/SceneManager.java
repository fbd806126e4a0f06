package com.ralrazo.scenelib.manager;

import android.content.Context;

/**
 * Entry of the scene (photo community) library: the application starts it once with its context.
 */
public class SceneManager {

    private static SceneManager instance;

    private Context appContext;
    private boolean started;

    private SceneManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized SceneManager getInstance(Context context) {
        if (instance == null) {
            instance = new SceneManager(context);
        }
        return instance;
    }

    /** Starts the library for this application; a second call changes nothing. */
    public synchronized void start(Context context) {
        if (!started) {
            appContext = context.getApplicationContext();
            started = true;
        }
    }
}
