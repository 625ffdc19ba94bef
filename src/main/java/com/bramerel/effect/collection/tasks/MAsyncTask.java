/*
 * Gives every background task one lifecycle: a subclass supplies doInBackground. A pre delegate,
 * set before execute, may hand back a ProgressBar that is shown at the start. That same bar is
 * hidden before the post delegate gets the result on the main thread.
 */
package com.bramerel.effect.collection.tasks;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.bramerel.effect.collection.utils.Logger;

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
            // The bar is kept in the field so onPostExecute hides the same one; a null return
            // means no bar is shown.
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
        // Hidden before the delegate runs, so the bar goes away even when actionPost throws or no
        // post delegate is set.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mOnPostExecuteDelegate == null) {
            return;
        }
        try {
            // Subclasses that override onPostExecute, like GetAppForAdsTask, call super last, so
            // the delegate sees their work already done.
            mOnPostExecuteDelegate.actionPost(this, result);
        } catch (Exception e) {
            Logger.e(getClass(), "CONCRETE | actionPost failed: " + e);
        }
    }

    public interface OnPreExecuteDelegate {
        ProgressBar actionPre(MAsyncTask mAsyncTask) throws Exception;
    }

    public interface OnPostExecuteDelegate {
        void actionPost(MAsyncTask mAsyncTask, Object result) throws Exception;
    }
}
