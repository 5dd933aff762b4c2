/*
 * Provider whose get() creates a fresh CatalogFactory bound to its ModuleFour owner on each call.
 */
package app.inject;

public final class CatalogProvider5 implements javax.inject.Provider {
    public final AppComponent.ModuleFour owner;

    public CatalogProvider5(AppComponent.ModuleFour owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new CatalogFactory();
    }
}
