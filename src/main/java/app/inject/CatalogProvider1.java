package app.inject;

public final class CatalogProvider1 implements y3.a_2 {
    public final AppComponent owner;

    public CatalogProvider1(AppComponent owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Creates a new CatalogFactory tied to owner on every call.
        return this.owner.new CatalogFactory();
    }
}
