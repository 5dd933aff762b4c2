package app.inject;

public final class NavigationProvider6 implements y3.a_2 {
    public final AppComponent.ModuleFive owner;

    public NavigationProvider6(AppComponent.ModuleFive owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Every call yields a fresh NavigationFactory belonging to ModuleFive.
        return this.owner.new NavigationFactory();
    }
}
