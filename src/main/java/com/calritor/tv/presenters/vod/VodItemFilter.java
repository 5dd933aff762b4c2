/*
 * Singleton one-argument Kotlin function used as a predicate: invoke returns a boxed Boolean that
 * is true only for OpenSubtitleSearchItem instances, and false for null.
 */
package com.calritor.tv.presenters.vod;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import subtitle.OpenSubtitleSearchItem;

public final class VodItemFilter extends Lambda implements Function1 {
    public static final VodItemFilter instance = new VodItemFilter();

    public VodItemFilter() {
        // Arity 1 tells the Kotlin Lambda base class that this function takes one argument.
        super(1);
    }

    // Accepts only subtitle search items.
    @Override
    public final Object invoke(Object item) {
        return item instanceof OpenSubtitleSearchItem;
    }
}
