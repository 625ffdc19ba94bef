/*
 * General OK/Cancel dialog with settable button titles that reports the pressed button to an
 * OnDialogClickedListener, passing itself along. Both callbacks run after the base has dismissed
 * the dialog, and the listener must be set before any tap.
 */
package com.bramerel.effect.collection.dialog;

import android.content.Context;

public class WarningDialog extends YesNoDialog {
    private OnDialogClickedListener mListener;

    public WarningDialog(Context context, String title, String message) {
        super(context, title, message);
        btYes.setText("OK");
        btNo.setText("Cancel");
    }

    public void setPostiveButtonTitle(String title) {
        btYes.setText(title);
    }

    public void setNegativeButtonTitle(String title) {
        btNo.setText(title);
    }

    public void setOnDialogClickedListener(OnDialogClickedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onYes() {
        // Passing this lets one listener tell apart several warnings it handles.
        mListener.onDialogAccepted(this);
    }

    @Override
    protected void onNo() {
        mListener.onDialogCancelled(this);
    }

    public interface OnDialogClickedListener {
        void onDialogCancelled(WarningDialog dialog);

        void onDialogAccepted(WarningDialog dialog);
    }
}
