/*
 * Interstitial manager bound to the app's own ad id, with resume and pause hooks for the hosting
 * screen's lifecycle.
 */
package allavel.photo.frame.pro.ads;

import android.content.Context;

import allavel.photo.editor.beauty.camera.R;

/**
 * The app's interstitial: InterstitialFacebookAdManager with the app's own ad id.
 */
public class InterstitialAdManager extends InterstitialFacebookAdManager {

    public InterstitialAdManager(Context context) {
        super(context, context.getString(R.string.fbads_interstitial_1));
    }

    public void resume() {
        // Starts a load only while isLoaded() reports false.
        if (!isLoaded()) {
            loadInterstitialAds();
        }
    }

    public void pause() {
        // Passing null removes every pending callback and message on that Handler.
        handleRefresh_FB_AdsAfter29mins.removeCallbacksAndMessages(null);
    }
}
