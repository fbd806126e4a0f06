package com.ralrazo.scenelib;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import stubserver.StubServer;

/** The scene tests' shared set-up: the stand-in server runs, and each test starts and ends signed out. */
public abstract class SceneTestBase {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Whatever a test between two scene tests left in the sign-in singletons is gone. */
    @Before
    public void signedOut() throws Exception {
        ScenePostActivityTest.signOut();
    }

    @After
    public void tearDown() throws Exception {
        ScenePostActivityTest.signOut();
    }
}
