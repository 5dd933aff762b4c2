/*
 * Provider whose get() creates a fresh PlaybackFactory bound to its ModuleFive owner on each call.
 */
package app.inject;

public final class PlaybackProvider6 implements javax.inject.Provider {
    public final AppComponent.ModuleFive owner;

    public PlaybackProvider6(AppComponent.ModuleFive owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new PlaybackFactory();
    }
}
