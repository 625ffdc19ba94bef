package com.bramerel.effect.collection.dialog;

import android.content.Context;
import android.view.View;

/** Title and message only; the caller dismisses it. */
public class SuccessDialog extends YesNoDialog {

    public SuccessDialog(Context context, String title, String message) {
        super(context, title, message);
        btYes.setVisibility(View.GONE);
        btNo.setVisibility(View.GONE);
    }
}
