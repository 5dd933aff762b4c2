/*
 * Abstract Dagger AndroidInjector builder whose injected type is LocalPlayerActivity.
 */
package app.inject;

import com.calritor.tv.presenters.local.LocalPlayerActivity;

public abstract class LocalPlayerActivityScope extends dagger.android.AndroidInjector.Builder<LocalPlayerActivity> {}
