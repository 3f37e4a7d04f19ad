/*
 * Checks Pump's retries against a local HTTP server whose /t.mp4 handler answers 500 for the first
 * failures requests and then sends the 50000-byte body. download submits a single-thread forced
 * request whose listener logs success or failure into heard and keeps the last progress, then
 * polls the main looper until a result arrives.
 */
package com.huxq17.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.huxq17.download.message.DownloadListener;
import com.huxq17.download.utils.OKHttpUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PumpTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final byte[] body = new byte[50000];
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * The number of leading requests answered with 500. Each test sets it before calling download.
     */
    private int failures;
    private HttpServer server;
    private String url;

    /** "p" progress, "s" success, "f" failure, in the order heard. */
    private final StringBuilder heard = new StringBuilder();
    /**
     * Stays -1 if no progress is ever reported.
     */
    private int lastProgress = -1;

    @Before
    public void setUp() throws Exception {
        // Seed 7 fills the body with the same bytes on every run.
        new java.util.Random(7).nextBytes(body);
        OKHttpUtil.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, which is read back below to build url.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/t.mp4", exchange -> {
            if (requests.incrementAndGet() <= failures) {
                // A length of -1 sends headers only, with no body.
                exchange.sendResponseHeaders(500, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        url = "http://localhost:" + server.getAddress().getPort() + "/t.mp4";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void download(File target, int retries) throws Exception {
        Pump.newRequest(url, target.getPath()).listener(new DownloadListener() {
            @Override
            public void onProgress(int progress) {
                lastProgress = progress;
            }

            @Override
            public void onSuccess() {
                heard.append('s');
            }

            @Override
            public void onFailed() {
                heard.append('f');
            }
        }).forceReDownload(true).threadNum(1).setRetry(retries, 10).submit();
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper so listener calls
        // posted there can run, until success or failure is heard.
        for (int i = 0; i < 500 && heard.length() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void retriesUntilTheServerAnswers() throws Exception {
        // Two 500 answers and three retries: the test expects one success, exactly three requests,
        // progress 100 and a file equal to body.
        failures = 2;
        // The dl folder does not exist yet, so the download has to create it to write the file.
        File target = new File(tmp.getRoot(), "dl/t.mp4");
        download(target, 3);
        assertEquals("s", heard.toString());
        assertEquals(3, requests.get());
        assertEquals(100, lastProgress);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }
}
