package app.inject;

public final class NavigationProvider9 implements y3.a_2 {
    public final AppComponent.ModuleEight owner;

    public NavigationProvider9(AppComponent.ModuleEight owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Every call yields a fresh NavigationFactory belonging to ModuleEight.
        return this.owner.new NavigationFactory();
    }
}
