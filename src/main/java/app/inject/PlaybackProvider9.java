package app.inject;

public final class PlaybackProvider9 implements y3.a_2 {
    public final AppComponent.ModuleEight owner;

    public PlaybackProvider9(AppComponent.ModuleEight owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Every call yields a fresh PlaybackFactory belonging to ModuleEight.
        return this.owner.new PlaybackFactory();
    }
}
