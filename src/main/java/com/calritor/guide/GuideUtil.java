package com.calritor.guide;

import android.content.res.Resources;

import java.util.concurrent.TimeUnit;

/** The guide's time scale: how many pixels a stretch of time takes across the screen. */
public final class GuideUtil {
    /** Width of one hour in pixels (480 dp unless the guide screen sets it). */
    public static int widthPerHour = Math.round(480 * Resources.getSystem().getDisplayMetrics().density);

    private GuideUtil() {
    }

    /** Width in pixels of the time from startMillis to endMillis: half an hour is half of widthPerHour. */
    public static int millisToPixel(long startMillis, long endMillis) {
        return (int) ((endMillis - startMillis) * widthPerHour / TimeUnit.HOURS.toMillis(1));
    }
}
