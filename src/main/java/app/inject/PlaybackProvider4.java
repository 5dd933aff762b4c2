/*
 * Provider whose get() creates a fresh PlaybackFactory bound to its ModuleThree owner on each
 * call.
 */
package app.inject;

public final class PlaybackProvider4 implements javax.inject.Provider {
    public final AppComponent.ModuleThree owner;

    public PlaybackProvider4(AppComponent.ModuleThree owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.new PlaybackFactory();
    }
}
