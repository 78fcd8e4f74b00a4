/*
 * Holds a callback type that returns a grid item's span size, given the layout manager and its
 * earlier lookup.
 */
package com.nordenex.biss.util;

import android.support.v7.widget.GridLayoutManager;

public class WrapperUtils {

    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }
}
