package app.inject;

public final class SettingsProvider6 implements y3.a_2 {
    public final AppComponent.ModuleSix owner;

    public SettingsProvider6(AppComponent.ModuleSix owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Creates a new SettingsFactory bound to ModuleSix on every call.
        return this.owner.new SettingsFactory();
    }
}
