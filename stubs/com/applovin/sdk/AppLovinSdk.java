// Stand-in for the AppLovin ad SDK (a service, not rebuilt): it accepts the call and does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
