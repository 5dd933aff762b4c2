/*
 * Provider whose get() creates a fresh PlaybackFactory bound to its AppComponent owner on each
 * call.
 */
package app.inject;

public final class PlaybackProvider1 implements javax.inject.Provider {
    public final AppComponent owner;

    public PlaybackProvider1(AppComponent owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new PlaybackFactory();
    }
}
