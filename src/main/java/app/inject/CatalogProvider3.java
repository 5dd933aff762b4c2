package app.inject;

public final class CatalogProvider3 implements y3.a_2 {
    public final AppComponent.ModuleTwo owner;

    public CatalogProvider3(AppComponent.ModuleTwo owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Every call yields a fresh CatalogFactory belonging to ModuleTwo.
        return this.owner.new CatalogFactory();
    }
}
