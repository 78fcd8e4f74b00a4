/*
 * Handles a tap on a photo cell's delete icon by reading the holder's layout position at click
 * time and reporting it, with the type 22 and the cell's item view, to the AddPhotosAdapter's item
 * listener, or doing nothing when no listener is set.
 */
package com.nordenex.biss.ui.adapter;

import android.view.View;

/**
 * 删除图片点击
 */
class PhotoDeleteClickListener implements View.OnClickListener {
    final AddPhotosAdapter adapter;
    final AddPhotosAdapter.PhotoViewHolder holder;

    PhotoDeleteClickListener(AddPhotosAdapter adapter, AddPhotosAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getLayoutPosition();
        if (adapter.itemClickListener != null) {
            //传递对应的operate
            adapter.itemClickListener.onItemClick(22, holder.itemView, position);
        }
    }
}
