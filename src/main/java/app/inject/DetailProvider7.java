/*
 * Provider whose get() creates a fresh DetailFactory bound to its ModuleSix owner on each call.
 */
package app.inject;

public final class DetailProvider7 implements javax.inject.Provider {
    public final AppComponent.ModuleSix owner;

    public DetailProvider7(AppComponent.ModuleSix owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new DetailFactory();
    }
}
