package com.calritor.tvrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import app.widget.SelectableGridView;

/**
 * The vertical grid that the layouts name: the same grid as app.widget.SelectableGridView, under
 * which the Java code holds it.
 */
public class VerticalGridView extends SelectableGridView {
    public VerticalGridView(Context context) {
        super(context);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
