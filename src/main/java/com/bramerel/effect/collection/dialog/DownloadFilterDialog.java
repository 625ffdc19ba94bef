/*
 * Asks whether to download a filter, shows the filter's preview image, and on Download hands the
 * filter's list position to the listener. Cancel does nothing beyond the dismissal the base
 * performs.
 */
package com.bramerel.effect.collection.dialog;

import android.content.Context;
import android.view.View;

public class DownloadFilterDialog extends YesNoDialog {
    /**
     * Passed back unchanged, so the caller knows which effect the answer is for.
     */
    private int mPosition;
    private OnDownloadFilterCompleteListener mListener;

    public DownloadFilterDialog(Context context, int resImageEffect, int position) {
        super(context, "Download this filter?", null);
        mPosition = position;
        ivImage.setVisibility(View.VISIBLE);
        ivImage.setImageResource(resImageEffect);
        btYes.setText("Download");
        btNo.setText("Cancel");
    }

    public void setOnDownloadFilterCompleteListener(OnDownloadFilterCompleteListener listener) {
        mListener = listener;
    }

    @Override
    protected void onYes() {
        // Only notifies the listener; this class does no download work.
        mListener.downloadComplete(mPosition);
    }

    @Override
    protected void onNo() {
    }

    public interface OnDownloadFilterCompleteListener {
        void downloadComplete(int position);
    }
}
