/*
 * Provider whose get() creates a fresh PlaybackFactory bound to its ModuleTen owner on each call.
 */
package app.inject;

public final class PlaybackProvider11 implements javax.inject.Provider {
    public final AppComponent.ModuleTen owner;

    public PlaybackProvider11(AppComponent.ModuleTen owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new PlaybackFactory();
    }
}
