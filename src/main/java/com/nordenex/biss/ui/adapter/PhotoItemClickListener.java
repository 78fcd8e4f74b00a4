/*
 * Handles a tap anywhere on an AddPhotosAdapter cell, photo and add cells alike, by reporting the
 * type 11 and the holder's layout position at tap time to the adapter's item listener, if one is
 * set.
 */
package com.nordenex.biss.ui.adapter;

import android.view.View;

/**
 * 添加图片点击网格块事件
 */
class PhotoItemClickListener implements View.OnClickListener {
    final AddPhotosAdapter adapter;
    final AddPhotosAdapter.PhotoViewHolder holder;

    PhotoItemClickListener(AddPhotosAdapter adapter, AddPhotosAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getLayoutPosition();
        if (adapter.itemClickListener != null) {
            //传递对应的operate
            adapter.itemClickListener.onItemClick(11, holder.itemView, position);
        }
    }
}
