/*
 * Provider whose get() creates a fresh NavigationFactory bound to its ModuleSix owner on each
 * call.
 */
package app.inject;

public final class NavigationProvider7 implements javax.inject.Provider {
    public final AppComponent.ModuleSix owner;

    public NavigationProvider7(AppComponent.ModuleSix owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new NavigationFactory();
    }
}
