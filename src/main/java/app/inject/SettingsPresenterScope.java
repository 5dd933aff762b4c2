/*
 * Abstract Dagger AndroidInjector builder whose injected type is RadioFragment.
 */
package app.inject;

import app.radio.RadioFragment;

public abstract class SettingsPresenterScope extends dagger.android.AndroidInjector.Builder<RadioFragment> {}
