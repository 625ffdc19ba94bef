// Stand-in for Google Mobile Ads' NativeAppInstallAdView (a service, not rebuilt): a plain FrameLayout
// that accepts the ad it shows.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAppInstallAdView extends FrameLayout {

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAppInstallAd ad) {
    }
}
