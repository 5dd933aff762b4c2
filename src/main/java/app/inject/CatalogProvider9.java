package app.inject;

public final class CatalogProvider9 implements y3.a_2 {
    public final AppComponent.ModuleEight owner;

    public CatalogProvider9(AppComponent.ModuleEight owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Every call yields a fresh CatalogFactory belonging to ModuleEight.
        return this.owner.new CatalogFactory();
    }
}
