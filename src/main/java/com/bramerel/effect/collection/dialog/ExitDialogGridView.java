/*
 * Exit question that also shows the promoted apps in the base dialog's grid. The grid adapter
 * reads the given Vector on every call. A tapped cell opens the store page for that app's package,
 * Exit finishes the owning activity, and Stay only dismisses the dialog. The grid slides in each
 * time the dialog starts.
 */
package com.bramerel.effect.collection.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.bramerel.effect.collection.models.JalvoVoAppModel;
import com.bramerel.effect.collection.utils.MConfig;
import com.bramerel.effect.collection.widget.ToolViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Vector;

import allavel.photo.editor.beauty.camera.R;
import allavel.photo.frame.pro.application.ImageLoaderConfig;

/** Exit question with a grid of the promoted apps; a cell opens its store page. */
public class ExitDialogGridView extends YesNoDialog {
    private Activity mActivity;
    /**
     * The caller's Vector, not copied; its contents are read when cells are bound.
     */
    private Vector<JalvoVoAppModel> mApps;

    public ExitDialogGridView(Activity activity, Vector<JalvoVoAppModel> apps) {
        super(activity, "Do you want to exit?", "You may also like");
        mActivity = activity;
        mApps = apps;
        btYes.setText("Exit");
        btNo.setText("Stay");

        gvApps.setVisibility(View.VISIBLE);
        gvApps.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mApps.size();
            }

            @Override
            public Object getItem(int position) {
                return mApps.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_tool, parent, false);
                    // Each cell is inflated once and keeps its holder as a tag, so a recycled
                    // convertView reuses the holder without new lookups.
                    convertView.setTag(new ToolViewHolder(convertView));
                }
                ToolViewHolder holder = (ToolViewHolder) convertView.getTag();
                JalvoVoAppModel app = mApps.get(position);
                ImageLoader.getInstance().displayImage(app.getIcon(), holder.ivToolImage, ImageLoaderConfig.getDisplayConfig());
                holder.tvToolName.setText(app.getName());
                return convertView;
            }
        });
        gvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the store page for the tapped app's package; the dialog stays open.
                MConfig.voteApp(mActivity, mApps.get(position).getPackageName());
            }
        });
    }

    @Override
    protected void onStart() {
        // onStart runs each time the dialog is shown, so the slide animation replays on every
        // show.
        super.onStart();
        startShowSlideAnimation();
    }

    public void startShowSlideAnimation() {
        gvApps.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left));
    }

    @Override
    protected void onYes() {
        // The base has already dismissed the dialog before this runs.
        mActivity.finish();
    }

    @Override
    protected void onNo() {
    }
}
