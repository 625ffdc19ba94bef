/*
 * Builds a titleless dialog from a layout shared by all its subclasses and exposes the buttons,
 * image and grid to them. The constructor hides the title or message view when its text is null. A
 * button click first dismisses the dialog and then dispatches to onYes or onNo. By default those
 * hooks forward to an optional listener, and a subclass that overrides them replaces that path.
 */
package com.bramerel.effect.collection.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import allavel.photo.editor.beauty.camera.R;

/**
 * Title, message, optional image or grid, and two buttons. A tap on a button dismisses the dialog,
 * then calls onYes()/onNo(); the other dialogs extend this one and override those.
 */
public class YesNoDialog extends Dialog implements View.OnClickListener {
    /**
     * Public, so callers can relabel or hide the buttons.
     */
    public Button btYes, btNo;
    protected ImageView ivImage;
    protected GridView gvApps;
    private OnActionClickListener mListener;

    public YesNoDialog(Context context, String title, String message) {
        super(context);
        // Must come before setContentView, because Android refuses window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_yes_no);

        showText((TextView) findViewById(R.id.tv_title), title);
        showText((TextView) findViewById(R.id.tv_message), message);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        gvApps = (GridView) findViewById(R.id.gv_apps);
        btYes = (Button) findViewById(R.id.bt_yes);
        btNo = (Button) findViewById(R.id.bt_no);
        btYes.setOnClickListener(this);
        btNo.setOnClickListener(this);
    }

    private static void showText(TextView textView, String text) {
        // Only null hides the view; an empty string keeps it visible but blank.
        if (text == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means a hook that opens another dialog or finishes the activity runs
        // with this dialog already gone.
        dismiss();
        // Any other view counts as No; only the two buttons carry this listener.
        if (v == btYes) {
            onYes();
        } else {
            onNo();
        }
    }

    protected void onYes() {
        if (mListener != null) {
            mListener.actionYes();
        }
    }

    protected void onNo() {
        if (mListener != null) {
            mListener.actionNo();
        }
    }

    public interface OnActionClickListener {
        void actionYes();

        void actionNo();
    }
}
