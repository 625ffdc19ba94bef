/*
 * Holds a context and a message until show. Each call to show checks the FLAG_DEBUGGABLE bit of
 * the app's flags and otherwise does nothing.
 */
package com.bramerel.effect.collection.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

/**
 * A toast for testers: it shows only in a debuggable build.
 */
public class TestToast {
    private Context mContext;
    private String mMessage;

    public TestToast(Context context, String message) {
        this.mContext = context;
        this.mMessage = message;
    }

    public void show() {
        if ((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Toast.makeText(mContext, mMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
