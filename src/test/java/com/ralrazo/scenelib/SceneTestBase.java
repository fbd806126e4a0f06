package com.ralrazo.scenelib;

import org.junit.After;
import org.junit.BeforeClass;

import stubserver.StubServer;

/** The scene tests' shared set-up: the stand-in server runs, and each test ends signed out. */
public abstract class SceneTestBase {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() throws Exception {
        ScenePostActivityTest.signOut();
    }
}
