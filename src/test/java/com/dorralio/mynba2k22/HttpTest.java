/*
 * Exercises the app's HTTP entry points against a local JDK HttpServer and checks what the engine
 * receives through the shadowed native calls. Each test starts the app through Host, routes
 * java.net.URL through the device HTTP stack, and serves fixed answers on a loopback port. Every
 * request carries a long id, and the engine gets deliverHTTPResults calls tagged with it. Status
 * 199 marks an intermediate body chunk and any other status is the final result. Header parsing is
 * checked directly on HTTPParameters, with no network round trip.
 */
package com.dorralio.mynba2k22;

import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls;
import com.dorralio.mynba2k22.engine.ShadowCDAndroidNativeCalls.Call;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private StaticLibLoader app;
    private HttpServer server;
    private int port;
    /**
     * Volatile because the server's handler thread writes these and the test thread reads them
     * after the final result arrives.
     */
    private volatile Headers lastHeaders;
    private volatile String lastMethod;
    /**
     * Holds back the second half of the /slow body until the test cancels or stop() counts down,
     * so a transfer is still open when cancel runs.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Filled in start() with index-derived bytes that wrap past 127, so a dropped or misordered
     * chunk changes the reassembled array.
     */
    private final byte[] roster = new byte[20000];

    @Before
    public void start() throws Exception {
        // Host.start clears the recorded calls after the start-up push token, so each test sees
        // only its own engine calls.
        app = Host.start();
        Host.useDeviceHttp();
        for (int index = 0; index < roster.length; index++)
            roster[index] = (byte) index;
        // Port 0 lets the OS pick a free port, which is read back after start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/roster", exchange -> answer(exchange, 200, roster));
        server.createContext("/echo", exchange -> answer(exchange, 200,
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).toUpperCase().getBytes(StandardCharsets.UTF_8)));
        server.createContext("/broken", exchange -> answer(exchange, 500, "boom".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/created", exchange -> answer(exchange, 201, "made".getBytes(StandardCharsets.UTF_8)));
        // Length 0 in sendResponseHeaders selects chunked encoding, so the client gets the first
        // 100 bytes while the handler blocks on the latch.
        server.createContext("/slow", exchange -> {
            record(exchange);
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            try {
                out.write(new byte[100]);
                out.flush();
                release.await(10, TimeUnit.SECONDS);
                out.write(new byte[100]);
            } catch (Exception ex) {
                // The client went away.
            }
            exchange.close();
        });
        server.start();
        port = server.getAddress().getPort();
    }

    @After
    public void stop() {
        // Releases any /slow handler still waiting, so that handler does not sit blocked for up to
        // ten seconds after the test ends.
        release.countDown();
        server.stop(0);
    }

    private void record(HttpExchange exchange) {
        lastHeaders = exchange.getRequestHeaders();
        lastMethod = exchange.getRequestMethod();
    }

    private void answer(HttpExchange exchange, int code, byte[] body) throws java.io.IOException {
        record(exchange);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // For HEAD, length -1 tells the server there is no body, so nothing is written.
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head)
            exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * Waits for the non-chunk delivery for this request id, skipping the chunk deliveries that
     * carry status 199.
     */
    private static Call finalResult(long ptr) {
        return Host.await(call -> call.name.equals("deliverHTTPResults") && (Long) call.arg(0) == ptr && (Integer) call.arg(2) != 199);
    }

    @Test
    public void getDeliversChunksThenTheResult() throws Exception {
        // The 0-4095 range is expected to cap each chunk at 4096 bytes, and the path works without
        // a leading slash.
        app.getHTTPContent(42L, "127.0.0.1", "roster", port, false, "X-Team:Home\nRange: bytes=0-4095", "GET", 0);
        Call done = finalResult(42L);
        assertEquals(200, done.arg(2));
        assertEquals("OK", done.arg(3));
        // Response headers reach the engine as one name:value string. The final delivery carries
        // no body, because the body already went out in chunks.
        assertTrue(((String) done.arg(4)).contains("Content-type:application/json"));
        assertEquals("application/json", done.arg(5));
        assertNull(done.arg(1));

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        int chunks = 0;
        for (Call call : ShadowCDAndroidNativeCalls.calls("deliverHTTPResults"))
            if ((Integer) call.arg(2) == 199) {
                byte[] chunk = (byte[]) call.arg(1);
                assertTrue(chunk.length <= 4096);
                body.write(chunk);
                chunks++;
            }
        // 20000 bytes in chunks of at most 4096 need at least ceil(20000 / 4096) = 5 deliveries.
        assertTrue(chunks >= 5);
        assertArrayEquals(roster, body.toByteArray());

        // The first setHTTPProcessInstance hands the engine the running task, and the last one
        // clears it with null.
        java.util.List<Call> instances = ShadowCDAndroidNativeCalls.calls("setHTTPProcessInstance");
        assertTrue(instances.get(0).arg(1) instanceof CDAndroidJavaUtils.ProcessHTTPGetTask);
        assertNull(instances.get(instances.size() - 1).arg(1));
        assertEquals("Home", lastHeaders.getFirst("X-Team"));
        assertEquals("GameClient", lastHeaders.getFirst("User-Agent"));

        // A leading slash on the path is accepted too. HEAD must end with status 200 and produce
        // no chunk deliveries for its id.
        app.getHTTPContent(43L, "127.0.0.1", "/roster", port, false, "", "HEAD", 0);
        assertEquals(200, finalResult(43L).arg(2));
        assertEquals("HEAD", lastMethod);
        for (Call call : ShadowCDAndroidNativeCalls.calls("deliverHTTPResults"))
            assertFalse((Long) call.arg(0) == 43L && (Integer) call.arg(2) == 199);
    }

    @Test
    public void getFailures() {
        // Server errors pass through as their HTTP codes (404, 500). An unknown method is expected
        // to give 1008, and a refused connection after server.stop gives 1016.
        app.getHTTPContent(1L, "127.0.0.1", "missing", port, false, "", "GET", 0);
        assertEquals(404, finalResult(1L).arg(2));
        app.getHTTPContent(2L, "127.0.0.1", "roster", port, false, "", "FETCH", 0);
        assertEquals(1008, finalResult(2L).arg(2));
        app.getHTTPContent(4L, "127.0.0.1", "broken", port, false, "", "GET", 0);
        assertEquals(500, finalResult(4L).arg(2));
        server.stop(0);
        app.getHTTPContent(3L, "127.0.0.1", "roster", port, false, "", "GET", 0);
        assertEquals(1016, finalResult(3L).arg(2));
    }

    @Test
    public void cancelStopsTheTransfer() {
        app.getHTTPContent(9L, "127.0.0.1", "slow", port, false, "Range: bytes=0-99", "GET", 0);
        // Waiting for the first chunk makes sure the task is mid-read when it is cancelled.
        Host.await(call -> call.name.equals("deliverHTTPResults") && (Integer) call.arg(2) == 199);
        Object task = ShadowCDAndroidNativeCalls.calls("setHTTPProcessInstance").get(0).arg(1);
        app.cancelHTTPProcess(task, true);
        // Unblocks the handler so the connection can end. The cancelled request must still get a
        // final result, expected as 400, and cancelling a null task must not throw.
        release.countDown();
        assertEquals(400, finalResult(9L).arg(2));
        app.cancelHTTPProcess(null, true);
    }

    @Test
    public void postSendsTheBodyAndDeliversTheAnswer() {
        // POST bodies arrive whole in the final result rather than in chunks. /echo upper-cases
        // the body, and Content-Type from the header string replaces the default.
        app.postHTTPContent(5L, "127.0.0.1", "echo", port, false, "hello court".getBytes(StandardCharsets.UTF_8),
                "Content-Type:text/plain", "POST", 0);
        Call echoed = finalResult(5L);
        assertEquals(200, echoed.arg(2));
        assertEquals("HELLO COURT", new String((byte[]) echoed.arg(1), StandardCharsets.UTF_8));
        assertEquals("text/plain", lastHeaders.getFirst("Content-Type"));

        app.postHTTPContent(6L, "127.0.0.1", "broken", port, false, new byte[]{1}, "", "POST", 0);
        Call broken = finalResult(6L);
        assertEquals(500, broken.arg(2));
        assertEquals("boom", new String((byte[]) broken.arg(1), StandardCharsets.UTF_8));

        // A 201 answer is delivered with its own status and body.
        app.postHTTPContent(7L, "127.0.0.1", "created", port, false, new byte[]{1}, "", "POST", 0);
        Call created = finalResult(7L);
        assertEquals(201, created.arg(2));
        assertEquals("made", new String((byte[]) created.arg(1), StandardCharsets.UTF_8));
    }

    @Test
    public void ignoreCertificateOptionStillRefusesAnUntrustedServer() throws Exception {
        File store = new File(System.getProperty("java.io.tmpdir"), "selfsigned-" + System.nanoTime() + ".p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "changeit".toCharArray());
        }
        store.delete();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer secure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls));
        secure.createContext("/roster", exchange -> answer(exchange, 200, roster));
        secure.start();
        try {
            // Even with IGNORE_INVALID_CERT set, the request is expected to end with 1010 instead
            // of the roster.
            app.getHTTPContent(8L, "127.0.0.1", "roster", secure.getAddress().getPort(), true, "", "GET",
                    CDAndroidJavaUtils.HTTPParameters.IGNORE_INVALID_CERT);
            assertEquals(1010, finalResult(8L).arg(2));
        } finally {
            secure.stop(0);
        }
    }

    @Test
    public void headerRules() throws Exception {
        URL url = new URL("http://127.0.0.1/x");
        // With an empty header string and no flags, parseHeaders returns the defaults below and no
        // Accept-Encoding.
        Map<String, String> defaults = app.new HTTPParameters(url, "", "GET", 0).parseHeaders();
        assertEquals("UTF-8", defaults.get("Accept-Charset"));
        assertEquals("application/octet-stream", defaults.get("Content-Type"));
        assertEquals("binary", defaults.get("Content-Transfer-Encoding"));
        assertEquals("Keep-Alive", defaults.get("Connection"));
        assertEquals("no-cache", defaults.get("Cache-Control"));
        assertEquals("application/json, image/*, application/octet-stream, text/*", defaults.get("Accept"));
        assertNull(defaults.get("Accept-Encoding"));

        CDAndroidJavaUtils.HTTPParameters chosen = app.new HTTPParameters(url, "User-Agent:Coach\nbroken line\nRange: bytes=100-199",
                "GET", CDAndroidJavaUtils.HTTPParameters.ACCEPT_IMAGE | CDAndroidJavaUtils.HTTPParameters.ACCEPT_TEXT
                | CDAndroidJavaUtils.HTTPParameters.ENABLE_GZIP);
        Map<String, String> given = chosen.parseHeaders();
        assertEquals("Coach", given.get("User-Agent"));
        assertEquals("image/*, text/*", given.get("Accept"));
        assertEquals("gzip", given.get("Accept-Encoding"));
        // Range bytes=100-199 gives 199 - 100 + 1 = 100 bytes, and a range whose end comes before
        // its start gives -1.
        assertEquals(100L, chosen.getNumBytes());
        assertEquals(-1L, app.new HTTPParameters(url, "Range: bytes=9-3", "GET", 0).getNumBytes());

        // For HEAD, given here in lower case, the body-related headers and Accept are dropped.
        Map<String, String> head = app.new HTTPParameters(url, "Content-Length:10\nContent-Transfer-Encoding:gzip", "head", 0).parseHeaders();
        assertFalse(head.containsKey("Content-Length"));
        assertFalse(head.containsKey("Content-Transfer-Encoding"));
        assertFalse(head.containsKey("Accept"));
        assertSame(null, head.get("Accept-Encoding"));
    }
}
