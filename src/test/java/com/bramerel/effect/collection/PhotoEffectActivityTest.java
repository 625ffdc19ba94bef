/*
 * Robolectric tests for PhotoEffectActivity, started with a file URI in "data" and camera false,
 * cover photo sizing, the tool sliders, effect download and choice, saving, back handling and the
 * icon ad. The helpers look views up by id: item takes a list child, click waits 600 ms after a
 * tap, and applied searches the GPUImageView's filter group for a filter class. mScreen holds the
 * latest controller so a test can drive the screen to destroy. Saving completes off the main
 * thread, so dialogAfter polls with real sleeps while idling the looper.
 */
package com.bramerel.effect.collection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramerel.effect.collection.dialog.DownloadFilterDialog;
import com.bramerel.effect.collection.dialog.SaveImageSuccessfullyDialog;
import com.bramerel.effect.collection.dialog.SuccessDialog;
import com.bramerel.effect.collection.dialog.WarningDialog;
import com.bramerel.effect.collection.utils.MConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import allavel.photo.editor.beauty.camera.R;
import image_effect.old_effects.GPUImageBrightnessFilter;
import image_effect.old_effects.GPUImageFilter;
import image_effect.old_effects.GPUImageFilterGroup;
import image_effect.old_effects.GPUImageGrayscaleFilter;
import image_effect.old_effects.GPUImageSepiaFilter;
import image_effect.old_effects.GPUImageView;

public class PhotoEffectActivityTest extends AppTest {
    private ActivityController<PhotoEffectActivity> mScreen;

    private PhotoEffectActivity start(File photo) {
        Intent intent = new Intent(mApp, PhotoEffectActivity.class)
                .putExtra("data", "file://" + photo.getAbsolutePath()).putExtra("camera", false);
        mScreen = Robolectric.buildActivity(PhotoEffectActivity.class, intent).setup();
        idle();
        return mScreen.get();
    }

    private PhotoEffectActivity start() throws Exception {
        // Default source is a 40x20 photo.
        return start(photo("p.jpg", 40, 20, 1000L));
    }

    private static View item(Activity a, int list, int position) {
        return ((ViewGroup) a.findViewById(list)).getChildAt(position);
    }

