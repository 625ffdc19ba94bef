/*
 * Static helpers for screen size, image bounds and dp-to-pixel conversion. screenWidth and
 * screenHeight stay 0 until setDimension has run.
 */
package com.bramerel.effect.collection.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.bramerel.effect.collection.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

public class Util {

	public static int screenWidth, screenHeight;

	public static void setDimension(WindowManager windowManager) {
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/**
	 * The image's size (outWidth, outHeight) read without decoding it, or null when it can't be read.
	 */
	public static BitmapFactory.Options getImageInfo(Context context, Uri uri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds are filled in, so no pixels are allocated; callers read outWidth and
		// outHeight from the returned options.
		options.inJustDecodeBounds = true;
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			// The inner finally closes the stream even when decoding throws; an IOException from
			// opening or closing makes the method return null.
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Logger.e(Util.class, "CONCRETE | getImageInfo | Cannot read " + uri + ": " + e.getMessage());
			return null;
		}
		return options;
	}

	public static int getPixelsFromDPs(Activity activity, int dps) {
		// Scales by the display density and truncates: 10 dp at density 1.5 gives 15 pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, activity.getResources().getDisplayMetrics());
	}
}
