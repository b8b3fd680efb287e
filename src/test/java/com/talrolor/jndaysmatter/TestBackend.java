package com.talrolor.jndaysmatter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zhouyou.http.EasyHttp;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

/**
 * The backend stand-in for a test, and a wait that runs the paused main looper while an answer is
 * on its way. The port is 18080 unless -Dbackend.port names another.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static BackendServer start() throws Exception {
        int port = Integer.parseInt(System.getProperty("backend.port", "18080"));
        BackendServer server = BackendServer.start(port, Paths.get("stubs/backendstub/backend-data.json"));
        // Points the app's HTTP client at the stub, so app requests reach it.
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:" + port);
        return server;
    }

    /** A base URL where nothing listens: each request fails, as with no network. */
    public static String unreachable() throws IOException {
        // Port 0 takes a free port. The socket closes on return, so nothing listens there.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds by wall clock, not the looper clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets HTTP threads deliver answers onto the looper between idles.
            Thread.sleep(20);
        }
    }
}
