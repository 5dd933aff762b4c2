package app.inject;

public final class PlaybackProvider2 implements y3.a_2 {
    public final AppComponent.ModuleOne owner;

    public PlaybackProvider2(AppComponent.ModuleOne owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Each call creates a new PlaybackFactory inside ModuleOne; nothing is cached.
        return this.owner.new PlaybackFactory();
    }
}
