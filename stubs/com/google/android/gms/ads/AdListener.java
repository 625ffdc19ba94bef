// Stand-in for Google Mobile Ads' AdListener (a service, not rebuilt): told when a request fails.
package com.google.android.gms.ads;

public abstract class AdListener {

    public abstract void onAdFailedToLoad(int errorCode);
}
