package app.inject;

public final class SettingsProvider2 implements y3.a_2 {
    public final AppComponent.ModuleTwo owner;

    public SettingsProvider2(AppComponent.ModuleTwo owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // Every call yields a fresh SettingsFactory belonging to ModuleTwo.
        return this.owner.new SettingsFactory();
    }
}
