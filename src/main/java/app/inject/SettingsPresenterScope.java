package app.inject;

import app.radio.RadioFragment;

/**
 * Abstract type bound to RadioFragment; it declares no members itself.
 */
public abstract class SettingsPresenterScope extends i3.a_2.a_3<RadioFragment> {}
