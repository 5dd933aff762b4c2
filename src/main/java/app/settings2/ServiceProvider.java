package app.settings2;

import android.content.Context;

import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.network.ApiService;
import network.http.HttpServerApi;
import network.http.RequestInterceptor;

public final class ServiceProvider implements k3.b_2 {
    public final int id;
    public final Object source;

    public ServiceProvider(final int id, final Object source) {
        this.id = id;
        this.source = source;
    }

    /**
     * Each call builds a new object. The id chooses which one, and source must yield the type cast
     * for that id.
     */
    @Override
    public final Object get() {
        final int id = this.id;
        final Object source = this.source;
        switch (id) {
            // Any id outside 0 to 5 ends here and ignores source, building a new client and
            // ApiService each time.
            default: {
                final u4.v_2.b_2 clientBuilder = new u4.v_2.b_2();
                final RequestInterceptor interceptor = new RequestInterceptor();
                clientBuilder.e.add(interceptor);
                final u4.v_2 client = new u4.v_2(clientBuilder);
                final f5.a0_2.b_2 retrofitBuilder = new f5.a0_2.b_2();
                retrofitBuilder.b(ApiService.Config.resolveUrl(ApiService.Config.baseUrl));
                retrofitBuilder.b = client;
                final g5.a_2 converterFactory = g5.a_2.c();
                retrofitBuilder.d.add(converterFactory);
                retrofitBuilder.a(new h3.c_2());
                return (ApiService) retrofitBuilder.c().b(ApiService.class);
            }
            case 0: {
                // Ids 0, 2, 3 and 4 need a DataRepository from source, id 1 needs a Context and id
                // 5 an ApiService, or the cast throws.
                return new LoginViewModel((DataRepository)((y3.a_2)source).get());
            }
            case 1: {
                return new RecordingsViewModel((Context)((y3.a_2)source).get());
            }
            case 2: {
                return new SettingsViewModel((DataRepository)((y3.a_2)source).get());
            }
            case 3: {
                return new VodViewModel((DataRepository)((y3.a_2)source).get());
            }
            case 4: {
                return new UserViewModel3((DataRepository)((y3.a_2)source).get());
            }
            case 5: {
                return new HttpServerApi((ApiService)((y3.a_2)source).get());
            }
        }
    }
}
