/*
 * A countdown that acts only when it ends. If EditShareLocationActivity's currentAddress is null
 * or empty, it shows a toast and resets tvSearchLocation. Otherwise it copies the address,
 * latitude and longitude into currentLocation, saves it, and starts a one-second
 * LocationReturnTimer.
 */
package com.nordenex.biss.ui.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.nordenex.biss.util.ToastUtil;

class LocationFixTimer extends CountDownTimer {
    final EditShareLocationActivity activity;

    LocationFixTimer(EditShareLocationActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * Intermediate ticks are ignored; only the end of the countdown matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (TextUtils.isEmpty(activity.currentAddress)) {
            ToastUtil.showShort(activity.mContext, "定位失败");
            activity.tvSearchLocation.setText("点击定位当前位置");
            return;
        }
        activity.tvSearchLocation.setText("定位成功");
        activity.currentLocation.setLocation(activity.currentAddress);
        activity.currentLocation.setLat(activity.currentLat);
        activity.currentLocation.setLon(activity.currentLon);
        activity.currentLocation.save();
        // The follow-up timer is given this timer rather than the activity, and is stored in
        // finishTimer.
        activity.finishTimer = new LocationReturnTimer(this, 1000L, 1000L);
        activity.finishTimer.start();
    }
}
