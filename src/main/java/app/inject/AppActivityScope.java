package app.inject;

import com.calritor.tv.presenters.app.AppActivity;

/**
 * Abstract type bound to AppActivity; it declares no members itself.
 */
public abstract class AppActivityScope extends i3.a_2.a_3<AppActivity> {}
