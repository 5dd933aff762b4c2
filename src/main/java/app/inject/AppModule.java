package app.inject;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * AppComponent's module. Like the code Dagger generates, the component inlines the simple provides
 * methods into its factories: the application context into ViewModelFactory (kind 1), the app
 * server's ApiService and HttpServerApi into ServiceProvider (the default case and 5).
 */
public final class AppModule {
    /**
     * The store behind SettingDataSource: shared_prefs/default.xml, the file the player's settings
     * (IjkVideoView) read and the settings export (ExportLauncherConfig) zips.
     */
    public final SharedPreferences provideSharedPreferences(Context context) {
        return context.getSharedPreferences("default", Context.MODE_PRIVATE);
    }
}
