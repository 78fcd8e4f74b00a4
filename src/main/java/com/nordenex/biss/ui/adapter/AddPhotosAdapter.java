/*
 * Drives a photo-picking grid in a RecyclerView from a list of photo URLs capped at maxCount.
 * While the list is below the cap, getItemCount counts one extra trailing cell, and that cell
 * shows the add layout instead of a photo; once the cap is reached, every cell is a photo.
 * bindViewHolder switches between the add layout and the photo layout of a single
 * item_photo_layout holder, loads the image with Glide, and attaches PhotoItemClickListener,
 * PhotoDeleteClickListener and PhotoLongClickListener, which report back through itemClickListener
 * and longClickListener.
 */
package com.nordenex.biss.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.nordenex.biss.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:　添加图片Adapter
 */
public class AddPhotosAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> photos;//url list

    private int maxCount;//最大数量
    private static String TAG = "AddPhotosRvAdapter";

    /**
     * The list is kept by reference, so changes the caller makes to it appear only after a notify
     * call on this adapter.
     */
    public AddPhotosAdapter(Context context, ArrayList<String> photos, int maxCount) {
        this.context = context;
        this.photos = photos;
        this.maxCount = maxCount;
    }

    //自定义photo viewHolder
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView addIcon;//添加图标
        private ImageView photoView;//相册图片
        private ImageView deleteIcon;//删除图标
        private RelativeLayout addLayout;//添加块
        private RelativeLayout photoLayout;//照片显示块

        public PhotoViewHolder(View view) {
            super(view);

            addIcon = (ImageView) view.findViewById(R.id.iv_add_photo);
            photoView = (ImageView) view.findViewById(R.id.iv_photo_display);
            deleteIcon = (ImageView) view.findViewById(R.id.iv_delete_photo);
            addLayout = (RelativeLayout) view.findViewById(R.id.rl_add_photo);
            photoLayout = (RelativeLayout) view.findViewById(R.id.rl_photo_display);
        }
    }

    //点击各个事件不同回调
    public interface OnPhotoItemClickListener {
        /**
         * PhotoItemClickListener passes 11 for a cell tap and PhotoDeleteClickListener passes 22
         * for a delete-icon tap; position is the holder's layout position at the moment of the
         * tap.
         */
        void onItemClick(int type, View view, int position);
    }

    /**
     * Protected so the listener classes in this package can read it when a tap happens; while it
     * is null, taps are ignored.
     */
    protected OnPhotoItemClickListener itemClickListener;

    public void setOnItemClickListener(OnPhotoItemClickListener itemClickListener) {//添加点击事件
        this.itemClickListener = itemClickListener;
    }

    //自定义长按事件
    public interface OnPhotoLongClickListener {
        void onItemLongClick(View view, int pos);
    }

    protected OnPhotoLongClickListener longClickListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_photo_layout, parent, false);
        return new PhotoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((PhotoViewHolder) holder, position);
    }


    public void bindViewHolder(final PhotoViewHolder holder, final int position) {
        // Both views are tagged with the bound position, but the click listeners in this package
        // use holder.getLayoutPosition() instead of these tags.
        holder.itemView.setTag(position);
        holder.deleteIcon.setTag(position);
        // Example with maxCount 9 and three photos: rows 0 to 2 show photos and row 3 reaches the
        // last branch and shows the add layout; with nine photos, the outer else makes all nine
        // rows photos.
        if (photos == null || photos.size() < maxCount) {//图片数量未达到最大数量
            // A null or empty list gives a single row (see getItemCount), and that row shows the
            // add cell.
            if (photos == null || photos.size() == 0) {
                //空数据  第一次显示
                holder.addLayout.setVisibility(View.VISIBLE);
                holder.photoLayout.setVisibility(View.GONE);
            } else if (position < photos.size()) {
                //有图片加载
                holder.addLayout.setVisibility(View.GONE);
                holder.photoLayout.setVisibility(View.VISIBLE);
                //处理图片回显
                Glide.with(context).load(photos.get(position)).override(100, 100).into(holder.photoView);
            } else {
                //最后一格显示添加布局
                holder.addLayout.setVisibility(View.VISIBLE);
                holder.photoLayout.setVisibility(View.GONE);
            }
        } else {
            //图片加载
            Glide.with(context).load(photos.get(position)).override(100, 100).into(holder.photoView);
            holder.addLayout.setVisibility(View.GONE);
            holder.photoLayout.setVisibility(View.VISIBLE);
        }

        // New listener objects are made on every bind and replace those from the row's earlier
        // use; because they look up the position when tapped, they stay correct after items move.
        holder.itemView.setOnClickListener(new PhotoItemClickListener(this, holder));
        holder.deleteIcon.setOnClickListener(new PhotoDeleteClickListener(this, holder));
        holder.itemView.setOnLongClickListener(new PhotoLongClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        // Example: maxCount 9 with 4 photos gives 5 rows, 9 or more photos give photos.size(), and
        // no photos give 1.
        int showCount = 1;
        //无数据时只显示添加布局
        if (null == photos || photos.size() == 0) {
            return showCount;
        }
        if (photos.size() < maxCount) {
            //未达到最大数量 多一格添加布局
            showCount = photos.size() + 1;
        } else {//数据达到预设值
            showCount = photos.size();
        }
        return showCount;
    }
}
