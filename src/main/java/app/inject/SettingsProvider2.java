/*
 * Provider whose get() creates a fresh SettingsFactory bound to its ModuleTwo owner on each call.
 */
package app.inject;

public final class SettingsProvider2 implements javax.inject.Provider {
    public final AppComponent.ModuleTwo owner;

    public SettingsProvider2(AppComponent.ModuleTwo owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new SettingsFactory();
    }
}
