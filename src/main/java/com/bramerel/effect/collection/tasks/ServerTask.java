package com.bramerel.effect.collection.tasks;

import android.content.Context;

import com.bramerel.effect.collection.utils.Logger;
import com.bramerel.effect.collection.utils.MConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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

    /**
     * The body of the ad server's answer at that path, or null when it can't be had.
     */
    private String getStringFromServer(Context context, String path) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(MConfig.getAdsServer(context) + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.e(getClass(), "CONCRETE | " + path + " answered " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.e(getClass(), "CONCRETE | " + path + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
