package app.inject;

public final class SettingsProvider5 implements y3.a_2 {
    public final AppComponent.ModuleFive owner;

    public SettingsProvider5(AppComponent.ModuleFive owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Every call yields a fresh SettingsFactory belonging to ModuleFive.
        return this.owner.new SettingsFactory();
    }
}
