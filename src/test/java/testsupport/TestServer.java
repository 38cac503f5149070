package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.ApiServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** One server stand-in for the tests; the app finds it through api.base. */
public final class TestServer {

    private static ApiServer server;
    private static int port;

    public static synchronized ApiServer get() {
        if (server == null) {
            try {
                server = ApiServer.start(port, new File("stubs/apiserver/data.json"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            port = Integer.parseInt(server.host().substring(server.host().lastIndexOf(':') + 1));
            System.setProperty("api.base", server.baseUrl());
        }
        return server;
    }

    /** Stops the server; the next get() starts a fresh one on the same port. */
    public static synchronized void stop() {
        get().stop();
        server = null;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
