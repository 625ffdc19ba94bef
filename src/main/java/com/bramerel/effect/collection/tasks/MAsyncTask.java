package com.bramerel.effect.collection.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.bramerel.effect.collection.utils.Logger;
import com.bramerel.effect.collection.utils.MConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The base of every task: it shows the ProgressBar that actionPre hands it while it works, and
 * hands the result to actionPost. An exception out of a delegate is logged, not thrown.
 */
public abstract class MAsyncTask extends AsyncTask<Object, Void, Object> {

    private OnPreExecuteDelegate mOnPreExecuteDelegate;
    private OnPostExecuteDelegate mOnPostExecuteDelegate;
    private ProgressBar mProgressBar;

    public void setOnPreExecuteDelegate(OnPreExecuteDelegate onPreExecuteDelegate) {
        this.mOnPreExecuteDelegate = onPreExecuteDelegate;
    }

    public void setOnPostExecuteDelegate(OnPostExecuteDelegate onPostExecuteDelegate) {
        this.mOnPostExecuteDelegate = onPostExecuteDelegate;
    }

    @Override
    protected void onPreExecute() {
        if (mOnPreExecuteDelegate == null) {
            return;
        }
        try {
            mProgressBar = mOnPreExecuteDelegate.actionPre(this);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.e(getClass(), "CONCRETE | actionPre failed: " + e);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mOnPostExecuteDelegate == null) {
            return;
        }
        try {
            mOnPostExecuteDelegate.actionPost(this, result);
        } catch (Exception e) {
            Logger.e(getClass(), "CONCRETE | actionPost failed: " + e);
        }
    }

    /**
     * The body of the ad server's answer at that path, or null when it can't be had.
     */
    protected String getStringFromServer(Context context, String path) {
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

    public interface OnPreExecuteDelegate {
        ProgressBar actionPre(MAsyncTask mAsyncTask) throws Exception;
    }

    public interface OnPostExecuteDelegate {
        void actionPost(MAsyncTask mAsyncTask, Object result) throws Exception;
    }
}
