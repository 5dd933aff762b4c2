/*
 * Provider whose get() creates a fresh PlaybackFactory bound to its ModuleTwo owner on each call.
 */
package app.inject;

public final class PlaybackProvider3 implements javax.inject.Provider {
    public final AppComponent.ModuleTwo owner;

    public PlaybackProvider3(AppComponent.ModuleTwo owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new PlaybackFactory();
    }
}
