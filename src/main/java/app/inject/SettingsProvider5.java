/*
 * Provider whose get() creates a fresh SettingsFactory bound to its ModuleFive owner on each call.
 */
package app.inject;

public final class SettingsProvider5 implements javax.inject.Provider {
    public final AppComponent.ModuleFive owner;

    public SettingsProvider5(AppComponent.ModuleFive owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new SettingsFactory();
    }
}
