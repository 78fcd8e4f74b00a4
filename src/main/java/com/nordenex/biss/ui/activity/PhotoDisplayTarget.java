/*
 * Glide target that hands a loaded bitmap to PhotoDisplayActivity's ivPhoto.
 */
package com.nordenex.biss.ui.activity;

import android.graphics.Bitmap;

class PhotoDisplayTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final PhotoDisplayActivity activity;

    PhotoDisplayTarget(PhotoDisplayActivity photoDisplayActivity) {
        activity = photoDisplayActivity;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        // init must receive the bitmap before draw is called.
        activity.ivPhoto.init(resource);
        activity.ivPhoto.draw();
    }
}