    private static void click(View view) {
        view.performClick();
        // 600 ms lets panel show and hide animations finish before the next check.
        idleFor(600);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static int icon(Activity a, int position) {
        return item(a, R.id.recyclerview_list_effects, position).findViewById(R.id.iv_download_icon).getVisibility();
    }

    private static GPUImageFilter applied(Activity a, Class<?> type) {
        // The view's filter is a GPUImageFilterGroup; null is returned when it holds no filter of
        // the given class.
        GPUImageFilterGroup group = (GPUImageFilterGroup) ((GPUImageView) a.findViewById(R.id.gpuimage)).getFilter();
        for (GPUImageFilter filter : group.getFilters()) {
            if (type.isInstance(filter)) {
                return filter;
            }
        }
        return null;
    }

    private static Dialog dialogAfter(Dialog old) throws InterruptedException {
        // Waits up to 100 rounds of 50 ms, about 5 s, while the newest dialog is still old and old
        // is null or still showing; with old null it waits for the first dialog, and it may return
        // old unchanged.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == old && (old == null || old.isShowing()); i++) {
            Thread.sleep(50);
            idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void photoFitsItsHolderAndPressingShowsTheOriginal() throws Exception {
        // EXIF rotate-90 makes r.jpg display as 200x400, while l.jpg stays 400x200.
        File rotated = photo("r.jpg", 400, 200, 1000L);
        ExifInterface exif = new ExifInterface(rotated.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        File[] photos = {photo("l.jpg", 400, 200, 2000L), rotated};
        PhotoEffectActivity a = null;
        for (int i = 0; i < 2; i++) {
            a = start(photos[i]);
            View holder = a.findViewById(R.id.fl_image_holder);
            int margin = (int) a.getResources().getDimension(R.dimen.large);
            // The free area is the holder minus the large margin; the wide photo takes width w and
            // height w/2, and the rotated one takes height h and width h/2, so a w of 400 gives
            // 400x200.
            int w = holder.getMeasuredWidth() - margin, h = holder.getMeasuredHeight() - margin;
            ViewGroup.LayoutParams params = a.findViewById(R.id.gpuimage).getLayoutParams();
            assertEquals(i == 0 ? w : h / 2, params.width);
            assertEquals(i == 0 ? w / 2 : h, params.height);
            // The original-image view shares the same LayoutParams object, so both views always
            // have the same size.
            assertSame(params, a.findViewById(R.id.iv_original_image).getLayoutParams());
        }
        View view = a.findViewById(R.id.gpuimage);
        // A press hides the filtered view so the original beneath shows; lifting the finger shows
        // the filtered view again.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.INVISIBLE, view.getVisibility());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void toolSliderDoneKeepsCancelAndBackRestore() throws Exception {
        PhotoEffectActivity a = start();
        SeekBar bar = (SeekBar) a.findViewById(R.id.seekBar);
        String[] names = {"BRIGHTNESS", "CONTRAST", "SATURATION", "SHARPNESS", "SHADOWS", "WARMTH", "VIGNETTE"};
        click(a.findViewById(R.id.ll_tools_button));
        for (int i = 0; i < 7; i++) {
            item(a, R.id.recyclerview_list_tools, i).performClick();
            assertEquals(names[i], text(a, R.id.tv_tool_name));
            idleFor(600);
            assertEquals(View.GONE, shown(a, R.id.ll_tools_holder));
            // The display shows progress minus 50, so 60 shows "10" and 66 shows "16"; brightness
            // at progress 60 must be 0.2.
            bar.setProgress(60 + i);
            assertEquals("" + (10 + i), text(a, R.id.tv_progress_display));
            click(a.findViewById(R.id.ll_done_seekbar));
            assertEquals(View.VISIBLE, shown(a, R.id.ll_tools_holder));
        }
        GPUImageBrightnessFilter brightness = (GPUImageBrightnessFilter) applied(a, GPUImageBrightnessFilter.class);
        assertEquals(0.2f, brightness.getBrightness(), 0.001f);
        // Reopening each tool must restore its kept progress; after moving it to 5, cancel on even
        // tools and back on odd tools must restore the display and leave brightness at 0.2.
        for (int i = 0; i < 7; i++) {
            click(item(a, R.id.recyclerview_list_tools, i));
            assertEquals(60 + i, bar.getProgress());
            bar.setProgress(5);
            if (i % 2 == 0) {
                click(a.findViewById(R.id.ll_cancel_seekbar));
            } else {
                a.onBackPressed();
                idleFor(600);
            }
            assertEquals("" + (10 + i), text(a, R.id.tv_progress_display));
            assertEquals(View.VISIBLE, shown(a, R.id.ll_tools_holder));
        }
        assertEquals(0.2f, brightness.getBrightness(), 0.001f);
    }

    @Test
    public void effectsApplyDownloadAndWarnOffline() throws Exception {
        // Marking position 1 active lets it apply at once, while position 0 first asks through
        // DownloadFilterDialog; the loop tries 1, then 0.
        MConfig.addActiveEffectPosition(mApp, 1);
        PhotoEffectActivity a = start();
        int list = R.id.recyclerview_list_effects;
        click(a.findViewById(R.id.ll_filters_button));
        assertEquals(View.VISIBLE, shown(a, R.id.ll_effects_holder));
        for (int chosen = 1; chosen >= 0; chosen--) {
            click(item(a, list, chosen));
            if (chosen == 0) {
                click(((DownloadFilterDialog) ShadowDialog.getLatestDialog()).btYes);
            }
            // After the download the icon of position 0 is gone; grayscale must be applied only
            // for 1, sepia only for 0, and only the chosen item may have a non-zero background
            // colour.
            assertEquals(chosen == 0, icon(a, 0) == View.GONE);
            assertEquals(chosen == 1, applied(a, GPUImageGrayscaleFilter.class) != null);
            assertEquals(chosen == 0, applied(a, GPUImageSepiaFilter.class) != null);
            for (int i = 0; i < 4; i++) {
                ColorDrawable back = (ColorDrawable) item(a, list, i).findViewById(R.id.ll_effect_holder).getBackground();
                assertEquals(i == chosen, back.getColor() != 0);
            }
        }
        // Active positions are kept in the order they became active.
        assertEquals("[1][0]", MConfig.getListActiveEffectPosition(mApp));
        a = start();
        click(a.findViewById(R.id.ll_filters_button));
        assertEquals(View.GONE, icon(a, 0));
        assertEquals(View.VISIBLE, icon(a, 2));
        // Offline, tapping the not-downloaded position 2 must show a warning whose Yes opens
        // wireless settings, and the active list must stay unchanged.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        item(a, list, 2).performClick();
        WarningDialog warning = (WarningDialog) ShadowDialog.getLatestDialog();
        assertEquals("Go To Setting", warning.btYes.getText().toString());
        warning.btYes.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals("[1][0]", MConfig.getListActiveEffectPosition(mApp));
    }

    @Test
    public void saveWritesThePhotoShowsSuccessThenTheSavedPhotoAndBackCloses() throws Exception {
        PhotoEffectActivity a = start();
        long before = System.currentTimeMillis();
        a.findViewById(R.id.iv_save).performClick();
        Dialog success = dialogAfter(null);
        assertTrue(success instanceof SuccessDialog && success.isShowing());
        File[] files = MConfig.createFolders().listFiles();
        // The folder must then hold p.jpg and the saved file, named photo_<ms>.jpg with ms taken
        // during the save; a width of 40 matches the source.
        assertEquals(2, files.length);
        File file = files[files[0].getName().equals("p.jpg") ? 1 : 0];
        long ms = Long.parseLong(file.getName().replaceAll("photo_(\\d+)\\.jpg", "$1"));
        assertTrue(ms >= before && ms <= System.currentTimeMillis());
        assertEquals(40, BitmapFactory.decodeFile(file.getPath()).getWidth());
        // Waiting past the success dialog returns it unchanged but hidden, so it closed without a
        // new dialog; 500 ms later the saved-photo dialog must show, and back must then finish the
        // screen.
        assertSame(success, dialogAfter(success));
        assertFalse(success.isShowing());
        idleFor(500);
        Dialog saved = ShadowDialog.getLatestDialog();
        assertTrue(saved instanceof SaveImageSuccessfullyDialog && saved.isShowing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void leavingWhileTheSuccessShowsOpensNothingMore() throws Exception {
        start().findViewById(R.id.iv_save).performClick();
        Dialog success = dialogAfter(null);
        // The screen is destroyed while the success dialog shows; after 4 s real time and 600 ms
        // of looper time, no newer dialog may appear.
        mScreen.pause().stop().destroy();
        Thread.sleep(4000);
        idleFor(600);
        assertSame(success, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backLeavesPanelsThenAsksBeforeQuittingUnsaved() throws Exception {
        PhotoEffectActivity a = start();
        int[] buttons = {R.id.ll_filters_button, R.id.ll_tools_button};
        for (int button : buttons) {
            // Opening either panel hides the filter-tools holder, and back must bring it back
            // without leaving the screen.
            click(a.findViewById(button));
            assertEquals(View.GONE, shown(a, R.id.ll_filter_tools_holder));
            a.onBackPressed();
            assertEquals(View.VISIBLE, shown(a, R.id.ll_filter_tools_holder));
        }
        // Back with no panel open must ask "Quit without saving?" and finish only on Yes.
        a.onBackPressed();
        WarningDialog dialog = (WarningDialog) ShadowDialog.getLatestDialog();
        assertEquals("Quit without saving?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(a.isFinishing());
        dialog.btYes.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void iconAdShowsAKeptAppAndOpensItsStorePage() throws Exception {
        PhotoEffectActivity a = start();
        // Without a kept ad answer both ad views stay hidden.
        assertEquals(View.GONE, shown(a, R.id.iv_ads));
        assertEquals(View.GONE, shown(a, R.id.tv_ads));
        String json = new String(Files.readAllBytes(Paths.get("stubs/adserver/apps.json")), "UTF-8");
        MConfig.setAdsRespondeOffline(mApp, json);
        a = start();
        String name = "\"" + text(a, R.id.tv_ads) + "\"";
        String store = json.replaceAll("(?s).*" + name + ".*?\"package\": \"([^\"]+)\".*", "market://details?id=$1");
        assertEquals(View.VISIBLE, shown(a, R.id.iv_ads));
        a.findViewById(R.id.iv_ads).performClick();
        assertEquals(store, shadowOf(a).getNextStartedActivity().getDataString());
    }
}
