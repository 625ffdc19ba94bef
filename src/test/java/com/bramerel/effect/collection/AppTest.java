/*
 * Base for Robolectric tests that run the app's tasks against local HTTP servers. Before each test
 * it starts AdServer on a free port and writes that address under KEY_ADS_SERVER, in the prefs
 * file MConfig reads, so ServerTask requests reach it. Task background work runs inline on the
 * calling thread. onPostExecute is posted to the paused main looper and runs only when idle or
 * idleFor drains it. Both servers are stopped after each test.
 */
package com.bramerel.effect.collection;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.bramerel.effect.collection.utils.MConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Executor;

import adserver.AdServer;

/**
 * What the tests share: the ad-server stand-in on a free port with the app's setting pointing at it,
 * storage granted, tasks run inline, and photos made in the app's folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application mApp;
    private AdServer mServer;
    private HttpServer mOtherServer;

    @Before
    public void startHost() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mServer = AdServer.start(0);
        pointAt(mServer.getPort());
        // Granted before any test writes photos through MConfig.createFolders.
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    @After
    public void stopHost() {
        mServer.stop();
        if (mOtherServer != null) {
            mOtherServer.stop(0);
        }
    }

    private void pointAt(int port) {
        // The name "mconfig" and mode 0 (MODE_PRIVATE) match MConfig's prefs. commit stores the
        // address synchronously, so it is in place before the test starts a task.
        mApp.getSharedPreferences("mconfig", 0).edit()
                .putString(MConfig.KEY_ADS_SERVER, "http://127.0.0.1:" + port + "/").commit();
    }

    /**
     * Points the app at a server that answers every path with that body and that status.
     */
    protected void answerAll(final int status, final String body) throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress. pointAt then
        // replaces the AdServer address, though AdServer keeps running until stopHost.
        mOtherServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mOtherServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] bytes = body.getBytes("UTF-8");
                // The length sent is the byte count, not the char count, so non-ASCII bodies
                // arrive whole. The body is sent even with an error status, but ServerTask returns
                // null on any status other than 200.
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        mOtherServer.start();
        pointAt(mOtherServer.getAddress().getPort());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A JPEG of that size in the app's folder, last modified at that time.
     */
    protected static File photo(String name, int width, int height, long modified) throws Exception {
        File file = new File(MConfig.createFolders(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Set after the file is written and closed, because writing updates the time. getImages
        // sorts by it, so this value decides which photo counts as newest.
        file.setLastModified(modified);
        return file;
    }
}
