// Stand-in for the AppLovin ad SDK's privacy settings (a service, not rebuilt): it accepts the call and does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }
}
