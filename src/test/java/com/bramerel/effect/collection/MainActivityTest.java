/*
 * Robolectric tests drive MainActivity through its cells, dialogs and permission prompts, and
 * check which screen, store page or settings page each action starts. start() builds a fresh
 * activity and keeps its controller in mMain, so a test can later pause it. The helpers started,
 * forResult, assertStore and assertEffect each take the next intent recorded by the shadow, so
 * every call uses up one intent and the checks must follow the order in which intents were
 * started. The permission helpers deliver a denial after setting the rationale flag, and that flag
 * decides which dialog the app shows.
 */
package com.bramerel.effect.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.effect.collection.dialog.ChoosePhotoFromCameraOrGalleryDialog;
import com.bramerel.effect.collection.dialog.ExitDialogGridView;
import com.bramerel.effect.collection.dialog.VoteAppDialog;
import com.bramerel.effect.collection.dialog.YesNoDialog;
import com.bramerel.effect.collection.utils.MConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import allavel.photo.editor.beauty.camera.R;

public class MainActivityTest extends AppTest {
    /**
     * Controller of the most recent start(), kept so a test can move the lifecycle on after setup,
     * as the native-ad test does with pause().
     */
    private ActivityController<MainActivity> mMain;

    private MainActivity start() {
        // setup() runs create, start, resume and visible; the idle() call then lets posted work
        // run before any assertion reads the views.
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return mMain.get();
    }

