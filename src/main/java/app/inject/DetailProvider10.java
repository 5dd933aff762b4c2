/*
 * Provider whose get() creates a fresh DetailFactory bound to its ModuleNine owner on each call.
 */
package app.inject;

public final class DetailProvider10 implements javax.inject.Provider {
    public final AppComponent.ModuleNine owner;

    public DetailProvider10(AppComponent.ModuleNine owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new DetailFactory();
    }
}
