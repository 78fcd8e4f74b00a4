package com.nordenex.biss.ui.activity;

/**
 * Puts the delivered drawable straight into the user head image view.
 * RecommendUserHeadFallbackTarget has the same body.
 */
class RecommendUserHeadLoadTarget extends com.a.a.h.b.g<com.a.a.d.d.b.b> {
    final ShareRecommendUserDetailActivity activity;

    RecommendUserHeadLoadTarget(ShareRecommendUserDetailActivity shareRecommendUserDetailActivity) {
        this.activity = shareRecommendUserDetailActivity;
    }

    @Override
    public void a(com.a.a.d.d.b.b resource, com.a.a.h.a.c<? super com.a.a.d.d.b.b> glideAnimation) {
        activity.ivUserHead.setImageDrawable(resource);
    }
}
