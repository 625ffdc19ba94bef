package com.bramerel.effect.collection.tasks;

import com.bramerel.effect.collection.utils.MConfig;

/**
 * Finds the newest photo of the app's folder: an ImageInfo, or null when there is none.
 */
public class GetFirstImageTask extends MAsyncTask {

    @Override
    protected Object doInBackground(Object... params) {
        return MConfig.getFirstImage();
    }
}
