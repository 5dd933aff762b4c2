package app.inject;

public final class DetailProvider10 implements y3.a_2 {
    public final AppComponent.ModuleNine owner;

    public DetailProvider10(AppComponent.ModuleNine owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Creates a new DetailFactory bound to ModuleNine on every call.
        return this.owner.new DetailFactory();
    }
}
