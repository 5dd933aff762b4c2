/*
 * Provider whose get() creates a fresh CatalogFactory bound to its ModuleThree owner on each call.
 */
package app.inject;

public final class CatalogProvider4 implements javax.inject.Provider {
    public final AppComponent.ModuleThree owner;

    public CatalogProvider4(AppComponent.ModuleThree owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new CatalogFactory();
    }
}
