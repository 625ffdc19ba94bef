// Stand-in for Google Mobile Ads' native app-install ad (a service, not rebuilt). The stand-in AdLoader
// never loads one, so nothing here makes an instance.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd {

    public abstract CharSequence getHeadline();

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
