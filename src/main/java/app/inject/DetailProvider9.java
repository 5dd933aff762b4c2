package app.inject;

public final class DetailProvider9 implements y3.a_2 {
    public final AppComponent.ModuleEight owner;

    public DetailProvider9(AppComponent.ModuleEight owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Every call yields a fresh DetailFactory belonging to ModuleEight.
        return this.owner.new DetailFactory();
    }
}
