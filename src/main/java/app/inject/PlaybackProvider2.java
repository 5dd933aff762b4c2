/*
 * Provider whose get() creates a fresh PlaybackFactory bound to its ModuleOne owner on each call.
 */
package app.inject;

public final class PlaybackProvider2 implements javax.inject.Provider {
    public final AppComponent.ModuleOne owner;

    public PlaybackProvider2(AppComponent.ModuleOne owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new PlaybackFactory();
    }
}
