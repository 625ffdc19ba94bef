/*
 * Yes/no dialog relabelled Camera and Gallery that passes the choice to its own
 * OnActionClickListener. That interface is separate from YesNoDialog's, and because onYes and onNo
 * are overridden here, the base listener is never called.
 */
package com.bramerel.effect.collection.dialog;

import android.app.Activity;

public class ChoosePhotoFromCameraOrGalleryDialog extends YesNoDialog {
    private OnActionClickListener mListener;

    public ChoosePhotoFromCameraOrGalleryDialog(Activity activity) {
        super(activity, "Choose a photo from", null);
        btYes.setText("Camera");
        btNo.setText("Gallery");
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onYes() {
        // Runs after the base has dismissed the dialog; the listener must be set before any tap.
        mListener.actionChoosePhotoFromCamera();
    }

    @Override
    protected void onNo() {
        mListener.actionChoosePhotoFromGallery();
    }

    public interface OnActionClickListener {
        void actionChoosePhotoFromCamera();

        void actionChoosePhotoFromGallery();
    }
}
