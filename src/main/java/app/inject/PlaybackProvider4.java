package app.inject;

public final class PlaybackProvider4 implements y3.a_2 {
    public final AppComponent.ModuleThree owner;

    public PlaybackProvider4(AppComponent.ModuleThree owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Creates a new PlaybackFactory bound to ModuleThree on every call.
        return this.owner.new PlaybackFactory();
    }
}
