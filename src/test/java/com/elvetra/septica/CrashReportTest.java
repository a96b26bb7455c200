/*
 * Before the tests, starts a local HTTP receiver on a free port and points the crash reporter at
 * it through a system property. After the tests, it clears that property and stops the receiver.
 * The test raises a silent exception through ACRA, waits for the receiver to record the request,
 * and checks the method, content type and exception message.
 */
package com.elvetra.septica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.acra.ACRA;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A crash report goes as JSON by HTTP PUT to the form URI that the cardgame.formUri setting
 * points at a receiver on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private static HttpServer receiver;
    private static final BlockingQueue<String> received = new ArrayBlockingQueue<>(10);

    @BeforeClass
    public static void startReceiver() throws IOException {
        // Port 0 lets the system choose a free port, and the form URI below reads the chosen port
        // back.
        receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        receiver.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Records each request as method, content type and body separated by spaces; the
            // assertions match against the start of this line.
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
            // A response length of -1 sends the 201 status with no body.
            exchange.sendResponseHeaders(201, -1);
            exchange.close();
        });
        receiver.start();
        System.setProperty("cardgame.formUri", "http://127.0.0.1:" + receiver.getAddress().getPort() + "/report");
    }

    @AfterClass
    public static void stopReceiver() {
        System.clearProperty("cardgame.formUri");
        receiver.stop(0);
    }

    @Test
    public void crashReportIsPutAsJson() throws InterruptedException {
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("test crash"));
        // Waits up to 60 seconds for the receiver's handler to queue the request.
        String report = received.poll(60, TimeUnit.SECONDS);
        assertTrue(report, report.startsWith("PUT application/json"));
        assertTrue(report, report.contains("test crash"));
        assertEquals("com.elvetra.septica", SepticaApp.getInstance().getPackageName());
    }
}
