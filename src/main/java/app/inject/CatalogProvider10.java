/*
 * Provider whose get() creates a fresh CatalogFactory bound to its ModuleNine owner on each call.
 */
package app.inject;

public final class CatalogProvider10 implements javax.inject.Provider {
    public final AppComponent.ModuleNine owner;

    public CatalogProvider10(AppComponent.ModuleNine owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new CatalogFactory();
    }
}
