/*
 * Runnable that, when run, calls finish on the ShareShopActivity it holds and does nothing else.
 */
package com.nordenex.biss.ui.activity;

class ShareShopFinishRunnable implements Runnable {
    final ShareShopActivity activity;

    ShareShopFinishRunnable(ShareShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
