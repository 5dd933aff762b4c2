/*
 * Provider whose get() creates a fresh DetailFactory bound to its ModuleTen owner on each call.
 */
package app.inject;

public final class DetailProvider11 implements javax.inject.Provider {
    public final AppComponent.ModuleTen owner;

    public DetailProvider11(AppComponent.ModuleTen owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new DetailFactory();
    }
}
