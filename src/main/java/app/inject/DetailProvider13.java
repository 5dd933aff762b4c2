/*
 * Provider whose get() creates a fresh DetailFactory bound to its ModuleTwelve owner on each call.
 */
package app.inject;

public final class DetailProvider13 implements javax.inject.Provider {
    public final AppComponent.ModuleTwelve owner;

    public DetailProvider13(AppComponent.ModuleTwelve owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new DetailFactory();
    }
}
