package com.quaralia.testutil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quaralia.frame.core.db.service.FrmDBService;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.stubserver.StubServer;

import java.util.function.BooleanSupplier;

/** Runs the stub server for a test and waits for replies that come back on the main looper. */
public final class AppTestSupport {
    public static final String SEED = "stubs/server/seed.json";

    private AppTestSupport() {
    }

    /** Starts the stub server on a free port and points the app's service setting at it. */
    public static StubServer startServer(String dataFile) throws Exception {
        StubServer server = StubServer.start(0, dataFile);
        FrmDBService.setConfigValue(BaseRequestor.SERVICE_URL_KEY, server.url());
        return server;
    }

    public static StubServer startServer() throws Exception {
        return startServer(SEED);
    }

    /** Idles the main looper until the condition holds (replies arrive from request threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
