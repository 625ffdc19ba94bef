/*
 * Home screen of a photo-effect app. It gates setup on storage permission, then wires the buttons,
 * starts the ad SDKs and several background fetch tasks, and routes a picked or captured photo to
 * PhotoEffectActivity. Each task reports back through actionPost, which dispatches on the task's
 * type and updates shared state such as the promoted-app list vtAppAds, exitObject and the
 * interstitial manager. Two Handlers drive timing: one ticks every 7 seconds to reload the native
 * ad, and the other runs half a second after back is pressed to show a vote or exit dialog.
 * Results from the system camera, the gallery picker, the in-app gallery and the custom camera all
 * arrive in onActivityResult and go to one launcher for the effect screen.
 */
package com.bramerel.effect.collection;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.crashlytics.android.Crashlytics;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerel.effect.collection.adapter.JalvoVoAppAdapter;
import com.bramerel.effect.collection.dialog.ChoosePhotoFromCameraOrGalleryDialog;
import com.bramerel.effect.collection.dialog.ExitDialogGridView;
import com.bramerel.effect.collection.dialog.VoteAppDialog;
import com.bramerel.effect.collection.dialog.YesNoDialog;
import com.bramerel.effect.collection.models.ExitObject;
import com.bramerel.effect.collection.models.ImageInfo;
import com.bramerel.effect.collection.models.JalvoVoAppModel;
import com.bramerel.effect.collection.tasks.GetAdsAvailableTask;
import com.bramerel.effect.collection.tasks.GetAdsExitTask;
import com.bramerel.effect.collection.tasks.GetAdsOrderTask;
import com.bramerel.effect.collection.tasks.GetAppForAdsTask;
import com.bramerel.effect.collection.tasks.GetFirstImageTask;
import com.bramerel.effect.collection.tasks.GetVideoCreatorPackageTask;
import com.bramerel.effect.collection.tasks.MAsyncTask;
import com.bramerel.effect.collection.utils.Logger;
import com.bramerel.effect.collection.utils.MConfig;
import com.bramerel.effect.collection.utils.MParser;
import com.bramerel.effect.collection.utils.TestToast;
import com.bramerel.effect.collection.utils.Utils;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.Vector;

import allavel.photo.editor.beauty.camera.R;
import allavel.photo.frame.pro.ads.AdmobNativeAdsManager;
import allavel.photo.frame.pro.ads.InterstitialAdManager;
import allavel.photo.frame.pro.application.ImageLoaderConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, task pre/post delegate and photo-source chooser listener, so
 * every button, every background task and the camera-or-gallery dialog call back into this one
 * instance.
 */
