/*
 * Provider whose get() creates a fresh NavigationFactory bound to its ModuleSeven owner on each
 * call.
 */
package app.inject;

public final class NavigationProvider8 implements javax.inject.Provider {
    public final AppComponent.ModuleSeven owner;

    public NavigationProvider8(AppComponent.ModuleSeven owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new NavigationFactory();
    }
}
