package app.inject;

import com.calritor.tv.presenters.local.LocalPlayerActivity;

/**
 * Abstract type bound to LocalPlayerActivity; it declares no members itself.
 */
public abstract class LocalPlayerActivityScope extends i3.a_2.a_3<LocalPlayerActivity> {}
