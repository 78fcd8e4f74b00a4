/*
 * Span-size lookup for a GridLayoutManager that delegates every position to a
 * WrapperUtils.SpanSizeCallback. It hands the callback the layout manager and the lookup it wraps,
 * so the callback can choose a span per position or defer to the wrapped lookup.
 */
package com.nordenex.biss.util;

import android.support.v7.widget.GridLayoutManager;

final class SpanSizeWrapper extends GridLayoutManager.SpanSizeLookup{
    final WrapperUtils.SpanSizeCallback spanSizeCallback;
    final GridLayoutManager gridLayoutManager;
    final GridLayoutManager.SpanSizeLookup spanSizeLookup;

    SpanSizeWrapper(WrapperUtils.SpanSizeCallback spanSizeCallback, GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.spanSizeCallback = spanSizeCallback;
        this.gridLayoutManager = gridLayoutManager;
        this.spanSizeLookup = spanSizeLookup;
    }
    @Override
    public int getSpanSize(int position) {
        return spanSizeCallback.getSpanSize(gridLayoutManager,spanSizeLookup,position);
    }

}
