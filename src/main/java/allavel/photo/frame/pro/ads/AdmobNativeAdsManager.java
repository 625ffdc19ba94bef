/*
 * Loads one native app-install ad from AdMob for a given ad unit and, on request, puts a simple
 * view of it into a container. loadAd() builds an AdLoader whose success listener stores the ad in
 * mNativeAd, tells the optional loaded delegate, and calls show() when auto-show is on. Its
 * failure listener logs the error code and tells the optional error delegate. show() reads
 * mNativeAd, so it does nothing before a load succeeds.
 */
package allavel.photo.frame.pro.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bramerel.effect.collection.utils.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class AdmobNativeAdsManager {
    private Context mContext;
    private String mAdUnitId;
    private FrameLayout mContainer;
    /**
     * When true, show() runs as soon as an ad loads.
     */
    private boolean mAutoShow;
    /**
     * Last ad handed over by the loader; null until the first success, and replaced by each later
     * one.
     */
    private NativeAppInstallAd mNativeAd;

    public AdmobNativeAdsManager(Context context, String adUnitId, FrameLayout container, boolean autoShow) {
        this.mContext = context;
        this.mAdUnitId = adUnitId;
        this.mContainer = container;
        this.mAutoShow = autoShow;
    }

    public void loadAd() {
        AdLoader adLoader = new AdLoader.Builder(mContext, mAdUnitId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        // Stored before the delegate and show() run, because show() reads this
                        // field and returns early while it is null.
                        mNativeAd = ad;
                        if (mOnAdLoadedDelegate != null) {
                            mOnAdLoadedDelegate.onAdmobNativeAdLoaded(ad);
                        }
                        if (mAutoShow) {
                            show();
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Logger.e("ADMOB", "Load admob native failed, error code = " + errorCode);
                        if (mOnAdErrorDelegate != null) {
                            mOnAdErrorDelegate.onAdmobNativeAdError(errorCode);
                        }
                    }
                })
                .build();
        // Asynchronous: returns at once, and one of the two listeners above reports the outcome
        // later.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void show() {
        // Nothing to show until an ad has loaded.
        if (mNativeAd == null) {
            return;
        }
        // The view holds only a headline TextView, and setNativeAd links the ad to this view.
        NativeAppInstallAdView adView = new NativeAppInstallAdView(mContext);
        TextView tvHeadline = new TextView(mContext);
        tvHeadline.setText(mNativeAd.getHeadline());
        adView.addView(tvHeadline);
        adView.setNativeAd(mNativeAd);
        // Each call adds a new view, so two calls to show() leave two ad views in the container.
        mContainer.addView(adView);
    }

    /**
     * Both delegates are optional; a null one is skipped.
     */
    private OnAdLoadedDelegate mOnAdLoadedDelegate;

    public void setOnAdLoadedDelegate(OnAdLoadedDelegate onAdLoadedDelegate) {
        this.mOnAdLoadedDelegate = onAdLoadedDelegate;
    }

    private OnAdErrorDelegate mOnAdErrorDelegate;

    public void setOnAdErrorDelegate(OnAdErrorDelegate onAdErrorDelegate) {
        this.mOnAdErrorDelegate = onAdErrorDelegate;
    }

    public interface OnAdLoadedDelegate {
        void onAdmobNativeAdLoaded(NativeAppInstallAd ad);
    }

    public interface OnAdErrorDelegate {
        void onAdmobNativeAdError(int errorCode);
    }
}
