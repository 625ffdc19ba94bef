/*
 * Binds editing tools to RecyclerView items that show each tool's icon resource and name, and
 * forwards taps with the adapter and position to a single delegate. reportClicks is static and
 * package-wide, so EffectAdapter uses the same click wiring.
 */
package com.bramerel.effect.collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.effect.collection.listener.OnItemClickListenerDelegate;
import com.bramerel.effect.collection.tools.MagicImageFilterTools.Tool;
import com.bramerel.effect.collection.widget.ToolViewHolder;

import java.util.List;

import allavel.photo.editor.beauty.camera.R;

public class ToolAdapter extends RecyclerView.Adapter<ToolViewHolder> {
    private Context mContext;
    private List<Tool> mTools;
    /**
     * Captured at bind time, so a listener set after items are bound reaches them only when they
     * are bound again.
     */
    private OnItemClickListenerDelegate mListener;

    public ToolAdapter(Context context, List<Tool> tools) {
        mContext = context;
        mTools = tools;
    }

    public void setOnItemClickListener(OnItemClickListenerDelegate listener) {
        mListener = listener;
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        Tool tool = mTools.get(position);
        holder.ivToolImage.setImageResource(tool.getIcon());
        holder.tvToolName.setText(tool.getName());
        reportClicks(holder.itemView, this, position, mListener);
    }

    @Override
    public int getItemCount() {
        return mTools.size();
    }

    // A tap on the item view reports the adapter and the item's position to the listener.
    static void reportClicks(View itemView, final RecyclerView.Adapter adapter, final int position, final OnItemClickListenerDelegate listener) {
        // Passing the adapter lets one delegate tell which list was tapped; the position is the
        // one fixed at bind time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked(adapter, position);
            }
        });
    }
}
