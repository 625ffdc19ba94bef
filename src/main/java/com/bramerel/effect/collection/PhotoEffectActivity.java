/*
 * Runs a one-image photo editor: it loads a picture from the camera (after a media scan) or from a
 * gallery Uri, sizes a GPU preview to fit its holder, and lets the user stack adjustment tools and
 * one effect into a filter group. The shared map hmFilters holds one filter per FilterType;
 * currentFilterType and mFilterAdjuster point at the filter the seek bar currently drives, and
 * every switch rebuilds the group from all map values. Panels swap through slide animations whose
 * end listeners hide whichever view viewCurrentViewAnimationApplied names. Saving goes through
 * GPUImageView, then onPictureSaved shows timed dialogs and an interstitial, while
 * isSaveBeforeQuit decides whether back asks for confirmation.
 */
package com.bramerel.effect.collection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerel.effect.collection.adapter.EffectAdapter;
import com.bramerel.effect.collection.adapter.ToolAdapter;
import com.bramerel.effect.collection.dialog.DownloadFilterDialog;
import com.bramerel.effect.collection.dialog.DownloadFilterDialog.OnDownloadFilterCompleteListener;
import com.bramerel.effect.collection.dialog.SaveImageSuccessfullyDialog;
import com.bramerel.effect.collection.dialog.SuccessDialog;
import com.bramerel.effect.collection.dialog.WarningDialog;
import com.bramerel.effect.collection.dialog.WarningDialog.OnDialogClickedListener;
import com.bramerel.effect.collection.listener.OnItemClickListenerDelegate;
import com.bramerel.effect.collection.tasks.GetVideoCreatorPackageTask;
import com.bramerel.effect.collection.tasks.MAsyncTask;
import com.bramerel.effect.collection.tasks.MAsyncTask.OnPostExecuteDelegate;
import com.bramerel.effect.collection.tasks.MAsyncTask.OnPreExecuteDelegate;
import com.bramerel.effect.collection.tools.MagicImageFilterTools;
import com.bramerel.effect.collection.tools.MagicImageFilterTools.FilterAdjuster;
import com.bramerel.effect.collection.tools.Util;
import com.bramerel.effect.collection.utils.Logger;
import com.bramerel.effect.collection.utils.MConfig;
import com.bramerel.effect.collection.utils.PathUtil;
import com.bramerel.effect.collection.utils.Utils;
import com.bramerel.effect.lib.NativeConfig;

import image_effect.old_effects.GPUImage;
import image_effect.old_effects.GPUImageFilter;
import image_effect.old_effects.GPUImageFilter.FilterType;
import image_effect.old_effects.GPUImageFilterGroup;
import image_effect.old_effects.GPUImageView;
import image_effect.old_effects.GPUImageView.OnPictureSavedListener;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import allavel.photo.editor.beauty.camera.R;
import allavel.photo.frame.pro.ads.InterstitialAdManager;
import allavel.photo.frame.pro.application.ImageLoaderConfig;

import org.json.JSONObject;

/**
 * Serves as its own listener for list taps, seek bar, clicks, picture-saved callbacks and the
 * background task's pre/post hooks, so each callback below dispatches on the source it receives.
 */
public class PhotoEffectActivity extends Activity implements OnItemClickListenerDelegate, OnSeekBarChangeListener, OnClickListener, OnPictureSavedListener, OnPreExecuteDelegate, OnPostExecuteDelegate{
	
	/**
	 * Created in initControl, paused, resumed and destroyed with the activity lifecycle, and asked
	 * to show an ad after a save completes.
	 */
	private InterstitialAdManager mInterstitialAdManager;
	
	private ImageView ivSave;
	private RecyclerView recyViewTool, recyViewEffect;
	
	private LinearLayout btnFiltersHolder, btnToolsHolder, llFiltersToolsHolder;
	private LinearLayout llEffectsHolder, llDoneEffect;
	private LinearLayout llToolsHolder, llDoneTools, llDoneSeekBar, llCancelSeekBar;
	private ImageView ivOriginalImage;
	private GPUImageView mGPUImageView;
	
	private ToolAdapter mToolsAdapter;
	private EffectAdapter mEffectAdapter;
	private SeekBar mSeekBar;
	private TextView tvToolsName,	tvProgressSeekBar;
	
	private MagicImageFilterTools mMagicFilterTools;
	
