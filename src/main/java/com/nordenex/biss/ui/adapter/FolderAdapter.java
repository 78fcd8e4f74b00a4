/*
 * Backs a list of image folders for a picker, with one extra row at index 0 for all images placed
 * ahead of the real folders. getFolder maps list index i to folders.get(i - 1) and returns null
 * for row 0. getView fills row 0 with the total image count from countImages and the first
 * folder's cover, and fills every other row through FolderViewHolder.bind. selectedIndex decides
 * which row shows the indicator, and both setFolders and setSelectedIndex call
 * notifyDataSetChanged so the list redraws.
 */
package com.nordenex.biss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordenex.biss.R;
import com.nordenex.biss.util.file.Folder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<Folder> folders = new ArrayList<>();

    int selectedIndex = 0;
    /**
     * Cover edge in pixels, read from the folder_cover_size dimension, so Glide decodes each cover
     * as a square of that size.
     */
    int coverSize;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        coverSize = this.context.getResources().getDimensionPixelOffset(R.dimen.folder_cover_size);
    }

    /**
     * A non-empty list is kept by reference, while null or empty clears the current list in place,
     * so folders is never null.
     */
    public void setFolders(List<Folder> folders) {
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One more than the folder count because of the all-images row, so an adapter with no
        // folders still has one row.
        return folders.size() + 1;
    }

    public Folder getFolder(int i) {
        // Row 0 has no Folder of its own, so callers must handle null there.
        if (i == 0) return null;

        return folders.get(i - 1);
    }

    @Override
    public Object getItem(int i) {
        return getFolder(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FolderViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_folder, viewGroup, false);
            holder = new FolderViewHolder(view);
        } else {
            // The holder comes back from the tag that its constructor set on the view.
            holder = (FolderViewHolder) view.getTag();
        }

        if (holder != null) {
            if (i == 0) {
                holder.nameView.setText("所有图片");
                // The text is the total from countImages followed by 张; for example, folders of 3
                // and 5 images show 8张.
                holder.sizeView.setText(countImages() + "张");
                // The all-images row uses the first folder's cover; with no folders, nothing is
                // loaded into the cover view.
                if (folders.size() > 0) {
                    Folder folder = folders.get(0);
                    Glide.with(context).load(new File(folder.cover.path)).error(R.mipmap.default_error).override(coverSize, coverSize).centerCrop().into(holder.coverView);
                }
            } else {
                holder.bind(getFolder(i));
            }

            // Both branches are set because views are recycled; INVISIBLE hides the indicator but
            // keeps its space in the layout.
            if (selectedIndex == i) {
                holder.indicatorView.setVisibility(View.VISIBLE);
            } else {
                holder.indicatorView.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    private int countImages() {
        int count = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder folder : folders) {
                // Adds each folder's image count, so folders of 3 and 5 images give 8.
                count += folder.images.size();
            }
        }
        return count;
    }

    class FolderViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView sizeView;
        ImageView indicatorView;

        FolderViewHolder(View view) {
            coverView = (ImageView) view.findViewById(R.id.cover);
            nameView = (TextView) view.findViewById(R.id.name);
            sizeView = (TextView) view.findViewById(R.id.size);
            indicatorView = (ImageView) view.findViewById(R.id.indicator);
            view.setTag(this);
        }

        /**
         * Glide shows default_error both while the cover loads and if it fails, and decodes it
         * cropped to a coverSize square.
         */
        void bind(Folder folder) {
            nameView.setText(folder.name);
            sizeView.setText(folder.images.size() + "张");
            Glide.with(context)
                    .load(new File(folder.cover.path))
                    .placeholder(R.mipmap.default_error)
                    .error(R.mipmap.default_error)
                    .override(coverSize, coverSize)
                    .centerCrop()
                    .into(coverView);
        }
    }

    public void setSelectedIndex(int i) {
        // Returns early on the same index to avoid a redundant full redraw.
        if (selectedIndex == i) return;

        selectedIndex = i;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
