/*
 * Provider whose get() creates a fresh NavigationFactory bound to its AppComponent owner on each
 * call.
 */
package app.inject;

public final class NavigationProvider1 implements javax.inject.Provider {
    public final AppComponent owner;

    public NavigationProvider1(AppComponent owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new NavigationFactory();
    }
}
