package com.bramerel.effect.collection.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.bramerel.effect.collection.models.ImageInfo;
import com.bramerel.effect.lib.NativeConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import allavel.photo.editor.beauty.camera.R;

public class MConfig {
    private static final String PREFS = "mconfig";
    private static final String KEY_APP_MODE = "app_mode";
    private static final String KEY_VOTED = "voted";
    private static final String KEY_ADS_OFFLINE = "ads_offline";
    private static final String KEY_ADS_ORDER = "ads_order";
    private static final String KEY_VIDEO_CREATOR = "video_creator";
    private static final String KEY_ACTIVE_EFFECTS = "active_effects";
    /**
     * Overrides the ad server address of R.string.ads_server.
     */
    public static final String KEY_ADS_SERVER = "ads_server";

    public enum AppMode {
        GOOGLEPLAY, APPSTOREVN, OTHER
    }

    public static AppMode appMode = AppMode.OTHER;

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Makes, when missing, and returns the app's folder: Pictures/FOLDER_NAME.
     */
    public static File createFolders() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                NativeConfig.FOLDER_NAME);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * The image files of the app's folder, newest first.
     */
    public static List<File> getImages() {
        List<File> images = new ArrayList<File>();
        File[] files = createFolders().listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    images.add(file);
                }
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return images;
    }

    /**
     * The newest image of the app's folder, or null when there is none. Its file path keeps its
     * spaces: ImageLoader reads the path of a file:// string without decoding it.
     */
    public static ImageInfo getFirstImage() {
        List<File> images = getImages();
        return images.isEmpty() ? null : new ImageInfo("file://" + images.get(0).getAbsolutePath());
    }

    public static boolean getConnectionStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the store page of that package. Opening this app's own page counts as rating it.
     */
    public static void voteApp(Context context, String packageName) {
        if (context.getPackageName().equals(packageName)) {
            getPrefs(context).edit().putBoolean(KEY_VOTED, true).apply();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    /**
     * True until the user has rated the app.
     */
    public static boolean checkDisplayVoteAppMode(Context context) {
        return !getPrefs(context).getBoolean(KEY_VOTED, false);
    }

    /**
     * On the first launch works out which store installed the app and keeps it; later launches
     * read it back.
     */
    public static void getOlalaPackageFirstTime(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String mode = prefs.getString(KEY_APP_MODE, null);
        if (mode == null) {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (installer == null) {
                mode = AppMode.OTHER.name();
            } else if (installer.equals("com.android.vending")) {
                mode = AppMode.GOOGLEPLAY.name();
            } else {
                mode = AppMode.APPSTOREVN.name();
            }
            prefs.edit().putString(KEY_APP_MODE, mode).apply();
        }
        appMode = AppMode.valueOf(mode);
    }

    /**
     * The ad server's address: the setting KEY_ADS_SERVER, else R.string.ads_server.
     */
    public static String getAdsServer(Context context) {
        return getPrefs(context).getString(KEY_ADS_SERVER, context.getString(R.string.ads_server));
    }

    /**
     * The last list of promoted apps that the ad server sent; before any, an empty list.
     */
    public static String getAdsRespondeOffline(Context context) {
        return getPrefs(context).getString(KEY_ADS_OFFLINE, "{}");
    }

    public static void setAdsRespondeOffline(Context context, String json) {
        getPrefs(context).edit().putString(KEY_ADS_OFFLINE, json).apply();
    }

    public static void setAdsOrder(Context context, String json) {
        getPrefs(context).edit().putString(KEY_ADS_ORDER, json).apply();
    }

    public static void setVideoCreatorJSON(Context context, String json) {
        getPrefs(context).edit().putString(KEY_VIDEO_CREATOR, json).apply();
    }

    /**
     * The positions of the active effects, each as "[i]".
     */
    public static String getListActiveEffectPosition(Context context) {
        return getPrefs(context).getString(KEY_ACTIVE_EFFECTS, "");
    }

    public static void addActiveEffectPosition(Context context, int position) {
        String list = getListActiveEffectPosition(context);
        if (!list.contains("[" + position + "]")) {
            getPrefs(context).edit().putString(KEY_ACTIVE_EFFECTS, list + "[" + position + "]").apply();
        }
    }

    /**
     * True when the photo's EXIF orientation turns it by 90 or 270 degrees.
     */
    public static boolean isImageRotate90(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            return orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270;
        } catch (IOException e) {
            return false;
        }
    }
}
