/*
 * Counts down for a LocationFixTimer and, when time runs out, returns the activity's
 * currentLocation to the caller and closes that activity.
 */
package com.nordenex.biss.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

class LocationReturnTimer extends CountDownTimer {

    final LocationFixTimer locationFixTimer;

    LocationReturnTimer(LocationFixTimer locationFixTimer,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.locationFixTimer = locationFixTimer;
    }

    /**
     * Nothing happens on each tick; only the end of the countdown matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Stored as a Serializable under "location", which is the key the calling screen must read
        // from the result.
        bundle.putSerializable("location", locationFixTimer.activity.currentLocation);
        intent.putExtras(bundle);
        locationFixTimer.activity.setResult(Activity.RESULT_OK, intent);
        locationFixTimer.activity.finish();
    }
}
