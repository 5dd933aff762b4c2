/*
 * Provider whose get() creates a fresh SettingsFactory bound to its ModuleOne owner on each call.
 */
package app.inject;

public final class SettingsProvider1 implements javax.inject.Provider {
    public final AppComponent.ModuleOne owner;

    public SettingsProvider1(AppComponent.ModuleOne owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new SettingsFactory();
    }
}
