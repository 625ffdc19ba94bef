/*
 * Sets up the shared ImageLoader with its default configuration when the app process starts.
 */
package allavel.photo.frame.pro.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Initialises ImageLoader once, before any screen uses it.
 */
public class MApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The isInited check keeps the singleton from being set up a second time.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }
}
