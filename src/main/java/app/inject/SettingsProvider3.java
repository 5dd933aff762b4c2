/*
 * Provider whose get() creates a fresh SettingsFactory bound to its ModuleThree owner on each
 * call.
 */
package app.inject;

public final class SettingsProvider3 implements javax.inject.Provider {
    public final AppComponent.ModuleThree owner;

    public SettingsProvider3(AppComponent.ModuleThree owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new SettingsFactory();
    }
}
