/*
 * Holds a context and ad id for interstitial ads and exposes load, show, readiness and
 * listener-registration calls. Construction runs initialization and a first load at once. A
 * main-thread-style handler is kept for timed refresh work, and destroy() clears it. isLoaded()
 * returns false as shown.
 */
package allavel.photo.frame.pro.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bramerel.effect.collection.utils.Logger;

public class InterstitialFacebookAdManager {
    private Context mContext;
    private String adsId;

    private long previousLoadFBAds = 0;
    /**
     * 29 * 60 * 1000 = 1,740,000 milliseconds.
     */
    private final long refreshAdsTime = 29 * 60 * 1000; // 29 mins

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this manager, so
     * construction must happen on a thread that has one.
     */
    Handler handleRefresh_FB_AdsAfter29mins = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * The id is stored before initInterstitialAds runs, so init and the first load can see it.
     */
    public InterstitialFacebookAdManager(Context context, String adsId) {
        this.mContext = context;
        this.adsId = adsId;
        initInterstitialAds();
    }

    private void initInterstitialAds() {
        initFacebookAds();
        loadInterstitialAds();
    }

    /**
     * The caller's liveness flag is checked first; a destroyed activity is logged under the ADS
     * tag and nothing else happens.
     */
    public void showInterstitialAds(boolean isActivityAlive) {
        if (!isActivityAlive) {
            Logger.e("ADS", "Activity is destroyed!");
            return;
        }
    }

    private void initFacebookAds() {

    }

    public void loadInterstitialAds() {

    }

    public boolean isLoaded() {
        return false;
    }

    public void destroy() {
        // A null token removes every pending callback and message on the handler, so nothing fires
        // after teardown.
        handleRefresh_FB_AdsAfter29mins.removeCallbacksAndMessages(null);
    }

    private OnInterstitialAdsDisplayedListener mOnInterstitialAdsDisplayedListener;

    public void setOnInterstitialAdsDisplayedListener(OnInterstitialAdsDisplayedListener onInterstitialAdsDisplayedListener) {
        this.mOnInterstitialAdsDisplayedListener = onInterstitialAdsDisplayedListener;
    }

    private OnInterstitialAdsClosedListener mOnInterstitialAdsClosedListener;

    public void setOnInterstitialAdsClosedListener(OnInterstitialAdsClosedListener onInterstitialAdsClosedListener) {
        this.mOnInterstitialAdsClosedListener = onInterstitialAdsClosedListener;
    }

    public interface OnInterstitialAdsDisplayedListener {
        void onInterstitialAdsDisplayed();
    }

    public interface OnInterstitialAdsClosedListener {
        void onInterstitialAdsClosed();
    }
}
