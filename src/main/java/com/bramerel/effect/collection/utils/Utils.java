/*
 * Shows the app's ads: a full-screen exit cover, and one promoted app drawn from the last list
 * MConfig kept. A tap on either opens the store through MConfig.voteApp.
 */
package com.bramerel.effect.collection.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.effect.collection.models.ExitObject;
import com.bramerel.effect.collection.models.JalvoVoAppModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Random;
import java.util.Vector;

import allavel.photo.frame.pro.application.ImageLoaderConfig;

public class Utils {

    /**
     * Shows the exit ad's cover full screen; a tap opens its store page and closes it.
     */
    public static void showJalvoVoAds(final Activity activity, final ExitObject exit) {
        // A bare ImageView is the dialog's only content, so the tap listener covers the whole
        // screen.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView ivCover = new ImageView(activity);
        dialog.setContentView(ivCover);
        ImageLoader.getInstance().displayImage(exit.getAdsCoverUrl(), ivCover, ImageLoaderConfig.getDisplayConfig());
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through voteApp, so if the exit ad names this app's own package, the app is
                // also marked as rated.
                MConfig.voteApp(activity, exit.getPackageName());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows one promoted app, picked at random from the kept answer, in those views; with none
     * kept both views are hidden.
     */
    public static void showRandomIconAds(Activity activity, ImageView ivIcon, TextView tvName) {
        Vector<JalvoVoAppModel> apps = new Vector<>();
        // Reads the kept answer instead of the network, so this works offline. Before any answer
        // is kept, the default "{}" has no apps array and parses to an empty list.
        MParser.parseListAdsModel(activity, MConfig.getAdsRespondeOffline(activity), apps);
        if (apps.isEmpty()) {
            ivIcon.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            return;
        }
        // Each call picks anew: with three apps, nextInt(3) yields 0, 1 or 2 with equal chance.
        JalvoVoAppModel app = apps.get(new Random().nextInt(apps.size()));
        ImageLoader.getInstance().displayImage(app.getIcon(), ivIcon, ImageLoaderConfig.getDisplayConfig());
        tvName.setText(app.getName());
        // One listener is shared by the icon and the name, so a tap on either opens the same app.
        View.OnClickListener openStore = getOpenStoreListener(activity, app);
        ivIcon.setOnClickListener(openStore);
        tvName.setOnClickListener(openStore);
    }

    /**
     * A click listener that opens the app's store page.
     */
    public static View.OnClickListener getOpenStoreListener(final Context context, final JalvoVoAppModel app) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the app as rated when the package is this app's own, as voteApp does for
                // any caller.
                MConfig.voteApp(context, app.getPackageName());
            }
        };
    }
}
