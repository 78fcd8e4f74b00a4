/*
 * Each run steps itemPosition by one, posts itself again on mHandler after ShareCargoActivity.TIME
 * and shows page itemPosition % mCount, so the banner keeps cycling.
 */
package com.nordenex.biss.ui.activity;

/**
 * Advances the ShareCargoActivity banner one page every 3000 ms, wrapping round at mCount.
 */
class ViewPagerRunnable implements Runnable {
    final ShareCargoActivity activity;

    ViewPagerRunnable(ShareCargoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.itemPosition = activity.itemPosition + 1;
            // Posting before the page change keeps the loop alive if setCurrentItem throws; with
            // mCount 4, itemPosition 5 becomes 6 and page 2 shows.
            activity.mHandler.postDelayed(this, ShareCargoActivity.TIME);
            activity.viewPager.setCurrentItem(activity.itemPosition % activity.mCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
