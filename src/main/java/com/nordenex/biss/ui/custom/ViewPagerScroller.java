/*
 * A Scroller with the platform's default behaviour, built from a context only.
 */
package com.nordenex.biss.ui.custom;

import android.content.Context;
import android.widget.Scroller;

public class ViewPagerScroller extends Scroller {

    public ViewPagerScroller(Context context) {
        super(context);
    }
}
