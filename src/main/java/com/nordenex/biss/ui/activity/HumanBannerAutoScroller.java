package com.nordenex.biss.ui.activity;

class HumanBannerAutoScroller implements Runnable {
    final ShareHumanActivity activity;

    HumanBannerAutoScroller(ShareHumanActivity shareHumanActivity) {
        this.activity = shareHumanActivity;
    }

    @Override
    public void run() {
        try {
            activity.itemPosition = activity.itemPosition + 1;
            // Reposts itself every TIME ms before paging, so an exception from setCurrentItem does
            // not stop the loop.
            activity.mHandler.postDelayed(this, ShareHumanActivity.TIME);
            // Wraps around. With mCount 3, positions 4, 5 and 6 show pages 1, 2 and 0.
            activity.viewPager.setCurrentItem(activity.itemPosition % activity.mCount);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
