// Stand-in for the SmartRefreshLayout library (not served): a layout holding the list as its child.
// A vertical drag down while the child cannot scroll up calls onRefresh; a drag up while the child
// cannot scroll down calls onLoadMore (not after finishLoadMoreWithNoMoreData until a refresh ends).
// No header or footer views are drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private OnRefreshLoadMoreListener listener;
    private float downY;
    private boolean refreshing, loading, noMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        noMoreData = false;
    }

    @Override
    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        drag(ev);
        return true;
    }

    /** Returns true once a drag has started a refresh or a load-more. */
    private boolean drag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || listener == null || getChildCount() == 0) {
            return false;
        }
        float dy = ev.getY() - downY;
        View child = getChildAt(0);
        if (dy > touchSlop && !refreshing && !loading && !child.canScrollVertically(-1)) {
            refreshing = true;
            listener.onRefresh(this);
            return true;
        }
        if (dy < -touchSlop && !refreshing && !loading && !noMoreData && !child.canScrollVertically(1)) {
            loading = true;
            listener.onLoadMore(this);
            return true;
        }
        return false;
    }
}
