package com.nordenex.biss.util;

import android.view.View;

import java.util.List;

public class MenuSelectorUtils {

    /**
     * Selects the view at index and unselects all the others.
     */
    public static void setViewSelector(int index, List<View> views) {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setSelected(i == index);
        }
    }
}
