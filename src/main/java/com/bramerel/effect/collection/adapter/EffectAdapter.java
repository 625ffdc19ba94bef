/*
 * Binds filter effects to RecyclerView items: each shows its preview image and name, a download
 * mark while the effect is not active, and a highlight at the chosen position. Taps go through
 * ToolAdapter.reportClicks to one delegate. currentChoosen and listEffects are public and read on
 * each bind, so a change shows only after the items are bound again.
 */
package com.bramerel.effect.collection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.effect.collection.listener.OnItemClickListenerDelegate;
import com.bramerel.effect.collection.tools.MagicImageFilterTools.Effect;
import com.bramerel.effect.collection.widget.EffectViewHolder;

import java.util.List;

import allavel.photo.editor.beauty.camera.R;

public class EffectAdapter extends RecyclerView.Adapter<EffectViewHolder> {
    /**
     * ARGB value with alpha 0x80 out of 0xFF, so the highlight is about half transparent.
     */
    private static final int COLOR_CHOSEN = 0x802196F3;

    /**
     * Held by reference, not copied; changes made by the caller need a notify call.
     */
    public List<Effect> listEffects;
    // Position of the effect applied last; -1 until one is.
    public int currentChoosen = -1;

    private Context mContext;
    private OnItemClickListenerDelegate mListener;

    public EffectAdapter(Context context, List<Effect> effects) {
        mContext = context;
        listEffects = effects;
    }

    public void setOnItemClickListener(OnItemClickListenerDelegate listener) {
        mListener = listener;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        Effect effect = listEffects.get(position);
        holder.ivEffectImage.setImageResource(effect.getResImageEffect());
        holder.tvEffectName.setText(effect.getName());
        // Effects not yet active carry the download mark.
        holder.ivDownloadIcon.setVisibility(effect.isActived() ? View.GONE : View.VISIBLE);
        // Every bind sets the colour, so a recycled holder loses the highlight from its previous
        // position.
        holder.llEffectHolder.setBackgroundColor(position == currentChoosen ? COLOR_CHOSEN : Color.TRANSPARENT);
        // The listener captures this bind's position and is replaced on the next bind.
        ToolAdapter.reportClicks(holder.itemView, this, position, mListener);
    }

    @Override
    public int getItemCount() {
        return listEffects.size();
    }
}
