package app.inject;

import com.calritor.tv.presenters.live.LiveActivity;

/**
 * Abstract type bound to LiveActivity; it declares no members itself.
 */
public abstract class LiveActivityScope extends i3.a_2.a_3<LiveActivity> {}
