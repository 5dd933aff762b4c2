/*
 * Provider whose get() creates a fresh CatalogFactory bound to its ModuleThirteen owner on each
 * call.
 */
package app.inject;

public final class CatalogProvider14 implements javax.inject.Provider {
    public final AppComponent.ModuleThirteen owner;

    public CatalogProvider14(AppComponent.ModuleThirteen owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new CatalogFactory();
    }
}
