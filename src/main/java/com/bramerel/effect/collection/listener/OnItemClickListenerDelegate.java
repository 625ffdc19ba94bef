/*
 * Callback for a tapped RecyclerView item, giving the adapter it belongs to and its position.
 */
package com.bramerel.effect.collection.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListenerDelegate {
    void onClicked(RecyclerView.Adapter adapter, int position);
}
