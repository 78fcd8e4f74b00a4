/*
 * Backs an image-picking grid over a list of Image objects and a separate list of selected ones,
 * optionally led by a camera cell at position 0. When showCamera is true, every index after 0 is
 * shifted by one: getImage(i) returns images.get(i - 1), and it returns null for the camera cell.
 * getItemViewType reports 0 for the camera cell and 1 for images, and getView inflates item_camera
 * or reuses an item_select_image holder to match. The selection is kept as Image objects, changed
 * by toggleSelection or rebuilt from paths by setSelectedPaths, and drawn as a checkmark and mask
 * when multiSelect is on. Every cell is forced to a columnWidth square.
 */
package com.nordenex.biss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nordenex.biss.R;
import com.nordenex.biss.util.photo.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private boolean showCamera = true;
    private boolean multiSelect = true;

    private List<Image> images = new ArrayList<>();
    /**
     * Matched with contains and remove, so matching depends on Image's equals; it is cleared
     * whenever setImages replaces the images.
     */
    private List<Image> selectedImages = new ArrayList<>();

    private int columnWidth;
    /**
     * A single shared square LayoutParams, rebuilt only when the width changes and given to any
     * cell whose height differs from columnWidth.
     */
    private AbsListView.LayoutParams layoutParams;

    public ImageSelectAdapter(Context context, boolean showCamera, int columnWidth) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        this.columnWidth = columnWidth;

        layoutParams = new AbsListView.LayoutParams(this.columnWidth, this.columnWidth);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setShowCamera(boolean show) {
        if (showCamera == show) return;

        showCamera = show;
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * Adds the image if it is absent, removes it if it is present, then redraws so the checkmarks
     * update.
     */
    public void toggleSelection(Image image) {
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else {
            selectedImages.add(image);
        }
        notifyDataSetChanged();
    }

    /**
     * Paths with no match among the current images are dropped, and setImages clears the
     * selection, so this must be called after setImages.
     */
    public void setSelectedPaths(ArrayList<String> resultList) {
        selectedImages.clear();
        for (String p : resultList) {
            Image image = findImage(p);
            if (image != null) {
                selectedImages.add(image);
            }
        }
        notifyDataSetChanged();
    }

    private Image findImage(String path) {
        if (images != null && images.size() > 0) {
            for (Image image : images) {
                // The comparison ignores case, so /a/B.jpg and /a/b.jpg count as the same image.
                if (image.path.equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    public void setImages(List<Image> images) {
        // The selection is reset first, so any earlier selection is lost whenever the images
        // change.
        selectedImages.clear();
        if (images != null && images.size() > 0) {
            this.images = images;
        } else {
            this.images.clear();
        }
        notifyDataSetChanged();
    }

    public void setColumnWidth(int width) {
        if (columnWidth == width) return;

        columnWidth = width;
        layoutParams = new AbsListView.LayoutParams(columnWidth, columnWidth);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, so the list recycles camera cells and image cells separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera) {
            // Example with the camera on: position 0 is type 0, and position 5 is type 1 and shows
            // images.get(4).
            return position == 0 ? 0 : 1;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int i) {
        return getImage(i);
    }

    public Image getImage(int i) {
        if (showCamera) {
            if (i == 0) return null;

            return images.get(i - 1);
        } else {
            return images.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        int type = getItemViewType(i);
        if (type == 0) {
            // The camera cell is inflated fresh each time, and its tag is cleared so the image
            // branch can recognise such a view if it comes back.
            view = inflater.inflate(R.layout.item_camera, viewGroup, false);
            view.setTag(null);
        } else if (type == 1) {
            ImageViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_select_image, viewGroup, false);
                holder = new ImageViewHolder(view);
            } else {
                holder = (ImageViewHolder) view.getTag();
                // A null tag marks a recycled camera cell, so a new image cell is inflated instead
                // of reusing that view.
                if (holder == null) {
                    view = inflater.inflate(R.layout.item_select_image, viewGroup, false);
                    holder = new ImageViewHolder(view);
                }
            }

            if (holder != null) {
                holder.bind(getImage(i));
            }
        }
        // Any view whose height is not columnWidth gets the shared square params, which keeps
        // every cell square after a width change.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
        if (params.height != columnWidth) {
            view.setLayoutParams(layoutParams);
        }
        return view;
    }

    class ImageViewHolder {
        ImageView imageView;
        ImageView checkmarkView;
        View maskView;

        ImageViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image);
            checkmarkView = (ImageView) view.findViewById(R.id.checkmark);
            maskView = view.findViewById(R.id.mask);
            view.setTag(this);
        }

        void bind(Image image) {
            // The camera position yields a null Image, which binds nothing.
            if(image==null)return;
            if (multiSelect) {
                checkmarkView.setVisibility(View.VISIBLE);
                if (selectedImages.contains(image)) {
                    checkmarkView.setImageResource(R.mipmap.btn_selected);
                    // Selected images get the selected checkmark and a visible mask; unselected
                    // ones hide the mask.
                    maskView.setVisibility(View.VISIBLE);
                } else {
                    checkmarkView.setImageResource(R.mipmap.btn_unselected);
                    maskView.setVisibility(View.GONE);
                }
            } else {
                checkmarkView.setVisibility(View.GONE);
            }
            File imageFile = new File(image.path);
            // When columnWidth is 0 or less, the image load is skipped.
            if (columnWidth > 0){
                Glide.with(context)
                        .load(imageFile)
                        .placeholder(R.mipmap.default_error)
                        .error(R.mipmap.default_error)
                        .override(columnWidth, columnWidth)
                        .centerCrop()
                        .into(imageView);
            }
        }
    }
}
