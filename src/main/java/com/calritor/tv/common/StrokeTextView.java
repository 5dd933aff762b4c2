/*
 * A text view that adds nothing to AppCompatTextView beyond the two-argument constructor used when
 * a layout inflates it.
 */
package com.calritor.tv.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class StrokeTextView extends AppCompatTextView {
    public StrokeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
