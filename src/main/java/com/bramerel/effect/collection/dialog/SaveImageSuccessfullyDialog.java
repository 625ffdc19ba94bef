/*
 * Turns a YesNoDialog into a preview of a saved photo: it loads the image from its path, relabels
 * the yes button "Close" and hides the no button.
 */
package com.bramerel.effect.collection.dialog;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import allavel.photo.frame.pro.application.ImageLoaderConfig;

/** Shows the saved photo; its one button closes it. */
public class SaveImageSuccessfullyDialog extends YesNoDialog {

    public SaveImageSuccessfullyDialog(Context context, String imagePath) {
        super(context, "Saved photo", null);
        ivImage.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage("file://" + imagePath, ivImage, ImageLoaderConfig.getDisplayConfig());
        btYes.setText("Close");
        btNo.setVisibility(View.GONE);
    }
}
