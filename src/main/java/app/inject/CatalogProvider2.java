/*
 * Provider whose get() creates a fresh CatalogFactory bound to its ModuleOne owner on each call.
 */
package app.inject;

public final class CatalogProvider2 implements javax.inject.Provider {
    public final AppComponent.ModuleOne owner;

    public CatalogProvider2(AppComponent.ModuleOne owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new CatalogFactory();
    }
}
