/*
 * Asks the user to rate the app: Rate opens the store page for this app's own package, and Exit
 * finishes the activity.
 */
package com.bramerel.effect.collection.dialog;

import android.app.Activity;

import com.bramerel.effect.collection.utils.MConfig;

public class VoteAppDialog extends YesNoDialog {
    private Activity mActivity;

    public VoteAppDialog(Activity activity) {
        super(activity, "Rate this app", "If you enjoy it, please take a moment to rate it. Thanks!");
        mActivity = activity;
        btYes.setText("Rate");
        btNo.setText("Exit");
    }

    @Override
    protected void onYes() {
        // Unlike Exit, Rate leaves the activity running.
        MConfig.voteApp(mActivity, mActivity.getPackageName());
    }

    @Override
    protected void onNo() {
        mActivity.finish();
    }
}
