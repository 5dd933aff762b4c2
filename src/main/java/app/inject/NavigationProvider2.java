/*
 * Provider whose get() creates a fresh NavigationFactory bound to its ModuleOne owner on each
 * call.
 */
package app.inject;

public final class NavigationProvider2 implements javax.inject.Provider {
    public final AppComponent.ModuleOne owner;

    public NavigationProvider2(AppComponent.ModuleOne owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new NavigationFactory();
    }
}
