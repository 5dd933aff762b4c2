/*
 * Provider whose get() creates a fresh DetailFactory bound to its ModuleThirteen owner on each
 * call.
 */
package app.inject;

public final class DetailProvider14 implements javax.inject.Provider {
    public final AppComponent.ModuleThirteen owner;

    public DetailProvider14(AppComponent.ModuleThirteen owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new DetailFactory();
    }
}
