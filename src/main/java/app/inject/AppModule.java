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
     * The store behind SettingDataSource: the application's default shared preferences.
     */
    public final SharedPreferences provideSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
