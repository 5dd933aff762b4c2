/*
 * Abstract Dagger AndroidInjector builder whose injected type is LiveActivity.
 */
package app.inject;

import com.calritor.tv.presenters.live.LiveActivity;

public abstract class LiveActivityScope extends dagger.android.AndroidInjector.Builder<LiveActivity> {}
