package com.calritor.tv.presenters.live;

/**
 * Holds the live screens' static state; the portal's screen observer reads propertyRefs, which
 * loads this class.
 */
public final class LiveDefaults {
    public static int propertyRefs;

    private LiveDefaults() {
    }
}
