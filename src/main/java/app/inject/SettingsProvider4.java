/*
 * Provider whose get() creates a fresh SettingsFactory bound to its ModuleFour owner on each call.
 */
package app.inject;

public final class SettingsProvider4 implements javax.inject.Provider {
    public final AppComponent.ModuleFour owner;

    public SettingsProvider4(AppComponent.ModuleFour owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new SettingsFactory();
    }
}
