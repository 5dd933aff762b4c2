/*
 * Provider whose get() creates a fresh NavigationFactory bound to its ModuleThirteen owner on each
 * call.
 */
package app.inject;

public final class NavigationProvider14 implements javax.inject.Provider {
    public final AppComponent.ModuleThirteen owner;

    public NavigationProvider14(AppComponent.ModuleThirteen owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new NavigationFactory();
    }
}
