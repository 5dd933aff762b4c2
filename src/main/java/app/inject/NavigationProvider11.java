/*
 * Provider whose get() creates a fresh NavigationFactory bound to its ModuleTen owner on each
 * call.
 */
package app.inject;

public final class NavigationProvider11 implements javax.inject.Provider {
    public final AppComponent.ModuleTen owner;

    public NavigationProvider11(AppComponent.ModuleTen owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new NavigationFactory();
    }
}
