/*
 * Supplies Universal Image Loader display options and a loading listener for image views.
 * getDisplayConfig builds one options object on first call and returns that same object afterward.
 * The null-on-fail variant builds a fresh object on each call and sets no failure placeholder.
 * Both variants decode as RGB_565, scale exactly, honor EXIF orientation, and cache on disk but
 * not in memory. The listener animates each view once its image has loaded. It picks the animation
 * by whether the view carries a tag.
 */
package allavel.photo.frame.pro.application;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import allavel.photo.editor.beauty.camera.R;

public class ImageLoaderConfig {
    private static DisplayImageOptions options;

    public static DisplayImageOptions getDisplayConfig() {
        // The options are built on first use and reused afterward, so later calls share one
        // instance.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.ic_launcher)
                    .showImageOnLoading(R.drawable.ic_loading)
                    .showImageOnFail(R.drawable.ic_smile)
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return options;
    }

    /**
     * showImageOnFail is left out, so a failed load gets no fail placeholder. Each call returns a
     * new object rather than the cached one.
     */
    public static DisplayImageOptions getDisplayConfigWithNullOnFailImage() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnLoading(R.drawable.ic_loading)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static ImageLoadingListener getImageLoadingListener() {
        return new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A view with no tag under R.string.data gets a 1000 ms fade from 30% to full
                // opacity. A tagged view gets a 300 ms grow instead.
                if (view.getTag(R.string.data) == null) {
                    AlphaAnimation fadeImage = new AlphaAnimation(0.3f, 1.0f);
                    fadeImage.setDuration(1000);
                    fadeImage.setInterpolator(new DecelerateInterpolator());
                    view.startAnimation(fadeImage);
                } else {
                    // X scales from 0 to 1 while Y stays at 1, pivoting at 0.5 of the view's own
                    // size. As a result, the image widens outward from its horizontal center.
                    ScaleAnimation growImage =
                            new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                    0.5f);
                    growImage.setDuration(300);
                    growImage.setInterpolator(new DecelerateInterpolator());
                    view.startAnimation(growImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };
    }
}
