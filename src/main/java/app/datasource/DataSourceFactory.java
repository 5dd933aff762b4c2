/*
 * Dagger factory that builds a new DataRepository on every get() call, reading a Context,
 * SharedPreferences and HttpServerApi from its three providers at that moment; nothing is cached
 * here.
 */
package app.datasource;

import android.content.Context;
import android.content.SharedPreferences;

import com.calritor.tv.room.data.DataRepository;

import network.http.HttpServerApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataSourceFactory implements Factory {
    public final Provider<Context> context;
    public final Provider<HttpServerApi> config;
    public final Provider<SharedPreferences> sharedPreferences;

    /**
     * Arguments arrive as context, preferences, server API. The server API provider is kept in the
     * field named config, and get() passes it as the repository's third argument.
     */
    public DataSourceFactory(Provider<Context> provider, Provider<SharedPreferences> provider2, Provider<HttpServerApi> provider3) {
        this.context = provider;
        this.sharedPreferences = provider2;
        this.config = provider3;
    }

    @Override
    public final Object get() {
        return new DataRepository((Context) this.context.get(), (SharedPreferences) this.sharedPreferences.get(), (HttpServerApi) this.config.get());
    }
}
