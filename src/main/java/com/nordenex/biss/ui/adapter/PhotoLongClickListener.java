/*
 * Forwards a long press on an AddPhotosAdapter cell to the adapter's long-click listener with the
 * holder's current layout position, and returns true whether or not a listener is set, so the
 * press is consumed and no normal click follows.
 */
package com.nordenex.biss.ui.adapter;

import android.view.View;

/**
 * 长按事件处理
 */
class PhotoLongClickListener implements View.OnLongClickListener {
    final AddPhotosAdapter adapter;
    final AddPhotosAdapter.PhotoViewHolder holder;

    PhotoLongClickListener(AddPhotosAdapter adapter, AddPhotosAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder.getLayoutPosition();
        if (adapter.longClickListener != null) {
            adapter.longClickListener.onItemLongClick(holder.itemView, position);
        }
        return true;
    }
}
