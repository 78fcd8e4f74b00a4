package com.nordenex.biss.ui.activity;

import android.graphics.Bitmap;

class PhotoDisplayTarget extends com.a.a.h.b.g<Bitmap> {
    final PhotoDisplayActivity activity;

    PhotoDisplayTarget(PhotoDisplayActivity photoDisplayActivity) {
        activity = photoDisplayActivity;
    }

    @Override
    public void a(Bitmap resource, com.a.a.h.a.c<? super Bitmap> glideAnimation) {
        // Order kept: ivPhoto is first initialised with the delivered bitmap, then drawn.
        activity.ivPhoto.init(resource);
        activity.ivPhoto.draw();
    }
}
