/*
 * Abstract Dagger AndroidInjector builder whose injected type is PvrListFragment.
 */
package app.inject;

import com.calritor.tv.presenters.local.PvrListFragment;

public abstract class PvrListFragmentScope extends dagger.android.AndroidInjector.Builder<PvrListFragment> {}
