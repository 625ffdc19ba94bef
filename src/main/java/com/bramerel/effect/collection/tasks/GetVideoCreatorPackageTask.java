package com.bramerel.effect.collection.tasks;

import android.content.Context;

/**
 * Hands on the ad server's video-creator answer as a String, or null.
 */
public class GetVideoCreatorPackageTask extends ServerTask {

    public GetVideoCreatorPackageTask(Context context) {
        super(context, "video_creator.json");
    }
}
