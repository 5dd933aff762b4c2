package com.calritor.tv.presenters.vod;

import functions.SingleArgFunction;

import runtime.FunctionBase;

import subtitles.OpenSubtitleSearchItem;

public final class VodItemFilter extends FunctionBase implements SingleArgFunction {
    /**
     * Holds no state, so one shared instance can serve every caller.
     */
    public static final VodItemFilter instance = new VodItemFilter();

    public VodItemFilter() {
        super(1);
    }

    // Accepts only subtitle search items.
    @Override
    public final Object call(Object item) {
        // Returns a boxed Boolean, and a null item yields false because instanceof never matches
        // null.
        return item instanceof OpenSubtitleSearchItem;
    }
}
