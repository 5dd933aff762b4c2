/*
 * Provider whose get() creates a fresh DetailFactory bound to its ModuleOne owner on each call.
 */
package app.inject;

public final class DetailProvider2 implements javax.inject.Provider {
    public final AppComponent.ModuleOne owner;

    public DetailProvider2(AppComponent.ModuleOne owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new DetailFactory();
    }
}
