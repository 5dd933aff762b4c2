/*
 * Acts as a Dagger Factory whose get builds the object chosen by id, taking its constructor
 * argument from the Provider held in source. Ids 0 to 5 build view models or the HttpServerApi.
 * Any other id ignores source and builds the ApiService through Retrofit. Each get call creates a
 * new instance.
 */
package app.settings2;

import android.content.Context;

import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.network.ApiService;
import network.http.HttpServerApi;
import network.http.RequestInterceptor;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ServiceProvider implements Factory<Object> {
    public final int id;
    /**
     * For ids 0 to 5 this must be a Provider whose get returns the type that branch casts to, or
     * get throws ClassCastException. Other ids never read it.
     */
    public final Object source;

    public ServiceProvider(final int id, final Object source) {
        this.id = id;
        this.source = source;
    }

    @Override
    public final Object get() {
        final int id = this.id;
        final Object source = this.source;
        switch (id) {
            // Builds an OkHttp client that applies RequestInterceptor to each call. It then builds
            // a Retrofit instance on the resolved base URL with Gson conversion and the coroutine
            // call adapter, so ApiService methods can return Deferred results.
            default: {
                final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                final RequestInterceptor interceptor = new RequestInterceptor();
                clientBuilder.addInterceptor(interceptor);
                final OkHttpClient client = clientBuilder.build();
                final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl(ApiService.Config.resolveUrl(ApiService.Config.baseUrl));
                retrofitBuilder.client(client);
                final GsonConverterFactory converterFactory = GsonConverterFactory.create();
                retrofitBuilder.addConverterFactory(converterFactory);
                retrofitBuilder.addCallAdapterFactory(CoroutineCallAdapterFactory.create());
                return (ApiService) retrofitBuilder.build().create(ApiService.class);
            }
            case 0: {
                return new LoginViewModel((DataRepository)((Provider<?>)source).get());
            }
            case 1: {
                return new RecordingsViewModel((Context)((Provider<?>)source).get());
            }
            case 2: {
                return new SettingsViewModel((DataRepository)((Provider<?>)source).get());
            }
            case 3: {
                return new VodViewModel((DataRepository)((Provider<?>)source).get());
            }
            case 4: {
                return new WebViewUserViewModel((DataRepository)((Provider<?>)source).get());
            }
            case 5: {
                return new HttpServerApi((ApiService)((Provider<?>)source).get());
            }
        }
    }
}
