/*
 * Runs as a coroutine body that writes one RadioPlayStatus through the radio data source's
 * play-status DAO. The status is captured at construction and copied into the fresh instance that
 * create builds for each run. invoke runs that instance with Unit as its resume value, and
 * invokeSuspend does the insert without suspending.
 */
package app.datasource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import androidx.appcompat.widget.l_2;

import app.db.dao.RadioPlayStatusDao;
import app.programs.RadioPlayStatus;

@DebugMetadata(c = "com.calritor.tv.room.data.RadioDataSource$savePlayChannelStatus$1", f = "RadioDataSource.kt", l = {}, m = "invokeSuspend")
public final class SavePlayStatusJob extends SuspendLambda implements Function2 {
    public final RadioDataSource source;
    public final RadioPlayStatus status;

    public SavePlayStatusJob(RadioDataSource radioDataSource, RadioPlayStatus playStatus, Continuation<? super SavePlayStatusJob> continuation) {
        // The 2 is the arity of Function2: the scope and the completion continuation.
        super(2, (Continuation) continuation);
        this.source = radioDataSource;
        this.status = playStatus;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new SavePlayStatusJob(source, status, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // The casts require a CoroutineScope and a Continuation.
        return ((SavePlayStatusJob) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The value from playStatusDao is cast to RadioPlayStatusDao, and any other type throws
        // ClassCastException. The insert runs on whichever dispatcher launched this body.
        l_2.f0(obj);
        ((RadioPlayStatusDao) source.playStatusDao.a()).insert(status);
        // playStatusDao.a() is called on every run, so the DAO is fetched at insert time, not when
        // the job is built.
        return Unit.INSTANCE;
    }
}
