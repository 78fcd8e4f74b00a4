/*
 * A Glide target that puts a loaded drawable directly into ivUserHeadIcon of
 * EditBusinessCardActivity and ignores the transition argument.
 */
package com.nordenex.biss.ui.activity;

class HeadIconTarget extends com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final EditBusinessCardActivity activity;

    HeadIconTarget(EditBusinessCardActivity activity) {
        // The no-argument SimpleTarget constructor requests the image at its original size, not
        // sized to the view.
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
        activity.ivUserHeadIcon.setImageDrawable(resource);
    }
}
