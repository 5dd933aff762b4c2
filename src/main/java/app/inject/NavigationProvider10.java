package app.inject;

public final class NavigationProvider10 implements y3.a_2 {
    public final AppComponent.ModuleNine owner;

    public NavigationProvider10(AppComponent.ModuleNine owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Creates a new NavigationFactory bound to ModuleNine on every call.
        return this.owner.new NavigationFactory();
    }
}
