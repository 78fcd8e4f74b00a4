/*
 * Glide target that puts a loaded drawable into MineBusinessCardActivity's ivUserHead as soon as
 * it is ready; the animation argument is ignored.
 */
package com.nordenex.biss.ui.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class UserHeadTarget extends SimpleTarget<GlideDrawable> {
    final MineBusinessCardActivity activity;

    UserHeadTarget(MineBusinessCardActivity mineBusinessCardActivity) {
        activity = mineBusinessCardActivity;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        activity.ivUserHead.setImageDrawable(resource);
    }
}
