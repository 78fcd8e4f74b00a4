/*
 * Glide target passed in by MainMineFragment.onResume: when the avatar request finishes loading,
 * onResourceReady puts the drawable straight into the owner's userHeadIcon.
 */
package com.nordenex.biss.ui.main;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class AvatarTarget extends SimpleTarget<GlideDrawable> {
    final MainMineFragment owner;

    AvatarTarget(MainMineFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        owner.userHeadIcon.setImageDrawable(resource);
    }
}
