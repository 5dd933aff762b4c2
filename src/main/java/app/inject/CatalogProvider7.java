/*
 * Provider whose get() creates a fresh CatalogFactory bound to its ModuleSix owner on each call.
 */
package app.inject;

public final class CatalogProvider7 implements javax.inject.Provider {
    public final AppComponent.ModuleSix owner;

    public CatalogProvider7(AppComponent.ModuleSix owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new CatalogFactory();
    }
}
