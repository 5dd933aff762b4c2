/*
 * Provider whose get() creates a fresh CatalogFactory bound to its ModuleTwelve owner on each
 * call.
 */
package app.inject;

public final class CatalogProvider13 implements javax.inject.Provider {
    public final AppComponent.ModuleTwelve owner;

    public CatalogProvider13(AppComponent.ModuleTwelve owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new CatalogFactory();
    }
}
