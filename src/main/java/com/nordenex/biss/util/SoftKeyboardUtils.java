/*
 * Watches an Activity's decor view for soft keyboard show and hide events and offers static
 * helpers that close the keyboard. The constructor registers a KeyboardLayoutListener, which reads
 * and writes this object's package-private fields on each layout pass. setListener builds an
 * instance and attaches the callback, and the registered layout listener keeps that instance
 * reachable.
 */
package com.nordenex.biss.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * 键盘显示隐藏的监听工具类
 *
 */

public class SoftKeyboardUtils {
    View rootView;// activity最外层，主layout的parent view
    OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
    /**
     * Stays 0 until the first layout pass stores the visible height; KeyboardLayoutListener treats
     * 0 as not yet measured.
     */
    int rootViewVisibleHeight;// 纪录根视图的显示高度

    /**
     * Registering on the decor view means every layout change in the window, including the
     * keyboard resizing it, reaches the listener.
     */
    public SoftKeyboardUtils(Activity activity) {
        // 获取activity的根视图
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * Each call adds another layout observer to the decor view, so calling it twice on one
     * activity delivers each keyboard change to both callbacks.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyboardUtils softKeyboardUtils = new SoftKeyboardUtils(activity);
        softKeyboardUtils.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    /**
     * 隐藏系统键盘
     *
     */
    public static void hideSoftKeyboard(Activity activity) {
        // 隐藏软键盘
        View v = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Context context, List<View> views) {
        // A null list is ignored; otherwise each view's window token is passed in turn to
        // hideSoftInputFromWindow.
        if (views == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View v : views) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
