/*
 * Provider whose get() creates a fresh DetailFactory bound to its ModuleEleven owner on each call.
 */
package app.inject;

public final class DetailProvider12 implements javax.inject.Provider {
    public final AppComponent.ModuleEleven owner;

    public DetailProvider12(AppComponent.ModuleEleven owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new DetailFactory();
    }
}
