/*
 * Robolectric tests call MConfig, Util, PathUtil, MParser, MAsyncTask, the network tasks and
 * MagicImageFilterTools directly, without any screen. Photos go through the photo helper into the
 * folder returned by MConfig.createFolders(), kept values live in the "mconfig" preferences, and
 * answerAll sets the status and body that every request returns.
 */
package com.bramerel.effect.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static image_effect.old_effects.GPUImageFilter.FilterType.*;

import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.bramerel.effect.collection.models.JalvoVoAppModel;
import com.bramerel.effect.collection.tasks.GetAdsAvailableTask;
import com.bramerel.effect.collection.tasks.GetAdsExitTask;
import com.bramerel.effect.collection.tasks.GetAppForAdsTask;
import com.bramerel.effect.collection.tasks.MAsyncTask;
import com.bramerel.effect.collection.tools.MagicImageFilterTools;
import com.bramerel.effect.collection.tools.MagicImageFilterTools.FilterAdjuster;
import com.bramerel.effect.collection.tools.Util;
import com.bramerel.effect.collection.utils.MConfig;
import com.bramerel.effect.collection.utils.MConfig.AppMode;
import com.bramerel.effect.collection.utils.MParser;
import com.bramerel.effect.collection.utils.PathUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import image_effect.old_effects.GPUImageFilter;
import image_effect.old_effects.GPUImageFilter.FilterType;
import image_effect.old_effects.GPUImageVignetteFilter;

public class RulesTest extends AppTest {

    @Test
    public void firstImageIsTheNewestImageFile() throws Exception {
        // An empty folder gives null.
        assertNull(MConfig.getFirstImage());
        photo("old.jpg", 4, 4, 1000000L);
        File newest = photo("my photo.jpg", 4, 4, 2000000L);
        // A later non-image file must be skipped, and the space in "my photo.jpg" must appear as
        // is in the returned file path.
        File text = new File(MConfig.createFolders(), "notes.txt");
        text.createNewFile();
        text.setLastModified(3000000L);
        assertEquals("file://" + newest.getAbsolutePath(), MConfig.getFirstImage().filePath);
    }

