/*
 * Provider whose get() creates a fresh NavigationFactory bound to its ModuleTwo owner on each
 * call.
 */
package app.inject;

public final class NavigationProvider3 implements javax.inject.Provider {
    public final AppComponent.ModuleTwo owner;

    public NavigationProvider3(AppComponent.ModuleTwo owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new NavigationFactory();
    }
}
