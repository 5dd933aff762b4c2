/*
 * Provider whose get() creates a fresh SettingsFactory bound to its ModuleSix owner on each call.
 */
package app.inject;

public final class SettingsProvider6 implements javax.inject.Provider {
    public final AppComponent.ModuleSix owner;

    public SettingsProvider6(AppComponent.ModuleSix owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new SettingsFactory();
    }
}
