/*
 * RecyclerView adapter over a Vector of promoted apps shared with its owner. The adapter reads
 * that Vector on every call, so the owner fills it in place and then calls notifyDataSetChanged.
 * Each item reuses the tool layout and holder, with the icon loaded asynchronously by ImageLoader.
 */
package com.bramerel.effect.collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.effect.collection.models.JalvoVoAppModel;
import com.bramerel.effect.collection.utils.Utils;
import com.bramerel.effect.collection.widget.ToolViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Vector;

import allavel.photo.editor.beauty.camera.R;
import allavel.photo.frame.pro.application.ImageLoaderConfig;

/**
 * The promoted apps, each its icon and name; a tap opens its store page.
 */
public class JalvoVoAppAdapter extends RecyclerView.Adapter<ToolViewHolder> {
    private Context mContext;
    /**
     * The caller's own Vector, never copied.
     */
    private Vector<JalvoVoAppModel> mApps;

    public JalvoVoAppAdapter(Context context, Vector<JalvoVoAppModel> apps) {
        mContext = context;
        mApps = apps;
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        JalvoVoAppModel app = mApps.get(position);
        // The icon string is passed to ImageLoader as the image Uri.
        ImageLoader.getInstance().displayImage(app.getIcon(), holder.ivToolImage, ImageLoaderConfig.getDisplayConfig());
        holder.tvToolName.setText(app.getName());
        // A listener is built on every bind, replacing the one left on a recycled holder.
        holder.itemView.setOnClickListener(Utils.getOpenStoreListener(mContext, app));
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }
}
