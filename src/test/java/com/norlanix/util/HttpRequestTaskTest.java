/*
 * Tests HttpRequestTask and ImageDownloadTask against a local HTTP server. Each test gets a fresh
 * server on a free loopback port with four paths: one echoes the query back as JSON, one sends an
 * empty 200, one sends a 404, and one serves four bytes while counting downloads. Requests run on
 * the tasks' own threads, so Recorder releases a latch from either callback and the tests wait on
 * it. Image results come back as handler messages, which are delivered by idling the main looper.
 */
package com.norlanix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestTaskTest {

    /**
     * Holds the download directory and is deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;
    /**
     * Counts hits on the image path. The server thread writes it, and it is read after the
     * download thread has been joined.
     */
    private int downloads;

    /** Records which callback ran; the task calls one of them on its worker thread. */
    static class Recorder implements ResultCallback {
        /**
         * A count of one: whichever callback runs first releases the waiting test.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String body;
        boolean failed;
        RuntimeException toThrow;

        @Override
        public void doResultHanler(String result) throws JSONException {
            body = result;
            // The latch is released before parsing, so await returns even when the body isn't JSON
            // and the parse throws. callbackErrorIsNotReportedAsAFailure relies on this order.
            done.countDown();
            new JSONObject(result);
        }

        @Override
        public void doExceptionHandler() {
            failed = true;
            done.countDown();
        }

        void await() throws InterruptedException {
            assertTrue("no callback", done.await(20, TimeUnit.SECONDS));
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 leaves the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/echo", exchange -> {
            // getQuery decodes the query, so the echo shows the characters as they were sent.
            byte[] reply = ("{\"query\":\"" + exchange.getRequestURI().getQuery() + "\"}")
                .getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.createContext("/empty", exchange -> {
            // A length of -1 sends no body, so the reply body is empty.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/logo.png", exchange -> {
            downloads++;
            byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        // Uses the port the system actually bound.
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    /** A 200 reply reaches doResultHanler as UTF-8; an unencoded Chinese query goes through. */
    @Test
    public void okReplyGoesToTheResultHandler() throws Exception {
        Recorder recorder = new Recorder();
        // The request starts from the constructor; nothing else is called on the task.
        new HttpRequestTask(RuntimeEnvironment.getApplication(), base + "/echo?city_name=北京", recorder);
        recorder.await();
        // The Chinese characters survive the round trip, showing the unencoded query reached the
        // server and the reply was read as UTF-8.
        assertEquals("{\"query\":\"city_name=北京\"}", recorder.body);
        assertFalse(recorder.failed);

        Recorder empty = new Recorder();
        // An empty body still goes to the result handler as "", even though the JSON parse inside
        // the callback then throws.
        new HttpRequestTask(RuntimeEnvironment.getApplication(), base + "/empty", empty, true);
        empty.await();
        assertEquals("", empty.body);
        assertFalse(empty.failed);
    }

    /** A status other than 200 and a refused connection both go to doExceptionHandler. */
    @Test
    public void failuresGoToTheExceptionHandler() throws Exception {
        Recorder notFound = new Recorder();
        new HttpRequestTask(RuntimeEnvironment.getApplication(), base + "/missing", notFound);
        notFound.await();
        assertTrue(notFound.failed);

        int closedPort;
        // Binding a socket and closing it straight away yields a port that is very likely free, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        Recorder refused = new Recorder();
        new HttpRequestTask(RuntimeEnvironment.getApplication(),
            "http://localhost:" + closedPort + "/version.php", refused, false);
        refused.await();
        assertTrue(refused.failed);
    }

    /** A reply the callback can't read is only logged: doExceptionHandler is not called too. */
    @Test
    public void callbackErrorIsNotReportedAsAFailure() throws Exception {
        Recorder recorder = new Recorder();
        new HttpRequestTask(RuntimeEnvironment.getApplication(), base + "/empty", recorder);
        recorder.await();
        // The 200 ms wait gives any wrong call to doExceptionHandler, which would follow the
        // result callback, time to show up.
        Thread.sleep(200);
        assertFalse(recorder.failed);
    }

    /**
     * A download lands in dir/name and is reported as -9999 with the path and the tag; a file
     * already there is reported without fetching it again, even offline.
     */
    @Test
    public void imageDownloadReportsThePathAndTag() throws Exception {
        final List<Message> messages = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a message once handleMessage returns, so a copy is kept
                // instead.
                Message copy = Message.obtain(msg);
                messages.add(copy);
            }
        };
        // None of these nested folders exists yet, so the checks below require the task to create
        // them.
        String dir = new File(folder.getRoot(), "ccl/images/ads/7/org").getPath();
        File file = new File(dir, "logo");

        ImageDownloadTask task = new ImageDownloadTask(base + "/logo.png", dir, "logo", handler, "3", true);
        task.start();
        // join waits up to 20 seconds for the download thread, then idling the main looper
        // delivers the message it posted.
        task.join(20000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        // A finished download arrives as what -9999, with the absolute path in obj and the given
        // tag in the bundle.
        assertEquals(-9999, messages.get(0).what);
        assertEquals(file.getAbsolutePath(), messages.get(0).obj);
        assertEquals("3", messages.get(0).getData().getString("DOWNIMG_TAG"));
        // The server sent four bytes, so a complete download leaves a file of length 4.
        assertEquals(4, file.length());

        task = new ImageDownloadTask(base + "/logo.png", dir, "logo", handler, false);
        task.start();
        task.join(20000);
        shadowOf(Looper.getMainLooper()).idle();
        // A second message arrives but the server count stays at 1, so the existing file is
        // reported without a new request.
        assertEquals(2, messages.size());
        assertEquals(file.getAbsolutePath(), messages.get(1).obj);
        // This constructor takes no tag, so the bundle carries none.
        assertFalse(messages.get(1).getData().containsKey("DOWNIMG_TAG"));
        assertEquals(1, downloads);
    }
}
