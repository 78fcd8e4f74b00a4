/*
 * Infers soft keyboard visibility from changes in the visible window height under a
 * SoftKeyboardUtils root view, reading and updating that object's stored height and calling its
 * listener. The first layout pass only records a baseline, and later passes compare against it.
 */
package com.nordenex.biss.util;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SoftKeyboardUtils keyboardUtils;

    KeyboardLayoutListener(SoftKeyboardUtils keyboardUtils) {
        this.keyboardUtils = keyboardUtils;
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        // r will be populated with the coordinates of your view that area still visible.
        keyboardUtils.rootView.getWindowVisibleDisplayFrame(r);

        int visibleHeight = r.height();
        System.out.println(""+visibleHeight);
        // Zero means no height has been measured yet, so this pass only sets the baseline and
        // reports nothing.
        if (keyboardUtils.rootViewVisibleHeight == 0) {
            keyboardUtils.rootViewVisibleHeight = visibleHeight;
            return;
        }

        // 根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
        if (keyboardUtils.rootViewVisibleHeight == visibleHeight) {
            return;
        }

        // 根视图显示高度变小，超过200，可以看作软键盘显示了
        if (keyboardUtils.rootViewVisibleHeight - visibleHeight > 200) {
            if (keyboardUtils.onSoftKeyBoardChangeListener != null) {
                keyboardUtils.onSoftKeyBoardChangeListener.onKeyboardShow(keyboardUtils.rootViewVisibleHeight - visibleHeight);
            }
            keyboardUtils.rootViewVisibleHeight = visibleHeight;
            return;
        }

        // 根视图显示高度变大，超过200，可以看作软键盘隐藏了
        if (visibleHeight - keyboardUtils.rootViewVisibleHeight > 200) {
            if (keyboardUtils.onSoftKeyBoardChangeListener != null) {
                keyboardUtils.onSoftKeyBoardChangeListener.onKeyboardHide(visibleHeight - keyboardUtils.rootViewVisibleHeight);
            }
            keyboardUtils.rootViewVisibleHeight = visibleHeight;
            return;
        }
    }

}
