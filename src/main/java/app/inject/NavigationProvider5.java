/*
 * Provider whose get() creates a fresh NavigationFactory bound to its ModuleFour owner on each
 * call.
 */
package app.inject;

public final class NavigationProvider5 implements javax.inject.Provider {
    public final AppComponent.ModuleFour owner;

    public NavigationProvider5(AppComponent.ModuleFour owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new NavigationFactory();
    }
}
