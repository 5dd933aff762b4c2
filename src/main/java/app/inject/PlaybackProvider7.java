/*
 * Provider whose get() creates a fresh PlaybackFactory bound to its ModuleSix owner on each call.
 */
package app.inject;

public final class PlaybackProvider7 implements javax.inject.Provider {
    public final AppComponent.ModuleSix owner;

    public PlaybackProvider7(AppComponent.ModuleSix owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new PlaybackFactory();
    }
}
