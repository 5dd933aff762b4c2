/*
 * Provider whose get() creates a fresh CatalogFactory bound to its ModuleTen owner on each call.
 */
package app.inject;

public final class CatalogProvider11 implements javax.inject.Provider {
    public final AppComponent.ModuleTen owner;

    public CatalogProvider11(AppComponent.ModuleTen owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new CatalogFactory();
    }
}
