package com.calritor.tvrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal grid that the layouts name (the option row of a radio-box setting): a leanback
 * HorizontalGridView, whose OnChildSelectedListener may be an app.widget.OnSelectedListener.
 */
public class HorizontalGridView extends androidx.leanback.widget.HorizontalGridView {
    public HorizontalGridView(Context context) {
        super(context);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
