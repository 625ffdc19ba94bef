package com.bramerel.effect.collection.tasks;

import android.content.Context;

/**
 * A task that fetches one answer of the ad server and hands on what readAnswer makes of it;
 * null when there is no answer.
 */
public abstract class ServerTask extends MAsyncTask {
    protected Context mContext;
    private String mPath;

    public ServerTask(Context context, String path) {
        mContext = context;
        mPath = path;
    }

    @Override
    protected Object doInBackground(Object... params) {
        String answer = getStringFromServer(mContext, mPath);
        return answer == null ? null : readAnswer(answer);
    }

    /**
     * Runs in the background on a non-null answer; by default hands it on as it is.
     */
    protected Object readAnswer(String answer) {
        return answer;
    }
}
