/*
 * Provider whose get() creates a fresh DetailFactory bound to its ModuleSeven owner on each call.
 */
package app.inject;

public final class DetailProvider8 implements javax.inject.Provider {
    public final AppComponent.ModuleSeven owner;

    public DetailProvider8(AppComponent.ModuleSeven owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new DetailFactory();
    }
}
