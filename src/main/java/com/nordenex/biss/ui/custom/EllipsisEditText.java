/*
 * An EditText that adds nothing to the platform widget and only passes its layout attributes on.
 */
package com.nordenex.biss.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EllipsisEditText extends EditText {

    public EllipsisEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
