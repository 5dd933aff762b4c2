package com.calritor.guide.row;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.HorizontalGridView;

/**
 * One channel's row of programme cells (com.calritor.guide.item.CyneRenItemView) in the guide; the
 * guide grid moves focus between rows by the time the cells cover.
 */
public class CyneRenRowGridView extends HorizontalGridView {
    public CyneRenRowGridView(Context context) {
        super(context);
    }

    public CyneRenRowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CyneRenRowGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
