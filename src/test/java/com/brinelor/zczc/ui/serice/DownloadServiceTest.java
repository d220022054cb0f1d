/*
 * Exercises DownloadService under Robolectric against a local com.sun HttpServer on a free
 * loopback port, which serves a generated byte body. Each test calls one of the service's static
 * entry points. deliver() then passes the intent that entry point started to a single
 * ServiceController, so later pause, stop and restart commands reach the same service instance.
 * Assertions read the notification by applying its RemoteViews, poll for the installer activity,
 * and compare the saved file byte for byte with the served body.
 */
package com.brinelor.zczc.ui.serice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinelor.zczc.R;
import com.brinelor.zczc.config.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private HttpServer server;
    /**
     * Built by the first deliver() of a test and reused after that, so every later intent goes to
     * the same service object.
     */
    private ServiceController<DownloadService> service;
    /**
     * Incremented before each startCommand, so each delivered intent carries a new start id.
     */
    private int startId;

    @After
    public void tearDown() {
        // Stopping with delay 0 frees the listener at once; tests that never create a server leave
        // this null.
        if (server != null) server.stop(0);
    }

    /** Hands the intent the entry point sent to the service, as the system would. */
    private void deliver() {
        Intent sent = shadowOf(app).getNextStartedService();
        // On the first call the service is built and created with the intent; later calls only
        // swap in the new intent before startCommand.
        service = service == null
                ? Robolectric.buildService(DownloadService.class, sent).create()
                : service.withIntent(sent);
        service.startCommand(0, ++startId);
    }

    /** The download notification as shown: its RemoteViews applied to a view. */
    private View shown() {
        Notification n = notifications.getNotification(0);
        // Null once the notification is cancelled. Otherwise each call inflates a fresh view, so
        // callers must call shown() again to see later updates.
        return n == null ? null : n.contentView.apply(app, new FrameLayout(app));
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private int progress() {
        return ((ProgressBar) shown().findViewById(R.id.notificationProgress)).getProgress();
    }

    /** The installer the service started, waiting up to ten seconds for it. */
    private Intent installer() throws InterruptedException {
        Intent install = null;
        // getNextStartedActivity removes the intent from Robolectric's queue, so only the first
        // poll that finds it returns it.
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(50);
            install = shadowOf(app).getNextStartedActivity();
        }
        return install;
    }

    /** Whether this process still holds the file open (Linux lists open files in /proc/self/fd). */
    private static boolean heldOpen(File file) throws IOException {
        // Each entry is a link to an open file, so its canonical path is that file's path; where
        // the directory is absent, listFiles returns null and the result is false.
        File[] fds = new File("/proc/self/fd").listFiles();
        for (int i = 0; fds != null && i < fds.length; i++) {
            if (fds[i].getCanonicalFile().equals(file.getCanonicalFile())) return true;
        }
        return false;
    }

    @Test
    public void downloadsTheWholeFileShowsProgressAndStartsTheInstaller() throws Exception {
        // 1 MiB with a position-dependent pattern, so a misplaced or repeated block fails the
        // final comparison.
        final byte[] body = new byte[1 << 20];
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 31 + i / 977);
        final CountDownLatch rest = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/zczc_1.1.apk", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                try {
                    // The full length is declared, so a percentage can be computed. 700 KiB of 1
                    // MiB is 716800 of 1048576 bytes, about 68 percent, which is why progress must
                    // lie strictly between 0 and 100.
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body, 0, 700 * 1024);
                    out.flush();
                    // The timeout keeps the handler from blocking for ever if the test fails
                    // before counting down.
                    rest.await(20, TimeUnit.SECONDS);
                    out.write(body, 700 * 1024, body.length - 700 * 1024);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        server.start();

        DownloadService.startDownload(app,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/zczc_1.1.apk", "1.1");
        deliver();

        // the server holds the rest back: the notification shows the part received
        ProgressBar bar = null;
        // Polls for up to ten seconds until the bar is nonzero, re-inflating each time because an
        // applied view does not follow later updates.
        for (int i = 0; i < 200 && (bar == null || bar.getProgress() == 0); i++) {
            Thread.sleep(50);
            bar = shown().findViewById(R.id.notificationProgress);
        }
        View v = shown();
        assertTrue(text(v, R.id.notificationTitle).endsWith("正在下载..."));
        int progress = bar.getProgress();
        assertTrue("progress " + progress, progress > 0 && progress < 100);
        // The percent label, stripped of %, must match the bar within one point, so a rounded or
        // truncated label still passes.
        assertEquals(progress, Float.parseFloat(text(v, R.id.notificationPercent).replace("%", "")), 1f);
        assertEquals("取消", text(v, R.id.txt_action));

        rest.countDown();
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(50);
            install = shadowOf(app).getNextStartedActivity();
        }
        File saved = new File(Constant.COMMON_CACHE_PATH + "/download", "zczc_1.1.apk");
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(saved).getPath(), install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
        // the finished download lets go of the file
        for (int i = 0; i < 10 && heldOpen(saved); i++) Thread.sleep(50);
        assertFalse(heldOpen(saved));
        assertNull(notifications.getNotification(0));
    }

    @Test
    public void aFileOfUnknownLengthIsDownloadedWhole() throws Exception {
        final byte[] body = new byte[600 * 1024];
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 7 + i / 1013);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/zczc_1.2.apk", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // A length of 0 makes the JDK server send the body chunked, with no
                // Content-Length.
                exchange.sendResponseHeaders(200, 0); // chunked: no content length
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();

        DownloadService.startDownload(app,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/zczc_1.2.apk", "1.2");
        deliver();
        assertNotNull(installer());
        File saved = new File(Constant.COMMON_CACHE_PATH + "/download", "zczc_1.2.apk");
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void pauseHoldsTheDownloadAndStartingAgainGoesOnFromThere() throws Exception {
        final byte[] body = new byte[1 << 20];
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 13 + i / 991);
        final CountDownLatch rest = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/zczc_1.3.apk", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // going on, the app asks for "bytes=<from>-<length>"
                String range = exchange.getRequestHeaders().getFirst("Range");
                // bytes= is six characters, so the start runs from index 6 to the dash:
                // bytes=716800-1048576 gives 716800.
                int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
                // A resumed request gets 206 and only the remaining length; the first request gets
                // 200 and the whole length.
                exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
                OutputStream out = exchange.getResponseBody();
                if (range == null) {
                    // The assignment sets from to 716800 while the first 700 KiB are written, so
                    // the write after the latch sends exactly the rest.
                    out.write(body, 0, from = 700 * 1024);
                    out.flush();
                    try {
                        rest.await(20, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                out.write(body, from, body.length - from);
                out.close();
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/zczc_1.3.apk";

        DownloadService.startDownload(app, url, "1.3");
        deliver();
        // Pauses only once progress shows, so part of the file is already received.
        for (int i = 0; i < 200 && progress() == 0; i++) Thread.sleep(50);
        DownloadService.pauseDownload(app);
        deliver();
        // Releases the held bytes after the pause; a second later no installer may have started.
        rest.countDown();
        Thread.sleep(1000);
        assertNull("the paused download went on", shadowOf(app).getNextStartedActivity());

        // The final byte comparison fails if the restart loses or repeats any bytes.
        DownloadService.startDownload(app, url, "1.3");
        deliver();
        assertNotNull(installer());
        File saved = new File(Constant.COMMON_CACHE_PATH + "/download", "zczc_1.3.apk");
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void anAddressThatDoesNotAnswerOffersRetryAndStopCancels() throws Exception {
        // Binding port 0 and closing at once yields a loopback port with nothing listening.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();

        DownloadService.startDownload(app, "http://127.0.0.1:" + port + "/zczc_1.1.apk", "1.1");
        deliver();
        View v = shown();
        for (int i = 0; i < 200 && !text(v, R.id.notificationTitle).endsWith("断开连接"); i++) {
            Thread.sleep(50);
            v = shown();
        }
        assertTrue(text(v, R.id.notificationTitle).endsWith("断开连接"));
        assertEquals("重试", text(v, R.id.txt_action));

        DownloadService.stopDownload(app);
        deliver();
        assertNull(notifications.getNotification(0));
    }
}
