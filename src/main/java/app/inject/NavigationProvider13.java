package app.inject;

public final class NavigationProvider13 implements y3.a_2 {
    public final AppComponent.ModuleTwelve owner;

    public NavigationProvider13(AppComponent.ModuleTwelve owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Creates a new NavigationFactory bound to ModuleTwelve on every call.
        return this.owner.new NavigationFactory();
    }
}