    @Test
    public void photoSizeRotationAndPath() throws Exception {
        File file = photo("a.jpg", 30, 20, 1000000L);
        File none = new File(file.getParent(), "none.jpg");
        Uri uri = Uri.fromFile(file);
        assertEquals(30, Util.getImageInfo(mApp, uri).outWidth);
        assertEquals(20, Util.getImageInfo(mApp, uri).outHeight);
        // A missing file gives null info instead of a size.
        assertNull(Util.getImageInfo(mApp, Uri.fromFile(none)));
        // EXIF orientations 6 and 8 (90 and 270 degrees) count as rotated; 1 (normal) does not.
        String[] orientations = {"6", "8", "1"};
        for (int i = 0; i < 3; i++) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientations[i]);
            exif.saveAttributes();
            assertEquals(i < 2, MConfig.isImageRotate90(file.getAbsolutePath()));
        }
        assertFalse(MConfig.isImageRotate90(none.getPath()));
        assertEquals(file.getAbsolutePath(), PathUtil.getPath(mApp, uri));
        // A URI that is neither a file nor content URI must give null.
        assertNull(PathUtil.getPath(mApp, Uri.parse("http://127.0.0.1/a.jpg")));
    }

    @Test
    public void storeOfTheFirstLaunchIsKept() {
        // The Play Store installer maps to GOOGLEPLAY, "vn.appstore" to APPSTOREVN and no
        // installer to OTHER.
        String[] installers = {"com.android.vending", "vn.appstore", null};
        AppMode[] modes = {AppMode.GOOGLEPLAY, AppMode.APPSTOREVN, AppMode.OTHER};
        PackageManager manager = mApp.getPackageManager();
        for (int i = 0; i < 3; i++) {
            mApp.getSharedPreferences("mconfig", 0).edit().clear().commit();
            manager.setInstallerPackageName(mApp.getPackageName(), installers[i]);
            MConfig.getOlalaPackageFirstTime(mApp);
            assertEquals(modes[i], MConfig.appMode);
            // Preferences are cleared each round, and the mode found first must survive a change
            // of installer.
            manager.setInstallerPackageName(mApp.getPackageName(), installers[(i + 1) % 3]);
            MConfig.getOlalaPackageFirstTime(mApp);
            assertEquals(modes[i], MConfig.appMode);
        }
    }

    @Test
    public void votesAndActiveEffectsAreKeptOnce() {
        // Voting for another app keeps the vote prompt; voting for this app's own package turns it
        // off.
        MConfig.voteApp(mApp, "com.example.redcircle");
        assertTrue(MConfig.checkDisplayVoteAppMode(mApp));
        MConfig.voteApp(mApp, mApp.getPackageName());
        assertFalse(MConfig.checkDisplayVoteAppMode(mApp));
        // Adding 1 twice keeps a single entry, and entries stay in the order they were added.
        MConfig.addActiveEffectPosition(mApp, 13);
        MConfig.addActiveEffectPosition(mApp, 1);
        MConfig.addActiveEffectPosition(mApp, 1);
        assertEquals("[13][1]", MConfig.getListActiveEffectPosition(mApp));
    }

    @Test
    public void taskShowsItsProgressAndLogsAFailingPost() throws Exception {
        final ProgressBar bar = new ProgressBar(mApp);
        bar.setVisibility(View.GONE);
        MAsyncTask task = new MAsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                // The result must be VISIBLE, so the bar from the pre-execute delegate was shown
                // before the background work ran.
                return bar.getVisibility();
            }
        };
        task.setOnPreExecuteDelegate(new MAsyncTask.OnPreExecuteDelegate() {
            @Override
            public ProgressBar actionPre(MAsyncTask mAsyncTask) {
                return bar;
            }
        });
        task.setOnPostExecuteDelegate(new MAsyncTask.OnPostExecuteDelegate() {
            @Override
            public void actionPost(MAsyncTask mAsyncTask, Object result) throws Exception {
                throw new Exception("post broke");
            }
        });
        assertEquals(View.VISIBLE, task.execute().get());
        idle();
        // The bar is hidden again even though the post delegate throws, and the thrown message is
        // logged under the empty tag.
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("").get(0).msg.contains("post broke"));
    }

    @Test
    public void badAnswersLeaveTheAppList() throws Exception {
        // With bad answers, GetAppForAdsTask must leave the kept "{}" untouched.
        answerAll(200, "{bad");
        MConfig.setAdsRespondeOffline(mApp, "{}");
        Vector<JalvoVoAppModel> apps = new Vector<>();
        apps.add(new JalvoVoAppModel("a", "b", "c"));
        new GetAppForAdsTask(mApp, apps).execute();
        idle();
        assertEquals("{}", MConfig.getAdsRespondeOffline(mApp));
        // After all four answers, empty, broken, empty object and one valid app with one empty
        // entry, the list must hold exactly one app.
        String[] answers = {"", "{bad", "{}", "{'apps':[{'name':'n','icon':'i','package':'p'},{}]}"};
        for (String answer : answers) {
            MParser.parseListAdsModel(mApp, answer, apps);
        }
        assertEquals(1, apps.size());
    }

    @Test
    public void malformedAnswersGiveNull() throws Exception {
        answerAll(200, "oops");
        // Non-JSON answers make both tasks return null instead of throwing.
        assertNull(new GetAdsExitTask(mApp).execute().get());
        assertNull(new GetAdsAvailableTask(mApp).execute().get());
    }

    @Test
    public void toolsAndEffectsGiveTheirFilters() {
        MagicImageFilterTools tools = new MagicImageFilterTools();
        String[] names = {"Brightness", "Contrast", "Saturation", "Sharpness", "Shadows", "Warmth", "Vignette"};
        FilterType[] types = {BRIGHTNESS, CONTRAST, SATURATION, SHARPEN, HIGHLIGHT_SHADOW, WHITE_BALANCE, VIGNETTE};
        // There are seven tools in a fixed order with matching filter types, and adjusting each to
        // 100 must not throw.
        assertEquals(7, tools.listTools.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(names[i], tools.listTools.get(i).getName());
            GPUImageFilter filter = tools.createFilterForType(mApp, types[i]);
            assertEquals(types[i], filter.filterType);
            new FilterAdjuster(filter).adjust(100);
        }
        GPUImageVignetteFilter vignette = (GPUImageVignetteFilter) tools.createFilterForType(mApp, VIGNETTE);
        // Vignette start must be 0.75 at 0 and 0.25 at 100.
        new FilterAdjuster(vignette).adjust(0);
        assertEquals(0.75f, vignette.getVignetteStart(), 0.001f);
        new FilterAdjuster(vignette).adjust(100);
        assertEquals(0.25f, vignette.getVignetteStart(), 0.001f);
        Set<Class<?>> classes = new HashSet<>();
        // Each effect must give an EFFECTS filter that cannot be adjusted, and no two effects may
        // share a filter class.
        for (MagicImageFilterTools.Effect effect : tools.listEffects) {
            GPUImageFilter filter = tools.createFilterForType(mApp, effect.getFilterType());
            assertEquals(EFFECTS, filter.filterType);
            assertFalse(new FilterAdjuster(filter).canAdjust());
            classes.add(filter.getClass());
        }
        assertEquals(tools.listEffects.size(), classes.size());
    }
}
