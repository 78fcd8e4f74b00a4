/*
 * Auto-advances MainShareFragment's ViewPager: each run bumps the fragment's shared tick count and
 * shows item ticks % autoScrollModulus.
 */
package com.nordenex.biss.ui.main;

class AutoScrollTask implements Runnable {
    final MainShareFragment owner;

    AutoScrollTask(MainShareFragment owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.autoScrollTicks++;
            // Reposting before switching pages keeps the loop alive even if setCurrentItem throws.
            owner.handler.postDelayed(this, 1500);
            owner.viewPager.setCurrentItem(owner.autoScrollTicks % owner.autoScrollModulus);//自动切换
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
