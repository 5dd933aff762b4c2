package app.inject;

public final class DetailProvider1 implements javax.inject.Provider {
    public final AppComponent owner;

    public DetailProvider1(AppComponent owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Creates a new DetailFactory tied to owner on every call.
        return this.owner.new DetailFactory();
    }
}