    private static Intent started(Activity main, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the one started after it; if nothing was started, getComponent throws and the
        // test fails.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Checks the target class and the request code, which is 808 for the custom camera and 13 for
     * the gallery in these tests.
     */
    private static IntentForResult forResult(Activity main, Class<?> screen, int code) {
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(code, started.requestCode);
        return started;
    }

    private static <T extends Activity> T open(Activity main, int cell, Class<T> screen) {
        main.findViewById(cell).performClick();
        // The new screen is built from the exact intent main started, so it receives the same
        // extras and component.
        T opened = Robolectric.buildActivity(screen, started(main, screen)).setup().get();
        idle();
        return opened;
    }

    private static void assertEffect(Activity main, String data, boolean camera) {
        Intent intent = started(main, PhotoEffectActivity.class);
        assertEquals(data, intent.getStringExtra("data"));
        // The default is !camera, so a missing "camera" extra fails the check whichever value was
        // expected.
        assertEquals(camera, intent.getBooleanExtra("camera", !camera));
    }

    private static void assertApps(Activity screen, int list) {
        ViewGroup apps = (ViewGroup) screen.findViewById(list);
        // The app list must hold three entries; the one at index 1 must be named "Blue Square
        // Frames", and tapping it must open the store page for com.example.bluesquare.
        assertEquals(3, apps.getChildCount());
        assertEquals("Blue Square Frames", ((TextView) apps.getChildAt(1).findViewById(R.id.tv_tool_name)).getText().toString());
        apps.getChildAt(1).performClick();
        assertStore(screen, "com.example.bluesquare");
    }

    private static void assertStore(Activity screen, String app) {
        // Store pages are opened through a market URI with the package as the id parameter.
        assertEquals("market://details?id=" + app, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    private static YesNoDialog latest() {
        // The cast throws if the newest dialog is not a YesNoDialog or one of its subclasses, so
        // this also acts as a type check.
        return (YesNoDialog) ShadowDialog.getLatestDialog();
    }

    private static YesNoDialog refuse(Activity main, boolean rationale) {
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // With the rationale flag true the app must show a retry dialog with an ACCEPT button;
        // with it false, its Yes button must open the app's settings page.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[0], rationale);
        // The callback is called directly with the recorded request code and a denial, and the
        // dialog the app shows in response is returned to the caller.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        return latest();
    }

    private static void assertAsksAgain(Activity main, String permission) {
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(permission, asked.requestedPermissions[0]);
        YesNoDialog rationale = refuse(main, true);
        assertEquals("ACCEPT", rationale.btYes.getText().toString());
        rationale.btYes.performClick();
        // A different request object means the app asked for the permission again after ACCEPT was
        // pressed.
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    private static void assertGoesToSettings(Activity main) {
        refuse(main, false).btYes.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + main.getPackageName(), intent.getDataString());
    }

    @Test
    public void storageRefusedAsksAgainOrClosesOrSendsToSettings() throws Exception {
        // Storage is denied while a photo exists, and the test checks that GetFirstImageTask
        // logged nothing before the permission was answered.
        shadowOf(mApp).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo("p.jpg", 40, 40, 1000L);
        MainActivity main = start();
        assertTrue(ShadowLog.getLogsForTag("GetFirstImageTask").isEmpty());
        assertAsksAgain(main, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(main.isFinishing());
        // A second refusal with rationale, answered with No, must close the main screen.
        refuse(main, true).btNo.performClick();
        assertTrue(main.isFinishing());

        // A fresh start asks again because storage is still denied; a refusal without rationale
        // leads to the settings page, and the screen also finishes.
        main = start();
        assertGoesToSettings(main);
        assertTrue(main.isFinishing());
    }

    private static Bitmap shown(Activity main) throws InterruptedException {
        ImageView cell = (ImageView) main.findViewById(R.id.iv_yourphoto);
        Bitmap shown = null;
        // Polls up to 250 times with 20 ms sleeps, about 5 s, while there is no bitmap yet or the
        // shown bitmap is 48 pixels wide, because the image is loaded off the main thread.
        for (int i = 0; i < 250 && (shown == null || shown.getWidth() == 48); i++) {
            idle();
            Thread.sleep(20);
            shown = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        }
        return shown;
    }

    @Test
    public void yourPhotoShowsTheNewestPhotoElseTheAppIcon() throws Exception {
        MainActivity main = start();
        BitmapFactory.Options icon = new BitmapFactory.Options();
        // sameAs compares the bitmap config as well as the pixels, so the icon is decoded as
        // RGB_565 for the comparison to pass.
        icon.inPreferredConfig = Bitmap.Config.RGB_565;
        assertTrue(shown(main).sameAs(BitmapFactory.decodeStream(mApp.getResources().openRawResource(R.drawable.ic_icon), null, icon)));

        // Times 1000000 and 2000000 make new.jpg the newest; the tag must name it, and a width of
        // 64 shows that this photo is the one drawn.
        photo("old.jpg", 50, 30, 1000000L);
        File newest = photo("new.jpg", 64, 36, 2000000L);
        main = start();
        assertEquals("file://" + newest.getAbsolutePath(), main.findViewById(R.id.iv_yourphoto).getTag());
        assertEquals(64, shown(main).getWidth());
    }

    @Test
    public void promotedAppsFromServerElseKeptAnswerOpenStorePage() throws Exception {
        assertApps(start(), R.id.recyclerview_list_tools);
        // After every request returns 500 with an empty body, a fresh start must still list the
        // same three apps from the answer kept by the earlier start.
        answerAll(500, "");
        assertApps(start(), R.id.recyclerview_list_tools);
    }

    @Test
    public void editGalleryPicksAPhotoForTheEffectScreen() {
        MainActivity main = start();
        main.findViewById(R.id.ll_edit).performClick();
        ((ChoosePhotoFromCameraOrGalleryDialog) latest()).btNo.performClick();
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEffect(main, photo.toString(), false);
    }

    private static void chooseCamera(Activity main) {
        main.findViewById(R.id.ll_edit).performClick();
        // Yes in the same dialog chooses the camera.
        latest().btYes.performClick();
    }

    @Test
    public void cameraTakesAPhotoIntoTheFolderForTheEffectScreen() {
        // With CAMERA granted, choosing the camera starts CustomCameraActivity for result 808
        // without asking for the permission.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = start();
        chooseCamera(main);
        IntentForResult camera = forResult(main, CustomCameraActivity.class, 808);

        Activity custom = Robolectric.buildActivity(CustomCameraActivity.class, camera.intent).setup().get();
        // Capturing finishes the camera screen with a result whose "data" is the path of a new
        // file inside the MConfig.createFolders() folder.
        custom.findViewById(R.id.bt_capture).performClick();
        assertTrue(custom.isFinishing());
        Intent result = shadowOf(custom).getResultIntent();
        File taken = new File(result.getStringExtra("data"));
        assertTrue(taken.isFile());
        assertEquals(MConfig.createFolders(), taken.getParentFile());

        shadowOf(main).receiveResult(camera.intent, shadowOf(custom).getResultCode(), result);
        // Main turns that path into a file URI and starts the effect screen with camera true.
        assertEffect(main, Uri.fromFile(taken).toString(), true);
    }

    @Test
    public void cameraRefusedAsksAgainOrSendsToSettings() {
        // Here CAMERA is not granted, so choosing the camera asks for it; unlike the storage case,
        // the settings path leaves the main screen open.
        MainActivity main = start();
        chooseCamera(main);
        assertAsksAgain(main, Manifest.permission.CAMERA);
        assertGoesToSettings(main);
        assertFalse(main.isFinishing());
    }

    @Test
    public void galleryShowsOwnPhotosNewestFirstAndOpensTheTappedOne() throws Exception {
        // Times 1000000, 3000000 and 2000000 give the order b, c, a, so position 0 must be b.jpg
        // and position 1 c.jpg.
        photo("a.jpg", 40, 40, 1000000L);
        File newest = photo("b.jpg", 40, 40, 3000000L);
        String middle = "file://" + photo("c.jpg", 40, 40, 2000000L).getAbsolutePath();
        MainActivity main = start();
        main.findViewById(R.id.ll_gallery_cell).performClick();
        IntentForResult gallery = forResult(main, GalleryActivity.class, 13);
        // A canceled gallery result must start nothing further.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        GalleryActivity screen = Robolectric.buildActivity(GalleryActivity.class, gallery.intent).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.gv_photos);
        assertEquals(3, grid.getCount());
        assertEquals("file://" + newest.getAbsolutePath(), grid.getItemAtPosition(0));
        assertEquals(middle, grid.getItemAtPosition(1));
        // Tapping position 1 finishes the gallery with a result that main must turn into the
        // effect screen for c.jpg, with camera false.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(gallery.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEffect(main, middle, false);
    }

    @Test
    public void shopListsTheAppsAndOpensTheirStorePage() {
        // The shop cell opens the ads list screen, which must show the same three apps and open
        // their store pages.
        assertApps(open(start(), R.id.ll_shop_cell, JalvoVoListAdsActivity.class), R.id.rv_list_ads);
    }

    @Test
    public void settingsOpensWithTheVersionLine() {
        Activity screen = open(start(), R.id.iv_settings, SettingActivity.class);
        assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.tv_version_name)).getText().toString());
    }

    @Test
    public void tappingTheCoverSlidesItAway() {
        View cover = start().findViewById(R.id.fl_cover);
        // The click starts a slide, so the cover stays visible until the clock moves 1100 ms.
        cover.performClick();
        assertEquals(View.VISIBLE, cover.getVisibility());
        idleFor(1100);
        assertEquals(View.GONE, cover.getVisibility());
    }

    private static YesNoDialog back(Activity main) {
        // Back first shows a plain Dialog, checked by exact class; after 500 ms a YesNoDialog
        // subclass must be the newest dialog and be showing, and it is returned.
        main.onBackPressed();
        assertEquals(Dialog.class, ShadowDialog.getLatestDialog().getClass());
        idleFor(500);
        assertTrue(latest().isShowing());
        return latest();
    }

    private static ExitDialogGridView backToExitDialog(Activity main) {
        // When the network answers, the dialog that follows back must be the exit grid, holding
        // three apps.
        ExitDialogGridView exit = (ExitDialogGridView) back(main);
        assertEquals(3, ((GridView) exit.findViewById(R.id.gv_apps)).getCount());
        return exit;
    }

    @Test
    public void backShowsExitAdThenVoteOrExitDialogAndRefreshesTheList() {
        MainActivity main = start();
        ((VoteAppDialog) back(main)).btYes.performClick();
        assertStore(main, main.getPackageName());

        ConnectivityManager network = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network and a kept answer that lists one app, closing the dialog with No
        // must reload the list from that answer, leaving one entry.
        shadowOf(network).setActiveNetworkInfo(null);
        MConfig.setAdsRespondeOffline(mApp, "{\"apps\": [{\"name\": \"n\", \"icon\": \"\", \"package\": \"p\"}]}");
        back(main).btNo.performClick();
        assertEquals(1, listed(main));
        // Back online, the next back must give the exit grid, and No must reload the list to three
        // entries.
        shadowOf(network).setActiveNetworkInfo(online);
        backToExitDialog(main).btNo.performClick();
        assertEquals(3, listed(main));
        assertFalse(main.isFinishing());
        // The dialog from the third back must close the main screen through its Yes button.
        back(main).btYes.performClick();
        assertTrue(main.isFinishing());
    }

    private static int listed(Activity main) {
        return ((ViewGroup) main.findViewById(R.id.recyclerview_list_tools)).getChildCount();
    }

    private SharedPreferences kept() {
        // MConfig keeps its values in the "mconfig" preferences file; mode 0 is MODE_PRIVATE.
        return mApp.getSharedPreferences("mconfig", 0);
    }

    @Test
    public void startUpKeepsAdOrderAndSuccessfulVideoCreator() throws Exception {
        start();
        // Starting must save ads_order and video_creator from the default network answers.
        assertTrue(kept().getString("ads_order", "").contains("mopub"));
        assertTrue(kept().getString("video_creator", "").contains("com.example.videocreator"));
        // With the key removed, a start whose answer has success 0 must not save it again.
        kept().edit().remove("video_creator").commit();
        answerAll(200, "{\"success\":0,\"ads_package\":\"p\"}");
        start();
        assertFalse(kept().contains("video_creator"));
    }

    @Test
    public void videoCreatorWithoutPackageNotKept() throws Exception {
        // success 1 without an ads_package must leave video_creator unset.
        answerAll(200, "{\"success\":1}");
        start();
        assertFalse(kept().contains("video_creator"));
    }

    @Test
    public void malformedAnswersKeepNothingAndBackStillWorks() throws Exception {
        // A non-JSON answer keeps nothing; back then shows no dialog at once, and a VoteAppDialog
        // 500 ms later.
        answerAll(200, "<html>");
        MainActivity main = start();
        assertFalse(kept().contains("video_creator"));
        main.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(500);
        assertTrue(latest() instanceof VoteAppDialog);
    }

    private static int adFailures() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADMOB")) {
            // Each failed native-ad load logs this message under ADMOB, so the count equals the
            // number of failed attempts.
            if (item.msg.equals("Start load StartApp instead")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void nativeAdNoFillLoggedAndAskedAgainEvery35sWhileShown() {
        start();
        // One failure at start and one more every 35000 ms; while the screen is paused, 70000 ms
        // must add none.
        assertEquals(1, adFailures());
        idleFor(35000);
        assertEquals(2, adFailures());
        idleFor(35000);
        assertEquals(3, adFailures());
        mMain.pause();
        idleFor(70000);
        assertEquals(3, adFailures());
    }

    @Test
    public void voteOpensTheStorePageOfThisApp() {
        MainActivity main = start();
        // The vote button must open this app's own store page.
        main.findViewById(R.id.bt_vote).performClick();
        assertStore(main, main.getPackageName());
    }
}
