/*
 * Provider whose get() creates a fresh CatalogFactory bound to its ModuleEight owner on each call.
 */
package app.inject;

public final class CatalogProvider9 implements javax.inject.Provider {
    public final AppComponent.ModuleEight owner;

    public CatalogProvider9(AppComponent.ModuleEight owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new CatalogFactory();
    }
}
