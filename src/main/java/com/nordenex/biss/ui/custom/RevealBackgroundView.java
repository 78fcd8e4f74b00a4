/*
 * Draws a filled circle that grows from a given point and, once the growth ends, a full filled
 * rectangle in the same paint color. startFromLocation starts a 400 ms ObjectAnimator that sets
 * the radius through setCurrentRadius, and each step redraws the view. setToFinishedFrame jumps
 * straight to the end state with no animation. Each state change redraws the view and is reported
 * to the listener.
 */
package com.nordenex.biss.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills itself with a circle growing from a start point until it covers the view, then with the
 * whole rectangle. States: 0 not started, 1 filling, 2 finished.
 */
public class RevealBackgroundView extends View {
    public static final int STATE_NOT_STARTED = 0;
    public static final int STATE_FILL_STARTED = 1;
    public static final int STATE_FINISHED = 2;

    private static final int FILL_TIME = 400;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_NOT_STARTED;
    private int currentRadius;
    private int startLocationX;
    private int startLocationY;
    private OnStateChangeListener onStateChangeListener;

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillPaintColor(int color) {
        fillPaint.setColor(color);
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /**
     * Starts the reveal from location (x, y on screen).
     */
    public void startFromLocation(int[] location) {
        changeState(STATE_FILL_STARTED);
        startLocationX = location[0];
        startLocationY = location[1];
        // The end radius is width plus height, which is at least the diagonal, so the circle
        // covers the view from any point inside it. For example, a 400 × 300 view has a diagonal
        // of 500 and the circle ends at 700. The animator finds setCurrentRadius by the property
        // name.
        ObjectAnimator revealAnimator = ObjectAnimator.ofInt(this, "currentRadius", 0, getWidth() + getHeight());
        revealAnimator.setDuration(FILL_TIME);
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                changeState(STATE_FINISHED);
            }
        });
        revealAnimator.start();
    }

    public void setToFinishedFrame() {
        changeState(STATE_FINISHED);
    }

    /**
     * Called by the reveal animator.
     */
    public void setCurrentRadius(int radius) {
        currentRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before any start the radius is still 0, so the circle branch fills nothing.
        if (state == STATE_FINISHED) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        } else {
            canvas.drawCircle(startLocationX, startLocationY, currentRadius, fillPaint);
        }
    }

    private void changeState(int state) {
        this.state = state;
        invalidate();
        // The listener hears state 1 when the fill starts, then state 2 when the animation ends or
        // setToFinishedFrame is called.
        onStateChangeListener.onStateChange(state);
    }

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }
}
