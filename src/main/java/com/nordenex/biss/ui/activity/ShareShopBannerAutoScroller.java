/*
 * Advances the banner one page per run and queues itself again on mHandler after TIME ms; the page
 * shown is itemPosition modulo mCount, e.g. with mCount 3, position 4 shows page 1.
 */
package com.nordenex.biss.ui.activity;

class ShareShopBannerAutoScroller implements Runnable {
    final ShareShopActivity activity;

    ShareShopBannerAutoScroller(ShareShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.itemPosition = activity.itemPosition + 1;
            activity.mHandler.postDelayed(this, ShareShopActivity.TIME);
            activity.viewPager.setCurrentItem(activity.itemPosition % activity.mCount);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
