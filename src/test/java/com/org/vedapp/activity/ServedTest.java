/*
 * Base class that keeps the test HTTPS backend running for the lifetime of a test class, plus a
 * polling helper for results that arrive from background threads.
 */
package com.org.vedapp.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import vedlibrary.LibraryServer;

/**
 * Tests that reach ved-library.example: the stub server serves its sample library meanwhile.
 */
public abstract class ServedTest {
    /**
     * Test URLs are built as this prefix plus a path under the served folder, for example
     * pdf/one-page.pdf.
     */
    static final String LIBRARY = "https://ved-library.example/";
    /**
     * Shared by all tests of a subclass: started once before the first test and stopped after the
     * last.
     */
    private static HttpsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        server = LibraryServer.start(Paths.get("stubs/server/library"));
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    /**
     * Runs the main looper until the condition holds, as answers come from other threads.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 rounds of 20 ms each, about 10 seconds plus the idling time, before
        // giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // idle runs the tasks already posted to the main looper, such as a Handler post from a
            // worker thread, which would otherwise stay pending.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // This final check turns a timeout into a test failure instead of a quiet return.
        assertTrue(condition.getAsBoolean());
    }
}
