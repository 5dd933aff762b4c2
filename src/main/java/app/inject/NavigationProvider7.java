package app.inject;

public final class NavigationProvider7 implements y3.a_2 {
    public final AppComponent.ModuleSix owner;

    public NavigationProvider7(AppComponent.ModuleSix owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Creates a new NavigationFactory bound to ModuleSix on every call.
        return this.owner.new NavigationFactory();
    }
}
