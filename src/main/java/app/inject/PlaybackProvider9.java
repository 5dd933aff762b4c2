/*
 * Provider whose get() creates a fresh PlaybackFactory bound to its ModuleEight owner on each
 * call.
 */
package app.inject;

public final class PlaybackProvider9 implements javax.inject.Provider {
    public final AppComponent.ModuleEight owner;

    public PlaybackProvider9(AppComponent.ModuleEight owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new PlaybackFactory();
    }
}