	private FilterAdjuster mFilterAdjuster;
	/**
	 * Holds at most one filter per FilterType, so tools stack (brightness plus contrast both stay
	 * applied) while all effects share the single EFFECTS key and replace each other.
	 */
	private HashMap<FilterType, GPUImageFilter> hmFilters = new HashMap<FilterType, GPUImageFilter>();
	/**
	 * Type of the filter last passed to switchFilterTo; the seek bar Done/Cancel buttons and back
	 * press look up its stored filter through this key.
	 */
	private FilterType currentFilterType;
	/**
	 * Measured holder size minus the margin, filled in only inside the runnable posted by
	 * scaleGPUImageFitWithScreen; both stay 0 until that runs.
	 */
	private int widthImageHolder = 0, heightImageHolder = 0;
	
	// ANIMATION
	private Animation animGrowFromMiddle, animShrinkToMiddle, animSlideInLeft, animSlideOutLeft, animSlideUp, animSlideDown, animFadeOut, animFadeIn;
	/**
	 * Target hidden when animSlideDown ends; because one Animation object and listener serve
	 * several panels, callers must set this before starting animSlideDown.
	 */
	private View viewCurrentViewAnimationApplied;
	
	/**
	 * File name of the most recent save, read back in onPictureSaved to rebuild the full path of
	 * the saved picture.
	 */
	private String savedImage;
	private SaveImageSuccessfullyDialog mSaveImageSuccessfullyDialog;

