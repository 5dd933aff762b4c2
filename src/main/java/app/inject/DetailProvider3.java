/*
 * Provider whose get() creates a fresh DetailFactory bound to its ModuleTwo owner on each call.
 */
package app.inject;

public final class DetailProvider3 implements javax.inject.Provider {
    public final AppComponent.ModuleTwo owner;

    public DetailProvider3(AppComponent.ModuleTwo owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new DetailFactory();
    }
}
