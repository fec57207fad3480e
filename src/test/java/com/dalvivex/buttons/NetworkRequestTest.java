/*
 * Runs the POST and GET tasks that EnhanceActivity starts against a local HTTP server, then checks
 * what the server received and which native callbacks Recorder saw. The server answers 200 with a
 * small JSON body on /cars and 404 with no body elsewhere. Task work runs inline on execute and
 * callbacks run when the main looper idles, so each test idles the looper before asserting.
 */
package com.dalvivex.buttons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlerio.EnhanceActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest
{
    private HttpServer server;
    private String base;
    private EnhanceActivity activity;
    /** What the server received: method, Content-Type, Authorization and body of each request. */
    private final List<String> received = new ArrayList<>();

    @Before
    public void start() throws Exception
    {
        // Port 0 lets the system pick a free port, which is read back for base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // One line per request; a missing header appears as "null", and an empty body leaves a
            // trailing space.
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + exchange.getRequestHeaders().getFirst("Authorization") + " " + body);
            // The reply spans three lines; the tasks join lines without separators, so the
            // callback gets {"state":"ok"}.
            byte[] reply = "{\n\"state\":\"ok\"\n}".getBytes(StandardCharsets.UTF_8);
            boolean found = exchange.getRequestURI().getPath().equals("/cars");
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? reply.length : -1);
            try (OutputStream out = exchange.getResponseBody())
            {
                if (found)
                    out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The task's work runs where execute is called, so each reply is in before the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(EnhanceActivity.class).setup().get();
        Recorder.calls.clear();
    }

    @After
    public void stop()
    {
        server.stop(0);
    }

    @Test
    public void postSendsTheBodyAndReportsTheReplyThenTheDelay()
    {
        // The non-ASCII character in the body must arrive intact when the server decodes it as
        // UTF-8.
        activity.postNetworkRequest("T0K", "car1", base + "/cars", "r1", "{\"b\":\"Zo\u00eb\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("POST application/json Bearer T0K {\"b\":\"Zo\u00eb\"}"), received);
        assertEquals(List.of("onPostResponse(car1, r1, {\"state\":\"ok\"})"), Recorder.calls);

        // The delayed callback has not come 1900 ms after the reply, but it has by 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(1, Recorder.calls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("onDelayPostResponse(car1, r1)", Recorder.calls.get(1));
    }

    @Test
    public void getSendsTheTokenAndReportsTheReply()
    {
        activity.getNetworkRequest("T0K", "car2", base + "/cars", "r2");
        shadowOf(Looper.getMainLooper()).idle();
        // A GET carries no Content-Type and no body.
        assertEquals(List.of("GET null Bearer T0K "), received);
        assertEquals(List.of("onGetResponse(car2, r2, {\"state\":\"ok\"})"), Recorder.calls);
    }

    @Test
    public void missingPagesAndClosedPortsReportEmptyBodies() throws Exception
    {
        int closedPort;
        // Binding port 0 and closing the socket gives a port with nothing listening, so the POST
        // fails to connect.
        try (ServerSocket socket = new ServerSocket(0))
        {
            closedPort = socket.getLocalPort();
        }
        activity.getNetworkRequest("T0K", "car3", base + "/none", "r3");
        activity.postNetworkRequest("T0K", "car4", "http://127.0.0.1:" + closedPort + "/cars", "r4", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        // A 404 and a failed connection both report "", in the order the tasks were started.
        assertEquals(List.of("onGetResponse(car3, r3, )", "onPostResponse(car4, r4, )"), Recorder.calls);
    }
}
