/*
 * Pairs a PagerSnapHelper with a scroll listener on one RecyclerView. The snap helper ends each
 * scroll with one child snapped in place, and once scrolling goes idle the listener maps that
 * child to its adapter position. currentPage starts at 0, so the listener fires only when a scroll
 * settles on a different position.
 */
package com.nordenex.biss.util.recycler;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes a horizontal RecyclerView scroll one item (page) at a time and reports the page it
 * settles on whenever that differs from the previous one.
 */
public class PagingScrollHelper {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private onPageChangeListener mOnPageChangeListener;
    private int currentPage = 0;

    public void setUpRecycleView(RecyclerView recyclerView) {
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging and settling states are ignored, because only the idle state tells
                // which page was finally reached.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                int page = recyclerView.getLayoutManager().getPosition(snapView);
                if (page != currentPage) {
                    currentPage = page;
                    mOnPageChangeListener.onPageChange(page);
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public interface onPageChangeListener {
        void onPageChange(int index);
    }
}