public class MainActivity extends MActivity implements View.OnClickListener, MAsyncTask.OnPreExecuteDelegate,
        MAsyncTask.OnPostExecuteDelegate, ChoosePhotoFromCameraOrGalleryDialog.OnActionClickListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult;
     * ACTION_REQUEST_CIE_PHOTO_EFFECT has no case there, so a result from the effect screen is
     * ignored.
     */
    private static final int PICK_FROM_FILE = 99;
    private static final int YOUR_PHOTO_REQUEST = 13;
    private static final int ACTION_REQUEST_CIE_PHOTO_EFFECT = 108;
    public static final int PICK_FROM_CAMERA = 11;

    private ProgressBar mProgressBar;
    private FrameLayout flCover;
    private LinearLayout btnShop;
    private LinearLayout btnGallery;
    private LinearLayout btnEditPhoto;
    private ImageView ivFirstPhoto;
    private ImageView ivSettings;
    private ChoosePhotoFromCameraOrGalleryDialog mChoosePhotoFromCameraOrGalleryDialog;

    /**
     * One Vector instance is shared by GetAppForAdsTask, the horizontal list adapter and every
     * exit dialog, so it is cleared and refilled in place; replacing the reference would leave the
     * adapter showing the old object.
     */
    private Vector<JalvoVoAppModel> vtAppAds = new Vector<>();

    private AdmobNativeAdsManager admobNativeAdsManager;

    /**
     * Output file for the system camera on pre-M devices. It is set before the capture intent
     * starts and read back in onActivityResult, which uses it instead of the returned Intent.
     */
    private Uri mImageCaptureUri;
    private ExitDialogGridView mExitDialog;
    private GetAppForAdsTask mGetAppForAdsTask;
    private GetFirstImageTask mGetFirstImageTask;
    private GetAdsOrderTask mGetAdsOrderTask;
    private GetAdsExitTask mGetAdsExitTask;
    private GetAdsAvailableTask mGetAdsAvailableTask;
    private GetVideoCreatorPackageTask mGetVideoCreatorPackageTask;

    /**
     * Set only when GetAdsExitTask returns non-null. While it is null or active, back presses fall
     * through to the interstitial.
     */
    private ExitObject exitObject;

    /**
     * Created only after GetAdsAvailableTask finishes, so every use checks for null first.
     */
    private InterstitialAdManager mInterstitialAdManager;

    private Animation animSlideOutLeft;
    private Animation animSlideInLeft;
    private JalvoVoAppAdapter mJalvoVoAppsAdapter;
    private RecyclerView rvJalvoVoApps;

    private Button btnVoteApp;

    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_CODE = 999;
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 998;

    /**
     * Gate for the native-ad ticker. It is cleared in onPause, onStop and finish, and set again in
     * onResume and onActivityResult; it is also passed to showInterstitialAds on back press.
     */
    private boolean appRunning = true;
    /**
     * Set by onBackPressed and read when GetAppForAdsTask completes, to decide whether that
     * completion opens the exit dialog.
     */
    private boolean isBackButtonPressed = false;
    /**
     * Tick counter for handleSlideToShowAd; it advances only while appRunning is true.
     */
    private int refreshAds = 1;
    /**
     * The default of 100 is replaced by flCover's measured height once layout has run; the value
     * is only logged here.
     */
    private int heightOfAds = 100;

    /**
     * Posted 500 ms after each back press. Online, it shows the vote dialog when MConfig allows it
     * and the mode is not APPSTOREVN; otherwise it starts GetAppForAdsTask, whose completion opens
     * the exit dialog because isBackButtonPressed is now true. Offline, it rebuilds the list from
     * the cached ad response and opens the exit dialog directly.
     */
    Handler handleActionBackButtonPressed = new Handler() {
        public void handleMessage(Message msg) {
            if (MConfig.getConnectionStatus(MainActivity.this)) {
                if(MConfig.checkDisplayVoteAppMode(MainActivity.this) && MConfig.appMode != MConfig.AppMode.APPSTOREVN){
                    new VoteAppDialog(MainActivity.this).show();
                    Logger.e("CONCRETE","BACK | Show Vote Dialog");
                }else{
                    initGetAppForAdsTask();
                    Logger.e("CONCRETE","BACK | initGetAppForAdsTask");
                }
            } else {
                // Cleared first so the shared list holds only what the cached response yields.
                vtAppAds.clear();
                MParser.parseListAdsModel(MainActivity.this, MConfig.getAdsRespondeOffline(MainActivity.this), vtAppAds);
                mJalvoVoAppsAdapter.notifyDataSetChanged();

                mExitDialog = new ExitDialogGridView(MainActivity.this, vtAppAds);
                mExitDialog.show();
                Logger.e("CONCRETE","BACK | Show ExitDialogGridView");
            }
        }
    };

    /**
     * Self-rescheduling ticker that init starts. It keeps posting while paused and only skips the
     * counter and the reload. It stops only when onDestroy removes its messages.
     */
    Handler handleSlideToShowAd = new Handler() {
        public void handleMessage(Message msg) {
            if(appRunning){
                refreshAds++;
                // Reloads on every fifth count. Starting from 1, the count reaches 5, 10 and 15 on
                // ticks 4, 9 and 14, which is 28, 63 and 98 seconds after init if no pause
                // intervened.
                if(refreshAds%5 == 0){
                    initAdmobNativeAds();
                }
            }

            // Reschedule itself
            handleSlideToShowAd.sendEmptyMessageDelayed(1,7000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize Fabric with Crashlytics
        Fabric.with(new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)  // Enables Crashlytics debugger
                .build());
        setContentView(R.layout.activity_main);

        // Runs before the permission check, so it happens on every create whether or not setup
        // goes ahead.
        MConfig.getOlalaPackageFirstTime(this);

        // Get permission to write to storage
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Logger.e(getClass(), "CONCRETE | PERMISSION AVAILABLE");
            // Views, listeners and tasks are set up only once write access is held. Until then
            // every view field stays null.
            init();
        } else {
            Logger.e(getClass(), "CONCRETE | PERMISSION NOT AVAILABLE");
            // The answer arrives in onRequestPermissionsResult, which calls init if access is
            // granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_CODE);
        }
    }

    /**
     * Order matters. initUI fills the view fields that initControl needs, initControl builds the
     * adapter that the tasks started next report into, and the native ad waits for a post so
     * flCover can be measured first.
     */
    private void init() {
        // Init UI
        initUI();
        // Control for Views
        initControl();
        // Ad SDKs
        initAds();

        // Five fetches start at once and run independently. Each init method skips starting a new
        // task while its previous task is unfinished.
        initGetAppForAdsTask();
        initGetAdsOrderTask();
        initGetAdsExitTask();
        initVideoCreatorPackageTask();
        initGetAdsAvailableTask();

        // Deferred with post so the measurement is read after the layout queued by setContentView
        // has had a chance to run, not during onCreate.
        flCover.post(new Runnable() {
            @Override
            public void run() {
                heightOfAds = flCover.getMeasuredHeight();
                initAdmobNativeAds();
                Logger.e("CONCRETE", "width = " + heightOfAds);
            }
        });
        // First tick of the refresh ticker, 7 seconds after setup.
        handleSlideToShowAd.sendEmptyMessageDelayed(1,7000);
    }

    /**
     * Each call clears the container's old views, drops the previous manager and loads a fresh ad.
     * Only a successful load hides the cover; the error delegate just logs, so on failure the
     * cover stays in view.
     */
    private void initAdmobNativeAds() {
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.admob_native_ad_container);
        adContainer.removeAllViews();
        admobNativeAdsManager = new AdmobNativeAdsManager(this, getString(R.string.admob_native), adContainer, false);
        admobNativeAdsManager.setOnAdLoadedDelegate(new AdmobNativeAdsManager.OnAdLoadedDelegate() {
            @Override
            public void onAdmobNativeAdLoaded(NativeAppInstallAd ad) {
                Logger.e("ADMOB", "LOAD ADMOB NATIVE SUCCESSFUL!");
                admobNativeAdsManager.show();
                // INVISIBLE rather than GONE keeps the cover's space in the layout.
                flCover.setVisibility(View.INVISIBLE);
            }
        });
        admobNativeAdsManager.setOnAdErrorDelegate(new AdmobNativeAdsManager.OnAdErrorDelegate() {
            @Override
            public void onAdmobNativeAdError(int err_code) {
                Logger.e("ADMOB", "Start load StartApp instead");
            }
        });
        admobNativeAdsManager.loadAd();
    }

    private void initUI() {
        btnShop					= (LinearLayout) findViewById(R.id.ll_shop_cell);
        btnGallery				= (LinearLayout) findViewById(R.id.ll_gallery_cell);
        btnEditPhoto			= (LinearLayout) findViewById(R.id.ll_edit);
        ivFirstPhoto			= (ImageView) findViewById(R.id.iv_yourphoto);
        ivSettings				= (ImageView) findViewById(R.id.iv_settings);
        mProgressBar			= (ProgressBar) findViewById(R.id.progressBar);
        flCover 				= (FrameLayout) findViewById(R.id.fl_cover);
        mChoosePhotoFromCameraOrGalleryDialog 	= new ChoosePhotoFromCameraOrGalleryDialog(this);
        rvJalvoVoApps			= (RecyclerView) findViewById(R.id.recyclerview_list_tools);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout when the list is refreshed.
        rvJalvoVoApps.setHasFixedSize(true);

        // Keep the photo images at a height of 14/19 of the screen width
        ImageView ivBgYour = (ImageView) findViewById(R.id.iv_bg_yourphoto);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivBgYour.getLayoutParams();
        int width = MConfig.getWidthScreen(this);
        // Integer math: a 1080-pixel-wide screen gives 1080*14/19 = 795. The same params object is
        // set on both image views, so the background and the first photo get the same height.
        params.height = width *14 /19;
        ivBgYour.setLayoutParams(params);
        ivFirstPhoto.setLayoutParams(params);

        btnVoteApp = (Button) findViewById(R.id.bt_vote);
    }

    private void initControl() {
        btnShop.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        btnEditPhoto.setOnClickListener(this);
        flCover.setOnClickListener(this);
        ivSettings.setOnClickListener(this);
        btnVoteApp.setOnClickListener(this);

        // Camera and gallery choices come back through actionChoosePhotoFromCamera and
        // actionChoosePhotoFromGallery.
        mChoosePhotoFromCameraOrGalleryDialog.setOnActionClickListener(this);

        // Create Folder Save Image
        MConfig.createFolders();

        flCover.setOnClickListener(this);

        // Tapping the cover plays this slide-out and sets the cover GONE when it ends; the
        // slide-in animation below restores VISIBLE when it ends.
        animSlideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        animSlideOutLeft.setDuration(1000);
        animSlideOutLeft.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flCover.setVisibility(View.GONE);
            }
        });

        animSlideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        animSlideInLeft.setDuration(1000);
        animSlideInLeft.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flCover.setVisibility(View.VISIBLE);
            }
        });

        // Create JalvoVoAppAdapter
        mJalvoVoAppsAdapter = new JalvoVoAppAdapter(this, vtAppAds);
        rvJalvoVoApps.setAdapter(mJalvoVoAppsAdapter);

        LinearLayoutManager layoutManagerListApps = new LinearLayoutManager(this);
        // A horizontal strip of promoted apps backed by vtAppAds.
        layoutManagerListApps.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvJalvoVoApps.setLayoutManager(layoutManagerListApps);

        TextView tv = (TextView) findViewById(R.id.tv_version_name);
        // The version string resource is a format pattern that is filled with MConfig's version
        // name.
        tv.setText(String.format(getString(R.string.version), MConfig.getVersionName(this)));
    }



    /**
     * Starts the ad SDKs with consent reported as not given. AppLovin and the InMobi adapter each
     * get their own consent call, and MoPub is configured with the native ad unit id from
     * resources.
     */
    private void initAds() {
        // Init Applovin
        AppLovinSdk.initializeSdk(MainActivity.this);
        // Set the user's GDPR consent status
        AppLovinPrivacySettings.setHasUserConsent( false, MainActivity.this );
        // Create a JSON object to hold our GDPR consent status details
        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put( "gdpr_consent_available", false );
            consentObject.put( "gdpr", "0" );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Update the consent using InMobi API
        InMobiConsent.updateGDPRConsent( consentObject );

        // Init MoPub
        MoPub.initializeSdk(this, new SdkConfiguration.Builder(getString(R.string.mopub_native_id)).build(), null);
    }

    /**
     * Unlike the other starters, this does not check for an earlier task. It starts a new one on
     * every onResume, so the thumbnail is loaded again each time the screen returns; the result
     * lands in actionPost.
     */
    @SuppressWarnings("unchecked")
    private void initGetFirstImageTask() {
        mGetFirstImageTask = new GetFirstImageTask();
        mGetFirstImageTask.setOnPreExecuteDelegate(this);
        mGetFirstImageTask.setOnPostExecuteDelegate(this);
        mGetFirstImageTask.execute();
    }

    /**
     * Returns early while an earlier task is pending or running. After a back press, that running
     * task opens the exit dialog itself when it completes. The shared vtAppAds is passed in for
     * the task to fill.
     */
    @SuppressWarnings("unchecked")
    private void initGetAppForAdsTask() {
        if (mGetAppForAdsTask != null && mGetAppForAdsTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        Logger.e(getClass(), "CONCRETE | init initGetAppForAdsTask");
        mGetAppForAdsTask = new GetAppForAdsTask(MainActivity.this, vtAppAds);
        mGetAppForAdsTask.setOnPreExecuteDelegate(this);
        mGetAppForAdsTask.setOnPostExecuteDelegate(this);
        mGetAppForAdsTask.execute(this);
    }

    /**
     * The empty branch means nothing happens while a previous order task is unfinished. A new task
     * is created only when none exists or the last one has FINISHED.
     */
    @SuppressWarnings("unchecked")
    private void initGetAdsOrderTask() {
        if (mGetAdsOrderTask != null && mGetAdsOrderTask.getStatus() != AsyncTask.Status.FINISHED) {
        } else {
            mGetAdsOrderTask = new GetAdsOrderTask(this);
            mGetAdsOrderTask.setOnPreExecuteDelegate(this);
            mGetAdsOrderTask.setOnPostExecuteDelegate(this);
            mGetAdsOrderTask.execute(this);
        }
    }

    /**
     * Same guard as initGetAdsOrderTask; this task's completion creates mInterstitialAdManager in
     * actionPost.
     */
    @SuppressWarnings("unchecked")
    private void initGetAdsAvailableTask() {
        if (mGetAdsAvailableTask != null && mGetAdsAvailableTask.getStatus() != AsyncTask.Status.FINISHED) {
        } else {
            mGetAdsAvailableTask = new GetAdsAvailableTask(this);
            mGetAdsAvailableTask.setOnPreExecuteDelegate(this);
            mGetAdsAvailableTask.setOnPostExecuteDelegate(this);
            mGetAdsAvailableTask.execute(this);
        }
    }

    /**
     * Same guard; its result becomes exitObject, which onBackPressed consults.
     */
    @SuppressWarnings("unchecked")
    private void initGetAdsExitTask() {
        if (mGetAdsExitTask != null && mGetAdsExitTask.getStatus() != AsyncTask.Status.FINISHED) {
        } else {
            mGetAdsExitTask = new GetAdsExitTask(this);
            mGetAdsExitTask.setOnPreExecuteDelegate(this);
            mGetAdsExitTask.setOnPostExecuteDelegate(this);
            mGetAdsExitTask.execute(this);
        }
    }

    /**
     * Same guard; its JSON result may be stored through MConfig.setVideoCreatorJSON.
     */
    @SuppressWarnings("unchecked")
    private void initVideoCreatorPackageTask() {
        if (mGetVideoCreatorPackageTask != null && mGetVideoCreatorPackageTask.getStatus() != AsyncTask.Status.FINISHED) {
        } else {
            mGetVideoCreatorPackageTask = new GetVideoCreatorPackageTask(this);
            mGetVideoCreatorPackageTask.setOnPreExecuteDelegate(this);
            mGetVideoCreatorPackageTask.setOnPostExecuteDelegate(this);
            mGetVideoCreatorPackageTask.execute(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        appRunning = true; // Used by the native ad refresh handler

        if(mInterstitialAdManager != null){
            mInterstitialAdManager.resume();
        }

        new TestToast(MainActivity.this, "On resume").show();

        // Runs on every resume, including the first, which comes before any permission answer;
        // that is why actionPost checks ivFirstPhoto for null.
        initGetFirstImageTask();

        // Restarts the dialog's slide animation when the screen returns with the exit dialog still
        // open.
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.startShowSlideAnimation();
        }
    }

    @Override
    protected void onPause() {
        new TestToast(MainActivity.this, "On pause").show();
        appRunning = false; // Used by the native ad refresh handler
        super.onPause();

        if(mInterstitialAdManager != null){
            mInterstitialAdManager.pause();
        }
    }

    @Override
    protected void onStop() {
        new TestToast(MainActivity.this, "On Stop").show();
        appRunning = false; // Used by the native ad refresh handler
        super.onStop();
    }

    /**
     * Cancels every fetch task that has not FINISHED before the activity ends. Passing true also
     * interrupts a worker thread that is running.
     */
    @Override
    public void finish() {
        appRunning = false;
        if (mGetAppForAdsTask != null && mGetAppForAdsTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGetAppForAdsTask.cancel(true);
        }
        if (mGetAdsOrderTask != null && mGetAdsOrderTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGetAdsOrderTask.cancel(true);
        }
        if (mGetAdsExitTask != null && mGetAdsExitTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGetAdsExitTask.cancel(true);
        }

        if (mGetVideoCreatorPackageTask != null && mGetVideoCreatorPackageTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGetVideoCreatorPackageTask.cancel(true);
        }
        if (mGetFirstImageTask != null && mGetFirstImageTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGetFirstImageTask.cancel(true);
        }
        if (mGetAdsAvailableTask != null && mGetAdsAvailableTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGetAdsAvailableTask.cancel(true);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if(mInterstitialAdManager != null){
            mInterstitialAdManager.destroy();
        }

        // Stops the 7-second ticker. Without this, its self-posted messages would keep referencing
        // the activity after it is destroyed.
        handleSlideToShowAd.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * appRunning is set even for cancelled results, so the ad ticker resumes after any return.
     * Only RESULT_OK goes on to the switch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        appRunning = true; // Used by the native ad refresh handler
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            // Uses the file URI stored before launch, because the system camera wrote the photo
            // there through EXTRA_OUTPUT.
            case PICK_FROM_CAMERA:
                // Send image taken from camera to the effect screen
                progressImageByAndroidVersion(mImageCaptureUri, true);
                break;

            // The gallery picker returns the chosen content URI in the Intent's data.
            case PICK_FROM_FILE:
                // Send image taken from gallery to the effect screen
                progressImageByAndroidVersion(data.getData(), false);
                break;

            // GalleryActivity returns a URI string in the "data" extra.
            case YOUR_PHOTO_REQUEST:
                // Send image taken from Your photo to the effect screen
                progressImageByAndroidVersion(Uri.parse(data.getStringExtra("data")), false);
                break;

            // Result of goToCameraActivity. CustomCameraActivity returns a file path, not a URI,
            // in "data", so the path is wrapped with Uri.fromFile and marked as coming from the
            // camera.
            case 808:
                String imagePath = data.getStringExtra("data");
                Logger.e(getClass().getSimpleName(), "CONCRETE：Path Captured = " + imagePath);

                Uri destination = Uri.fromFile(new File(imagePath));

                progressImageByAndroidVersion(destination, true);
                break;
        }
    }

    /**
     * A storage denial ends this screen: BACK in the rationale dialog, or either button in the
     * settings dialog, finishes the activity. A camera denial leaves the activity open. Any other
     * request code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE_CODE) {
            // An empty result array, which happens when the request is interrupted, counts as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.e(getClass(), "CONCRETE | PERMISSION GRANTED");
                init();
            } else {
                Logger.e(getClass(), "CONCRETE | PERMISSION NOT GRANTED");
                // The rationale check is false after the user has chosen not to be asked again,
                // and then only Settings can grant the permission.
                if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Logger.e(getClass(), "CONCRETE | Permission is needed to do something");
                    showStoragePermissionDialog();
                } else {
                    Logger.e(getClass(), "CONCRETE | Go to setting to set permission");
                    // true makes the dialog non-cancelable and finishes the activity on either
                    // button.
                    showGoToSettingPermissionDialog(true);
                }
            }
        }else if(requestCode == REQUEST_CAMERA_PERMISSION_CODE){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.e(getClass(), "CONCRETE | CAMERA PERMISSION GRANTED");
                goToCameraActivity();
            } else {
                Logger.e(getClass(), "CONCRETE | CAMERA PERMISSION NOT GRANTED");
                if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.CAMERA)) {
                    Logger.e(getClass(), "CONCRETE | Permission is needed to do something");
                    showCameraPermissionDialog();
                } else {
                    Logger.e(getClass(), "CONCRETE | Go to setting to set permission");
                    showGoToSettingPermissionDialog(false);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Non-cancelable, so the user must either ask again with ACCEPT or leave with BACK, which
     * finishes the activity.
     */
    private void showStoragePermissionDialog(){
        final YesNoDialog dialog = new YesNoDialog(this, null, "Before editing, please turn on photo storage access");
        dialog.btYes.setText("ACCEPT");
        dialog.btNo.setText("BACK");
        dialog.setOnActionClickListener(new YesNoDialog.OnActionClickListener() {
            @Override
            public void actionYes() {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_CODE);
            }

            @Override
            public void actionNo() {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Cancelable, and BACK does nothing, so the user stays on the home screen without a camera.
     */
    private void showCameraPermissionDialog(){
        final YesNoDialog dialog = new YesNoDialog(this, null, "Before taking photo, please turn on camera access");
        dialog.btYes.setText("ACCEPT");
        dialog.btNo.setText("BACK");
        dialog.setOnActionClickListener(new YesNoDialog.OnActionClickListener() {
            @Override
            public void actionYes() {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
            }

            @Override
            public void actionNo() {
            }
        });
        dialog.show();
    }

    /**
     * Opens this app's details page in system Settings. With isForceQuit, the activity finishes
     * right after, so the next launch runs onCreate's permission check and init again.
     */
    private void showGoToSettingPermissionDialog(final boolean isForceQuit){
        YesNoDialog dialog = new YesNoDialog(this, null, "Please go to settings to re-grant permission for application");
        dialog.btYes.setText("GO SETTINGS");
        dialog.btNo.setText("BACK");
        dialog.setOnActionClickListener(new YesNoDialog.OnActionClickListener() {
            @Override
            public void actionYes() {
                Intent i = new Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        android.net.Uri.fromParts("package", getPackageName(), null)
                );
                // Settings opens in its own task, separate from this one.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

                if(isForceQuit){
                    finish();
                }
            }

            @Override
            public void actionNo() {
                if(isForceQuit){
                    finish();
                }
            }
        });
        dialog.setCancelable(!isForceQuit);
        dialog.show();
    }

    /**
     * Only delegates; camera and non-camera URIs take the same path.
     */
    private void progressImageByAndroidVersion(Uri mImageCaptureUri, boolean fromCamera) {
        startCIEPhotoEffectActivity(mImageCaptureUri, fromCamera);
    }

    /**
     * Sends the URI as a string under "data" and the source flag under "camera".
     */
    private void startCIEPhotoEffectActivity(Uri mImageCaptureUri, boolean fromCamera) {
        Intent intent = new Intent(this, PhotoEffectActivity.class);
        if (fromCamera) {
            intent.putExtra("data", mImageCaptureUri.toString());
        } else {
            intent.putExtra("data", mImageCaptureUri.toString());
        }
        intent.putExtra("camera", fromCamera);
        this.startActivityForResult(intent, ACTION_REQUEST_CIE_PHOTO_EFFECT);
    }

    /**
     * Below API 23 (M), the system camera writes to a timestamped file named photo_<millis>.jpg in
     * the folder from MConfig.createFolders. From M on, the in-app CustomCameraActivity is used
     * once the runtime CAMERA permission is confirmed or requested.
     */
    @Override
    public void actionChoosePhotoFromCamera() {
        Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // System camera app
            mImageCaptureUri = Uri.fromFile(new File(MConfig.createFolders(), "photo_" + System.currentTimeMillis()
                            + ".jpg"));
            photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

            try {
                photoCaptureIntent.putExtra("return-data", true);
                startActivityForResult(photoCaptureIntent, PICK_FROM_CAMERA);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // In-app camera, needs runtime permission
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Logger.e(getClass(), "CONCRETE | CAMERA PERMISSION AVAILABLE");
                goToCameraActivity();
            } else {
                Logger.e(getClass(), "CONCRETE | CAMERA PERMISSION NOT AVAILABLE");
                // If the permission is granted, onRequestPermissionsResult calls
                // goToCameraActivity.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
            }
        }
    }

    @Override
    public void actionChoosePhotoFromGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, PICK_FROM_FILE);
    }

    /**
     * Compares view ids in an else-if chain. The vote button is tested in a separate if after the
     * chain.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == btnEditPhoto.getId()) {
            if (mChoosePhotoFromCameraOrGalleryDialog != null) {
                mChoosePhotoFromCameraOrGalleryDialog.show();
            }
        } else if (v.getId() == btnShop.getId()) {
        	startActivity(new Intent(this, JalvoVoListAdsActivity.class));
        } else if (v.getId() == btnGallery.getId()) {
            startActivityForResult(new Intent(MainActivity.this, GalleryActivity.class), YOUR_PHOTO_REQUEST);
        } else if (v.getId() == flCover.getId()) {
            flCover.startAnimation(animSlideOutLeft);
        }else if (v.getId() == ivSettings.getId()) {
            startActivity(new Intent(this, SettingActivity.class));
        }
        if(v.getId() == btnVoteApp.getId()){
            MConfig.voteApp(this, getApplication().getPackageName());
        }
    }

    /**
     * Dispatches on the finished task's concrete type. The result is an ImageInfo, a JSONObject,
     * an ExitObject or a JSON string depending on the task, and the app-list task's result is not
     * read. JSON errors propagate through throws Exception.
     */
    @Override
    public void actionPost(MAsyncTask mAsyncTask, Object result) throws Exception {
        if (mAsyncTask instanceof GetFirstImageTask) {
            // ivFirstPhoto is still null if storage permission has not yet been granted, because
            // initUI has not run.
            if (result != null && ivFirstPhoto != null) {
                final ImageInfo info = (ImageInfo) result;
                ImageLoader.getInstance().displayImage(info.filePath, ivFirstPhoto,
                        ImageLoaderConfig.getDisplayConfig(), ImageLoaderConfig.getImageLoadingListener());
                ivFirstPhoto.setTag(info.filePath);
            } else {
                if(ivFirstPhoto != null){
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_icon, ivFirstPhoto, ImageLoaderConfig.getDisplayConfig());
                }
            }
        }else
        if (mAsyncTask instanceof GetAppForAdsTask) {
            // If the fetch left the shared list empty, it falls back to the cached offline
            // response.
            if (vtAppAds.size() == 0) {
                MParser.parseListAdsModel(this, MConfig.getAdsRespondeOffline(MainActivity.this), vtAppAds);
            }

            // isBackButtonPressed is never set back to false. Once back has been pressed, every
            // later completion of GetAppForAdsTask also opens the exit dialog.
            if (isBackButtonPressed) {
                mJalvoVoAppsAdapter.notifyDataSetChanged();
                mExitDialog = new ExitDialogGridView(this, vtAppAds);
                mExitDialog.show();
            } else {
                mJalvoVoAppsAdapter.notifyDataSetChanged();
            }
        } else if (mAsyncTask instanceof GetAdsAvailableTask) {
            if(result != null){
                JSONObject ads = (JSONObject) result;
                Logger.e("CONCRETE","ADS AVAILABLE = " + ads);
                if(ads.has(GetAdsAvailableTask.KEY_ADS_BACK_FB)){
                    int backFacebookAds = ads.getInt(GetAdsAvailableTask.KEY_ADS_BACK_FB);
                }
            }

            // Created after this task whatever its result; until then back presses have no
            // interstitial to show.
            mInterstitialAdManager = new InterstitialAdManager(this);
        } else if (mAsyncTask instanceof GetAdsExitTask){
            if (result != null) {
                exitObject = (ExitObject) result;
                // When the exit ad is not active, its cover image is preloaded into iv_ads_temp.
                // onBackPressed shows this in-house ad instead of the interstitial under the same
                // condition.
                if(!exitObject.isActived()) {
                    Logger.e("CONCRETE","LOAD POMCOONGADS FIRST");
                    ImageLoader.getInstance().displayImage(exitObject.getAdsCoverUrl(),
                            (ImageView) findViewById(R.id.iv_ads_temp), ImageLoaderConfig.getDisplayConfig());
                }
            } else {
                Logger.e("CONCRETE","ExitObject = null");
            }
        } else if (mAsyncTask instanceof GetVideoCreatorPackageTask){
            if(result != null){
                String json = (String) result;
                JSONObject jSuccess = new JSONObject(json);
                // The JSON is stored only when the success key equals 1 and the package key is
                // present. A success without the package key is skipped without a log.
                if (jSuccess.has(this.getString(R.string.success)) && jSuccess.getInt(this.getString(R.string.success)) == 1 ) {
                    if(jSuccess.has(this.getString(R.string.ads_package))){
                        MConfig.setVideoCreatorJSON(this, json);
                    }
                }else{
                    Logger.e(getClass().getSimpleName(),"CONCRETE | There is something wrong with result of GetVideoCreatorPackageTask");
                }
            }
        }
    }

	/**
	 * Every task gets the same progress bar.
	 */
	@Override
	public ProgressBar actionPre(MAsyncTask mAsyncTask) {
		return mProgressBar;
	}

    /**
     * Shows an ad first. 500 ms later the handler chooses between the vote dialog, a fresh app
     * fetch and the offline exit dialog; the superclass is never called, so back does not finish
     * the activity here.
     */
    @Override
    public void onBackPressed() {
        isBackButtonPressed = true;

        if (exitObject != null && !exitObject.isActived()) {
            Utils.showJalvoVoAds(MainActivity.this, exitObject);
        } else {
            if (mInterstitialAdManager != null) {
                mInterstitialAdManager.showInterstitialAds(appRunning);
            }
        }
        handleActionBackButtonPressed.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * The custom camera reports back under request code 808, which onActivityResult handles as a
     * file path.
     */
    private void goToCameraActivity(){
        Intent intent = new Intent(this, CustomCameraActivity.class);
        startActivityForResult(intent, 808);
    }

}
