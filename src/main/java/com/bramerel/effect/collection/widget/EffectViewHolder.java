/*
 * Caches an effect row's container, image, name label and download icon. Each is looked up once by
 * id in the constructor, so binding code reuses the references without repeated lookups.
 */
package com.bramerel.effect.collection.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import allavel.photo.editor.beauty.camera.R;

public class EffectViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout llEffectHolder;
    public ImageView ivEffectImage, ivDownloadIcon;
    public TextView tvEffectName;

    public EffectViewHolder(View view) {
        super(view);

        llEffectHolder = view.findViewById(R.id.ll_effect_holder);
        ivEffectImage = view.findViewById(R.id.iv_effect_image);
        tvEffectName = view.findViewById(R.id.tv_effect_name);
        ivDownloadIcon = view.findViewById(R.id.iv_download_icon);
    }
}
