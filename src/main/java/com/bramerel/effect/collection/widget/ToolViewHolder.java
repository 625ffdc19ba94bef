/*
 * Caches a tool row's container, image and name label. Each is looked up by id once at
 * construction, so binding code reuses them without searching the view tree again.
 */
package com.bramerel.effect.collection.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import allavel.photo.editor.beauty.camera.R;

public class ToolViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout llToolHolder;
    public ImageView ivToolImage;
    public TextView tvToolName;

    public ToolViewHolder(View view) {
        super(view);

        llToolHolder = view.findViewById(R.id.ll_tool_holder);
        ivToolImage = view.findViewById(R.id.iv_tool_image);
        tvToolName = view.findViewById(R.id.tv_tool_name);
    }
}
