/*
 * Moves the banner ViewPager of ShareSpaceMethodDetailActivity forward one page, and reposts
 * itself on mHandler after TIME so that each run schedules the next.
 */
package com.nordenex.biss.ui.activity;

class ShareSpaceMethodBannerTask implements Runnable {
    final ShareSpaceMethodDetailActivity activity;


    ShareSpaceMethodBannerTask(ShareSpaceMethodDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            activity.itemPosition++;
            // The next run is posted before the page changes, so an exception from the page change
            // is caught and the cycle still goes on.
            activity.mHandler.postDelayed(this, ShareSpaceMethodDetailActivity.TIME);
            // The modulo wraps the index, so with 3 pages the counts 3 and 4 give pages 0 and 1.
            activity.viewPager.setCurrentItem(activity.itemPosition % activity.mCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
