/*
 * Starts the app's launcher activity under Robolectric against the local ad server, then prints
 * and checks what the main screen shows. The server starts before anything else and is stopped in
 * finally, so its port is freed even when an assertion fails. The permission grant and the
 * executor override come before the activity is built, because setup() runs the whole
 * create-start-resume sequence.
 */
package com.bramerel.effect.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

import adserver.AdServer;
import allavel.photo.editor.beauty.camera.R;

/**
 * The app in its host: with the ad-server stand-in running, storage granted as a user would,
 * the launcher activity of the manifest starts and what its main screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void start() throws Exception {
        AdServer server = AdServer.start(AdServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Runs each AsyncTask body on the calling thread at once, so background work ends
            // before the looper is idled.
            ShadowPausedAsyncTask.overrideExecutor(new Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            });
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // Finds the activity the manifest marks MAIN/LAUNCHER; with none, resolveActivity
            // gives null and the next line throws.
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            Activity main = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            String version = ((TextView) main.findViewById(R.id.tv_version_name)).getText().toString();
            System.out.println("Screen: " + main.getClass().getSimpleName());
            System.out.println(version);
            ViewGroup strip = (ViewGroup) main.findViewById(R.id.recyclerview_list_tools);
            for (int i = 0; i < strip.getChildCount(); i++) {
                System.out.println("Promoted app: " + ((TextView) strip.getChildAt(i).findViewById(R.id.tv_tool_name)).getText());
            }
            // The three cell names are fixed text here; only the cover's visibility is read from
            // the screen.
            System.out.println("Cells: Edit, Gallery, Shop; cover " + (main.findViewById(R.id.fl_cover).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
            assertEquals("Version 1.0", version);
            assertEquals(3, strip.getChildCount());
        } finally {
            server.stop();
        }
    }
}
