// Stand-in for the MoPub ad SDK (a service, not rebuilt): it accepts the call and does nothing.
package com.mopub.common;

import android.content.Context;

public class MoPub {

    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration, SdkInitializationListener listener) {
    }

    public interface SdkInitializationListener {
        void onInitializationFinished();
    }
}
