package app.inject;

public final class DetailProvider7 implements y3.a_2 {
    public final AppComponent.ModuleSix owner;

    public DetailProvider7(AppComponent.ModuleSix owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Creates a new DetailFactory bound to ModuleSix on every call.
        return this.owner.new DetailFactory();
    }
}
