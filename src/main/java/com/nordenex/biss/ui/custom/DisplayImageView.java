package com.nordenex.biss.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Full-screen photo view of PhotoDisplayActivity.
 */
public class DisplayImageView extends ImageView {

    public DisplayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /**
     * Redraws the view with the bitmap given to init.
     */
    public void draw() {
        invalidate();
    }
}