	/**
	 * Persisted record of unlocked effects, tested per index by substring, e.g. "[0][3]" unlocks
	 * effects 0 and 3.
	 */
	private String listEffect;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initUI must run before initControl and getData, since both attach listeners to or load
		// images into the views it looks up.
		super.onCreate(savedInstanceState);
		Util.setDimension(getWindowManager());
		setContentView(R.layout.activity_photo_effect);
		initUI();
		initControl();
		initAnimation();
		getData();
		initVideoCreatorPackageTask();
	}
	
	private void getData(){
		// The camera flag picks the source: a camera shot is scanned first so the media store can
		// hand back a Uri, while the gallery path already carries one.
		if(getIntent().getBooleanExtra("camera", false)) {
			String path = MConfig.getFirstImage().filePath;
			Logger.e(getClass(), "CONCRETE | getData | First Image Camera: Path = " + path);

			try{
				MediaScannerConnection.scanFile(this, new String[] { path.replace("file://","") }, null, new MediaScannerConnection.OnScanCompletedListener() {
							@Override
							public void onScanCompleted(String path, Uri uri) {
								Logger.e(getClass(), "CONCRETE| MediaScannerConnection | Uri = " + uri);
								Logger.e(getClass(), "CONCRETE| MediaScannerConnection | path = " + path);
								handleImageFromUri(uri, true);
							}
						});	
			}catch(Exception e){
				// If starting the scan throws, the raw path is parsed into a Uri and loaded
				// directly instead.
				e.printStackTrace();
				Uri uri = Uri.parse(path);
				handleImageFromUri(uri, true);
			}

		}else {
			Logger.e(getClass(), "CONCRETE | getData | First Image Gallery: Path = " + getIntent().getStringExtra("data"));
			// The gallery caller passes the image Uri as a string under the "data" extra.
			Uri uri = Uri.parse(getIntent().getStringExtra("data"));
			Logger.e(getClass(), "CONCRETE | Photo Effect | From Gallery:  Uri = " + uri);
			handleImageFromUri(uri, false);
		}

	}
	
	private void initUI() {

		ivSave = (ImageView) findViewById(R.id.iv_save);
		recyViewTool   = (RecyclerView) findViewById(R.id.recyclerview_list_tools);
		recyViewTool.setHasFixedSize(true);
		
		recyViewEffect = (RecyclerView) findViewById(R.id.recyclerview_list_effects);
		recyViewEffect.setHasFixedSize(true);
		
		mSeekBar = (SeekBar) findViewById(R.id.seekBar);
		// The activity itself receives progress changes and the start/stop touch events that fade
		// the value label.
		mSeekBar.setOnSeekBarChangeListener(this);
		mGPUImageView = (GPUImageView) findViewById(R.id.gpuimage);

		ivOriginalImage = (ImageView) findViewById(R.id.iv_original_image);
		
		btnFiltersHolder = (LinearLayout) findViewById(R.id.ll_filters_button);
		btnToolsHolder   = (LinearLayout) findViewById(R.id.ll_tools_button);
		llFiltersToolsHolder = (LinearLayout) findViewById(R.id.ll_filter_tools_holder);
		
		llDoneSeekBar = (LinearLayout) findViewById(R.id.ll_done_seekbar);
		llCancelSeekBar = (LinearLayout) findViewById(R.id.ll_cancel_seekbar);
		llEffectsHolder  = (LinearLayout) findViewById(R.id.ll_effects_holder);
		llDoneEffect = (LinearLayout) findViewById(R.id.ll_done_effect);
		llToolsHolder = (LinearLayout) findViewById(R.id.ll_tools_holder);
		llDoneTools = (LinearLayout) findViewById(R.id.ll_done_tools);
		tvToolsName = (TextView) findViewById(R.id.tv_tool_name);
		tvProgressSeekBar = (TextView) findViewById(R.id.tv_progress_display);
		
	}
	
	private void initControl(){
		ivSave.setOnClickListener(this);
		
		// One MagicImageFilterTools instance supplies both the tool list and the effect list, and
		// later creates filters for a given type.
		mMagicFilterTools = new MagicImageFilterTools();
		
		// TOOL recyler view
		mToolsAdapter = new ToolAdapter(this, mMagicFilterTools.listTools);
		mToolsAdapter.setOnItemClickListener(this);
		recyViewTool.setAdapter(mToolsAdapter);
		
    	LinearLayoutManager llm = new LinearLayoutManager(this);
    	llm.setOrientation(LinearLayoutManager.HORIZONTAL);
    	recyViewTool.setLayoutManager(llm);
    	
    	// Effect recyler view
		mEffectAdapter = new EffectAdapter(this, mMagicFilterTools.listEffects);
		mEffectAdapter.setOnItemClickListener(this);
		recyViewEffect.setAdapter(mEffectAdapter);
		
		listEffect = MConfig.getListActiveEffectPosition(this);
		Logger.e(getClass(), "CONCRETE | List Effect Actived = " + listEffect);
		// The brackets keep indexes apart: for "[12]", checking i = 1 looks for "[1]" and does not
		// match, so only effect 12 is marked active.
		for(int i = 0; i < mMagicFilterTools.listEffects.size(); i++){
			boolean actived = listEffect.contains("[" + i + "]");
			mMagicFilterTools.listEffects.get(i).setActived(actived);
		}
		
		
    	LinearLayoutManager llm2 = new LinearLayoutManager(this);
    	llm2.setOrientation(LinearLayoutManager.HORIZONTAL);
    	recyViewEffect.setLayoutManager(llm2);
    	
    	btnFiltersHolder.setOnClickListener(this);
    	btnToolsHolder.setOnClickListener(this);
    	llDoneSeekBar.setOnClickListener(this);
    	llCancelSeekBar.setOnClickListener(this);
    	llDoneEffect.setOnClickListener(this);
    	llDoneTools.setOnClickListener(this);
    	
    	// Hides the GPU preview while a finger is down and shows it again on release, so whatever
    	// lies beneath it in the layout shows through during the press.
    	mGPUImageView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
		        switch(event.getAction())
		        {
		            case MotionEvent.ACTION_DOWN:
		                Log.i("CONCRETE", "touched down");
		                mGPUImageView.setVisibility(View.INVISIBLE);
		                break;
		            case MotionEvent.ACTION_UP:
		                Log.i("CONCRETE", "touched up");
		                mGPUImageView.setVisibility(View.VISIBLE);
		                break;
		        }
		        // Returning true claims the gesture; without it the view would not receive the
		        // ACTION_UP that restores visibility.
		        return true;
			}
		});
    	
    	
    	ImageView iv_ads = (ImageView) findViewById(R.id.iv_ads);
		TextView tv_ads = (TextView) findViewById(R.id.tv_ads);
		// Fills the ad icon and label views found just above with a randomly chosen ad.
		Utils.showRandomIconAds(this, iv_ads, tv_ads);
		
		mInterstitialAdManager = new InterstitialAdManager(this);
	}
	
	private void initAnimation() {
		animSlideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
		animSlideInLeft  = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		
		// Durations set here override those in the loaded animation resources.
		animSlideOutLeft.setDuration(500);
		animSlideInLeft.setDuration(500);
		
		animSlideOutLeft.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			// When the slide-out finishes, the tool list is removed from layout.
			@Override
			public void onAnimationEnd(Animation animation) {
				recyViewTool.setVisibility(View.GONE);
			}
		});
		
		animSlideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		animSlideUp.setDuration(500);
		
		animSlideDown= AnimationUtils.loadAnimation(this, R.anim.slide_down);
		animSlideDown.setDuration(500);
		animSlideDown.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// Hides whichever panel the caller stored before starting the slide; the null
				// check covers a slide started before any target was set.
				if(viewCurrentViewAnimationApplied != null){
					viewCurrentViewAnimationApplied.setVisibility(View.GONE);
				}	
			}
		});
		
		animGrowFromMiddle = AnimationUtils.loadAnimation(this, R.anim.grow_from_middle);
		animGrowFromMiddle.setDuration(200);
		
		animShrinkToMiddle = AnimationUtils.loadAnimation(this, R.anim.shrink_to_middle);
		animShrinkToMiddle.setDuration(200);
		animShrinkToMiddle.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				tvToolsName.setText("");
			}
		});
		
		animFadeIn = new AlphaAnimation(0, 1);
		animFadeIn.setDuration(500);
		animFadeIn.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				tvProgressSeekBar.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
			}
		});
		
		animFadeOut = new AlphaAnimation(1, 0);
		animFadeOut.setDuration(500);
		animFadeOut.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				tvProgressSeekBar.setVisibility(View.GONE);
			}
		});   
	}
	
	// VIDEO CREATOR
	private GetVideoCreatorPackageTask mGetVideoCreatorPackageTask;
	private void initVideoCreatorPackageTask() {
		// An AsyncTask instance can execute only once, so a new task is built only when none
		// exists or the previous one has finished; a still-running task is left alone.
		if(mGetVideoCreatorPackageTask == null || mGetVideoCreatorPackageTask.getStatus() == AsyncTask.Status.FINISHED){
			mGetVideoCreatorPackageTask = new GetVideoCreatorPackageTask(this);
			mGetVideoCreatorPackageTask.setOnPreExecuteDelegate(this);
			mGetVideoCreatorPackageTask.setOnPostExecuteDelegate(this);
			mGetVideoCreatorPackageTask.execute(this);
		} 
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_save){
			Logger.e("CONCRETE", "SAVE IMAGE");
			saveImage();
			// Marks the work as saved as soon as save is tapped, before the save completes; any
			// later filter switch clears this again.
			isSaveBeforeQuit = true;
		}else if(v.getId() == R.id.ll_done_seekbar){
			showTools();
			Logger.e("CONCRETE", "DONE Seekbar");
			// Done commits the slider value into the filter's stored currentProgress, so later
			// reopening or cancelling returns to this value.
			hmFilters.get(currentFilterType).currentProgress = mSeekBar.getProgress();
		}else if(v.getId() == R.id.ll_cancel_seekbar){
			showTools();
			GPUImageFilter filter = hmFilters.get(currentFilterType);
			// Cancel replays the stored progress through onProgressChanged, which re-adjusts the
			// filter and re-renders, undoing the uncommitted drag.
			onProgressChanged(mSeekBar, filter.currentProgress, true);
		}else if(v.getId() == R.id.ll_done_effect){
			// Both Done buttons bring the main filters/tools bar back into view by sliding it up.
			llFiltersToolsHolder.setVisibility(View.VISIBLE);
			llFiltersToolsHolder.startAnimation(animSlideUp);
		}else if(v.getId() == R.id.ll_done_tools){
			llFiltersToolsHolder.setVisibility(View.VISIBLE);
			llFiltersToolsHolder.startAnimation(animSlideUp);
		}else if(v.getId() == R.id.ll_filters_button){
			// Both buttons slide the main bar away and hide it at the end; the filters path shows
			// the effects holder, and the tools path removes it.
			viewCurrentViewAnimationApplied = llFiltersToolsHolder;
			llEffectsHolder.setVisibility(View.VISIBLE);
			llFiltersToolsHolder.startAnimation(animSlideDown);	
		}else if(v.getId() == R.id.ll_tools_button){
			viewCurrentViewAnimationApplied = llFiltersToolsHolder;
			llEffectsHolder.setVisibility(View.GONE);
			llFiltersToolsHolder.startAnimation(animSlideDown);
		}
	}
	
	
	@Override
	public void onClicked(RecyclerView.Adapter adapter, int position) {
		// Compares adapter identity to tell a tool tap from an effect tap.
		if(adapter == mToolsAdapter){
			Log.e("CONCRETE", "HORIZONTAL RECYCLER LISTVIEW | Clicked at position = " + position);
			// EFFECTS acts as a no-match marker here: a position outside 0 to 6 keeps it, and no
			// filter is created, though the name label still animates.
			FilterType filterType = GPUImageFilter.FilterType.EFFECTS;
			
			switch (position) {
			case 0:// BRIGHTNESS
				Log.e("CONCRETE", "TOOLS | BRIGHTNESS");
				filterType = GPUImageFilter.FilterType.BRIGHTNESS;
				tvToolsName.setText("BRIGHTNESS");
				break;
				
			case 1:// CONTRAST 
				Log.e("CONCRETE", "TOOLS | CONTRAST");
				filterType = GPUImageFilter.FilterType.CONTRAST;
				tvToolsName.setText("CONTRAST");
				break;
				
			case 2:// SATURATION
				Log.e("CONCRETE", "TOOLS | SATURATION");
				filterType = GPUImageFilter.FilterType.SATURATION;
				tvToolsName.setText("SATURATION");
				break;
				
			case 3:// SHARPNESS 
				Log.e("CONCRETE", "TOOLS | SHARPNESS");
				filterType = GPUImageFilter.FilterType.SHARPEN;
				tvToolsName.setText("SHARPNESS");
				break;
			case 4:// SHADOWS 
				Log.e("CONCRETE", "TOOLS | SHADOWS");
				filterType = GPUImageFilter.FilterType.HIGHLIGHT_SHADOW;
				tvToolsName.setText("SHADOWS");
				break;
				
			case 5:// WHITE Warmth
				Log.e("CONCRETE", "TOOLS | WARMTH");
				filterType = GPUImageFilter.FilterType.WHITE_BALANCE;
				tvToolsName.setText("WARMTH");
				break;
			case 6: // VIGNETTE
				Log.e("CONCRETE", "TOOLS | VIGNETTE");
				filterType = GPUImageFilter.FilterType.VIGNETTE;
				tvToolsName.setText("VIGNETTE");
				break;

			default:
				break;
			}
			
			tvToolsName.startAnimation(animGrowFromMiddle);

			if(filterType != GPUImageFilter.FilterType.EFFECTS){
				GPUImageFilter filter = mMagicFilterTools.createFilterForType(this, filterType);
				switchFilterTo(filter);
				mGPUImageView.requestRender();
			}
			
		}else if(adapter == mEffectAdapter){
			Log.e("CONCRETE", "CHOOSE EFFECT | Clicked at position = " + position);
			
			// An unlocked effect applies at once; a locked one needs a download first, offered
			// only when a connection is reported, otherwise a network warning is shown.
			boolean isActived = mMagicFilterTools.listEffects.get(position).isActived();
			
			/**
			 * - FIlter is actived: Apply Filter
			 * - Filter is NOT actived: Download Filter --> Apply filter
			 */
			if(isActived){
				applyFilterEffect(position);
			}else{
				if(MConfig.getConnectionStatus(this)){
					showDownloadFilterDialog(position);	
				}else{
					// SHOW DIALOG Please open your network setting to download
					showNetworkWarningDialog();
				}
			}
		}
	}
	
	/**
	 * Accepting opens the system wireless settings screen; cancelling just closes the dialog.
	 */
	private void showNetworkWarningDialog() {
		WarningDialog warningDialog = new WarningDialog(this, "Network Error!", "Please check your network before downloading filter");
		warningDialog.setPostiveButtonTitle("Go To Setting");
		warningDialog.setNegativeButtonTitle("Close");
		warningDialog.setOnDialogClickedListener(new OnDialogClickedListener() {
			
			@Override
			public void onDialogCancelled(WarningDialog dialog) {
			}
			
			@Override
			public void onDialogAccepted(WarningDialog dialog) {
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			}
		});
		
		warningDialog.show();
	}

	/**
	 * The dialog receives the effect's preview resource and its position; when the download
	 * completes, the effect is unlocked in memory, the position is persisted, and the effect is
	 * applied.
	 */
	private void showDownloadFilterDialog(int position){
		Logger.e(getClass(), "CONCRETE | Show Filter Dialog");
		DownloadFilterDialog downloadFilterDialog = new DownloadFilterDialog(this, mEffectAdapter.listEffects.get(position).getResImageEffect(), position);
		downloadFilterDialog.setOnDownloadFilterCompleteListener(new OnDownloadFilterCompleteListener() {
			
			@Override
			public void downloadComplete(int position) {
				mMagicFilterTools.listEffects.get(position).setActived(true);
				
				MConfig.addActiveEffectPosition(PhotoEffectActivity.this, position);
				
				applyFilterEffect(position);
			}
		});	
		
		downloadFilterDialog.show();
	}
	
	/**
	 * Builds a fresh filter for the tapped effect's type and switches to it, then stores the
	 * position in currentChoosen and refreshes the list.
	 */
	private void applyFilterEffect(int position) {
		FilterType filterType = mMagicFilterTools.listEffects.get(position).getFilterType();
		GPUImageFilter filter = mMagicFilterTools.createFilterForType(this, filterType);
		switchFilterTo(filter);
		mGPUImageView.requestRender();
		
		mEffectAdapter.currentChoosen = position;
		mEffectAdapter.notifyDataSetChanged();
	}

	/**
	 * A new type is simply stored. For an existing tool type the fresh instance is discarded and
	 * the stored one reused, so its saved progress survives. EFFECTS entries are compared by class
	 * name: the same effect reopens the stored instance, while a different one replaces it,
	 * leaving only one effect. For example, Brightness set to 70, then Contrast tapped, leaves
	 * both in the map, and the group applies both.
	 */
	private void switchFilterTo(GPUImageFilter filter) {
		currentFilterType = filter.filterType;
		if(hmFilters.get(filter.filterType) == null){
			Log.e("CONCRETE", "switchFilterTo | Put filter to HashMap| filterType = " + filter.filterType);
			hmFilters.put(filter.filterType, filter);
		}else{
			Log.e("CONCRETE", "switchFilterTo | This filter is already exist| filterType = " + filter.filterType);
			if(filter.filterType == FilterType.EFFECTS){
				GPUImageFilter existFilter = hmFilters.get(FilterType.EFFECTS); 
				Log.e("CONCRETE", "switchFilterTo | Exist Effect is " + existFilter.getClass().getSimpleName());
				if(existFilter.getClass().getSimpleName().equals(filter.getClass().getSimpleName())){
					Log.e("CONCRETE", "switchFilterTo | Open previous Effect");
					filter = existFilter;
				}else{
					Log.e("CONCRETE", "switchFilterTo | Update new Effect");
					hmFilters.put(filter.filterType, filter);
				}
			}else{
				filter = hmFilters.get(filter.filterType);
			}
				
		}
		
		// A new adjuster is bound to whichever instance was kept, and adjust reapplies its stored
		// progress before the seek bar or render uses it.
		mFilterAdjuster = new FilterAdjuster(filter);
		mFilterAdjuster.adjust(filter.currentProgress);
		
		// Adjustable filters open the seek bar; a non-adjustable tool returns to the tool panel,
		// while a non-adjustable effect leaves the panels as they are.
		if(mFilterAdjuster.canAdjust()){
			showSeekBar(filter);
		}else if(currentFilterType != FilterType.EFFECTS){
			showTools();
		}
		
		// The group is rebuilt from every stored filter, in HashMap iteration order rather than
		// the order they were tapped.
		mGPUImageView.setFilter(new GPUImageFilterGroup(getListFilterFromHashMap()));
		
		// Any filter change marks the picture as unsaved so back press asks before quitting.
		isSaveBeforeQuit = false;
	}
	
	/**
	 * Copies the map's values into a new list for the filter group; the map itself is left
	 * unchanged.
	 */
	private List<GPUImageFilter> getListFilterFromHashMap(){
		List<GPUImageFilter> list = new ArrayList<GPUImageFilter>();
		
		Iterator<HashMap.Entry<FilterType, GPUImageFilter>> iterator = hmFilters.entrySet().iterator();
		
		Log.e("CONCRETE", "Filter HASHMAP getListFilterFromHashMap");
		while(iterator.hasNext()){
			Map.Entry<FilterType, GPUImageFilter> entry = iterator.next();
			Log.e("CONCRETE", "Filter HASHMAP: Key: " + entry.getKey() + " | Value : " + entry.getValue() );
			list.add(entry.getValue());
		}
		
		return list;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (mFilterAdjuster != null) {
			mFilterAdjuster.adjust(progress);
			Log.e("CONCRETE", "progress = " + progress);
			tvProgressSeekBar.setText(String.valueOf(progress - 50));
		}
		
		mGPUImageView.requestRender();
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		tvProgressSeekBar.startAnimation(animFadeIn);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		tvProgressSeekBar.startAnimation(animFadeOut);
	}

	/**
	 * Slides the tool panel up and shrinks the tool name, whose animation end then clears the
	 * text.
	 */
	private void showTools(){
		llToolsHolder.setVisibility(View.VISIBLE);
		llToolsHolder.startAnimation(animSlideUp);
		
		tvToolsName.startAnimation(animShrinkToMiddle);
	}
	
	private void hideTools(){
		// Sets the slide-down target first so the shared animation listener hides the tool panel,
		// not a previous target.
		viewCurrentViewAnimationApplied = llToolsHolder;
		llToolsHolder.startAnimation(animSlideDown);
	}

	private void showSeekBar(GPUImageFilter filter) {
		llEffectsHolder.setVisibility(View.GONE);
		hideTools();
		
		// Called after mFilterAdjuster is rebound, so if this changes the progress, the resulting
		// onProgressChanged callback adjusts the new filter.
		mSeekBar.setProgress(filter.currentProgress);
	}
	
	private void handleImageFromUri(Uri uri, boolean switchWidthHeight) {
		// Reads only the image's bounds, which are logged and then used for the fit.
		BitmapFactory.Options info = Util.getImageInfo(this, uri);
		if(info != null){
			Log.e("CONCRETE", "SELECTED IMAGE | Width = " + info.outWidth + " | Height = " + info.outHeight);
		}else{
			Log.e("CONCRETE", "INFO IMAGE is NULL");
		}
		
		
		// Non-zero dimensions are required because the fit divides by both width and height.
		if (info != null && info.outWidth != 0	&& info.outHeight != 0) {
			String path = null;
			try {
				path = PathUtil.getPath(this, uri);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			if (path != null) {
				// A picture stored rotated by 90 degrees has its sides swapped, so a 4000x3000
				// file is fitted as 3000x4000; when no path can be resolved, the sizes are used as
				// stored.
				if (MConfig.isImageRotate90(path)) {
					scaleGPUImageFitWithScreen(info.outHeight, info.outWidth, uri);
					Logger.e("CONCRETE", "Switch Width and Height");
				} else {
					scaleGPUImageFitWithScreen(info.outWidth, info.outHeight, uri);
					Logger.e("CONCRETE", "DON'T Switch Width and Height");
				}
			} else {
				scaleGPUImageFitWithScreen(info.outWidth, info.outHeight, uri);
				Logger.e("CONCRETE", "CANNOT GET PATH FROM URI IMAGE");
			}
		}
	}
	
	private void scaleGPUImageFitWithScreen(final int outWidth, final int outHeight, final Uri selectedImage) {
		final LayoutParams layoutParams;
		layoutParams = (LayoutParams) mGPUImageView.getLayoutParams();
		
		final FrameLayout flImageHolder = (FrameLayout) findViewById(R.id.fl_image_holder);
		// Posted so it runs after layout, when the holder's measured size is known; before that
		// the measured sizes may still be 0.
		flImageHolder.post(new Runnable()
		{
		    @Override
		    public void run() {
		    	int marginImageHolder = getResources().getDimensionPixelSize(R.dimen.large);
		    	widthImageHolder = flImageHolder.getMeasuredWidth() - marginImageHolder;
				heightImageHolder = flImageHolder.getMeasuredHeight() - marginImageHolder;
				Log.e("CONCRETE", "IMAGE HOLDER | Width = " + widthImageHolder + " | Height = " + heightImageHolder);
				int newWidthGPUImage, newHeightGPUImage;
				// Fits by height when the width scaled to the holder height still fits, otherwise
				// by width. For a 4000x3000 image in a 1000x1200 holder, 4000*1200/3000 = 1600
				// exceeds 1000, so it becomes 1000x750. Integer division truncates.
				if(outWidth * heightImageHolder / outHeight <= widthImageHolder){
					newHeightGPUImage = heightImageHolder;
					newWidthGPUImage  = outWidth * heightImageHolder / outHeight;
				}else{
					newWidthGPUImage  = widthImageHolder;
					newHeightGPUImage  = outHeight * widthImageHolder / outWidth;
				}
				
				layoutParams.width  = newWidthGPUImage;
				layoutParams.height = newHeightGPUImage;
				layoutParams.gravity = Gravity.CENTER;
				mGPUImageView.setLayoutParams(layoutParams);
				// The same LayoutParams instance is set on both views, so the original image
				// always matches the preview size.
				ivOriginalImage.setLayoutParams(layoutParams);
				
				mGPUImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
				
				// The preview and the original view load the same Uri: one through the GPU
				// renderer, the other through the image loader.
				mGPUImageView.setImage(selectedImage);
				ImageLoader.getInstance().displayImage(selectedImage.toString(), ivOriginalImage, ImageLoaderConfig.getDisplayConfigWithNullOnFailImage(), ImageLoaderConfig.getImageLoadingListener());
				
		    }
		});
	}
	
	private void saveImage() {
		// A millisecond timestamp gives each save its own file name; the view reports back through
		// onPictureSaved on this activity.
		savedImage = "photo_" + System.currentTimeMillis() + ".jpg";
		mGPUImageView.saveToPictures(NativeConfig.FOLDER_NAME, savedImage, PhotoEffectActivity.this);
	}
	
	/**
	 * Cleared on pause, stop and finish and set again on resume; it is passed to the ad manager
	 * when a save completes.
	 */
	private boolean appRunning = true;
	/**
	 * Decides whether back press leaves directly or first asks to quit without saving.
	 */
	private boolean isSaveBeforeQuit = false;
	
	@Override
	public void onPictureSaved(Uri uri) {
		final SuccessDialog dialog = new SuccessDialog(this, getString(R.string.txt_success), getString(R.string.txt_save_image_message));
		// Not cancelable, so the success message stays up for the full delay below.
		dialog.setCancelable(false);
		dialog.show();
		
		// Shows the success dialog for 3 seconds off the UI thread, then dismisses it on the UI
		// thread and opens the saved-image dialog 500 ms later, unless the screen is destroyed by then.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// By the time the delay ends the activity may be gone, so no dialog or ad
						// is shown then.
						if (isDestroyed()) return;

						dialog.dismiss();

						// Rebuilds the saved file's path from the folder returned by createFolders
						// and the name chosen in saveImage.
						String imagePath = new File(MConfig.createFolders(), savedImage).getPath();
						mInterstitialAdManager.showInterstitialAds(appRunning);
						
						Message message = new Message();
						message.obj = imagePath;
						// The path travels as the message object to the handler below, which opens
						// the saved-image dialog after 500 ms.
						handleShowSavedImage.sendMessageDelayed(message, 500);
					}
				});	
			}
		});
		
		thread.start();

	}

	// handle show saved image
	Handler handleShowSavedImage = new Handler(){
		// Runs on the thread that created the activity; onDestroy removes pending messages, so no
		// dialog opens after destruction.
		public void handleMessage(Message msg) {
			String imagePath = (String) msg.obj;
			Logger.d("CONCRETE", "Saved Image = " + imagePath);
			
			mSaveImageSuccessfullyDialog = new SaveImageSuccessfullyDialog(PhotoEffectActivity.this, imagePath);
			mSaveImageSuccessfullyDialog.show();
		}
	};

	@Override
	public void actionPost(MAsyncTask task, Object data) throws Exception {
		if(task instanceof GetVideoCreatorPackageTask){
			if(data != null){
				String json = (String) data;
				JSONObject root = new JSONObject(json);
				if(root.has(getString(R.string.success)) && root.getInt(getString(R.string.success)) == 1){
					if(root.has(getString(R.string.ads_package))){
						MConfig.setVideoCreatorJSON(PhotoEffectActivity.this, json);
					}
					
				}else{
					Logger.e(this.getClass().getSimpleName(), "CONCRETE | There is something wrong with result of GetVideoCreatorPackageTask");
				}
			}
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		appRunning = true;
		
		// Null checks cover lifecycle calls arriving before initControl has created the manager.
		if(mInterstitialAdManager != null) mInterstitialAdManager.resume();
		
	}
	
	@Override
	protected void onPause() {
		if(mInterstitialAdManager != null) mInterstitialAdManager.pause();
		appRunning= false;
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		appRunning= false;
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		if(mInterstitialAdManager != null) mInterstitialAdManager.destroy();
		
		// Drops any pending show-saved-image message so the dialog is not built for a destroyed
		// activity.
		handleShowSavedImage.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		if(llFiltersToolsHolder.getVisibility() == View.GONE){
			if(llEffectsHolder.getVisibility() == View.VISIBLE || llToolsHolder.getVisibility() == View.VISIBLE){
				llFiltersToolsHolder.setVisibility(View.VISIBLE);
				llFiltersToolsHolder.startAnimation(animSlideUp);
			}else{
				showTools();
				GPUImageFilter filter = hmFilters.get(currentFilterType);
				onProgressChanged(mSeekBar, filter.currentProgress, true);
			}
		}else{
			if(isSaveBeforeQuit){
				super.onBackPressed();
			}else {
				WarningDialog dialog = new WarningDialog(this, "Quit without saving?", null);
				dialog.setOnDialogClickedListener(new OnDialogClickedListener() {
					
					@Override
					public void onDialogCancelled(WarningDialog dialog) {
					}
					
					@Override
					public void onDialogAccepted(WarningDialog dialog) {
						finish();
					}
				});

				dialog.show();
			}
		}
	}
	
	@Override
	public void finish() {
		appRunning = false;
		
		// Cancels a still-running background task so its result does not arrive after the screen
		// closes.
		if(mGetVideoCreatorPackageTask != null  && mGetVideoCreatorPackageTask.getStatus() != AsyncTask.Status.FINISHED){
			mGetVideoCreatorPackageTask.cancel(true);
		}
		
		super.finish();
	}

	@Override
	public ProgressBar actionPre(MAsyncTask task) throws Exception {
		return null;
	}

}
