/*
 * Receives a head-icon image that Glide has loaded for ShareShopDetailActivity and puts the ready
 * drawable into its ivHeadIcon view.
 */
package com.nordenex.biss.ui.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ShareShopDetailHeadIconTarget extends SimpleTarget<GlideDrawable> {
    final ShareShopDetailActivity activity;


    ShareShopDetailHeadIconTarget(ShareShopDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

        // The animation argument is ignored, so the drawable is set with no transition.
        activity.ivHeadIcon.setImageDrawable(resource);
    }
}
