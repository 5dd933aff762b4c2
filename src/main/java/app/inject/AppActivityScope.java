/*
 * Abstract Dagger AndroidInjector builder whose injected type is AppActivity.
 */
package app.inject;

import com.calritor.tv.presenters.app.AppActivity;

public abstract class AppActivityScope extends dagger.android.AndroidInjector.Builder<AppActivity> {}
