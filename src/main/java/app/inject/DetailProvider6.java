/*
 * Provider whose get() creates a fresh DetailFactory bound to its ModuleFive owner on each call.
 */
package app.inject;

public final class DetailProvider6 implements javax.inject.Provider {
    public final AppComponent.ModuleFive owner;

    public DetailProvider6(AppComponent.ModuleFive owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new DetailFactory();
    }
}
