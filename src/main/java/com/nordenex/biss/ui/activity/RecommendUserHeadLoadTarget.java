/*
 * Takes the GlideDrawable Glide delivers once loading finishes and puts it straight into
 * ivUserHead with no animation; only onResourceReady is overridden, so failures fall to
 * SimpleTarget's default handling.
 */
package com.nordenex.biss.ui.activity;

class RecommendUserHeadLoadTarget extends com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final ShareRecommendUserDetailActivity activity;

    RecommendUserHeadLoadTarget(ShareRecommendUserDetailActivity shareRecommendUserDetailActivity) {
        this.activity = shareRecommendUserDetailActivity;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        activity.ivUserHead.setImageDrawable(resource);
    }
}
