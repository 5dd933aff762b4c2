/*
 * Provider whose get() creates a fresh CatalogFactory bound to its AppComponent owner on each
 * call.
 */
package app.inject;

public final class CatalogProvider1 implements javax.inject.Provider {
    public final AppComponent owner;

    public CatalogProvider1(AppComponent owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new CatalogFactory();
    }
}
