package app.datasource;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calritor.tv.room.network.NetworkModels;

/**
 * A LiveDataSource whose load steps do nothing. Each returns at once without suspending or
 * touching any data.
 */
public final class EmptyDataSource extends LiveDataSource {

    /**
     * A static field keeps the passed Context reachable for as long as instance is set, which is
     * why the lint check is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static EmptyDataSource instance;

    public EmptyDataSource(Context context) {
        super(context);
    }

    @Override
    public final void fetchData() {
    }

    @Override
    public final Object loadInitial(b4.d_2<? super z3.f_2> continuation) {
        return z3.f_2.a;
    }

    @Override
    public final Object loadGenres(b4.d_2 continuation) {
        return z3.f_2.a;
    }

    @Override
    public final z3.f_2 handleRequest(kotlinx.coroutines.c0_2 scope, NetworkModels.LiveChannel2 request) {
        return z3.f_2.a;
    }

    @Override
    public final Object fetchChannels(kotlinx.coroutines.c0_2 scope, b4.d_2<? super z3.f_2> continuation) {
        return z3.f_2.a;
    }

    @Override
    public final Object fetchEpg(kotlinx.coroutines.c0_2 scope, b4.d_2<? super z3.f_2> continuation) {
        return z3.f_2.a;
    }

    @Override
    public final Object syncData(b4.d_2<? super z3.f_2> continuation) {
        return z3.f_2.a;
    }
}
