/*
 * Stubs out every LiveDataSource operation it overrides. The void methods have empty bodies and
 * each suspending method returns Unit.INSTANCE at once, so callers complete with no work done and
 * no data produced.
 */
package app.datasource;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calritor.tv.room.network.HttpLive;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class EmptyDataSource extends LiveDataSource {

    /**
     * Lint's StaticFieldLeak check is silenced for this static field, which holds a data source
     * built from a Context; nothing in this class assigns it.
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
    public final void sortChannelsBy(String query) {
    }

    @Override
    public final Object loadDbData(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object loadGenres(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final void handleRequest(CoroutineScope scope, HttpLive.LiveChannelRequest request) {
    }

    @Override
    public final Object requestCreateLink(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object requestData(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object saveDbData(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
