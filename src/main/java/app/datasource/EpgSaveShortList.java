/*
 * Runs as a coroutine body that stores a channel's short EPG list in the data source's current
 * cache. For each run, create copies the three captured values into a fresh instance, and invoke
 * builds that instance and runs invokeSuspend with Unit. invokeSuspend makes one put on
 * getEpgCurrentCache, keyed by channelId, and never suspends, so the work ends in a single step.
 */
package app.datasource;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.programs.EpgEntry;
import com.calritor.tv.room.data.EpgDataSource;

@DebugMetadata(c = "com.calritor.tv.room.data.EpgDataSource$setShortEpgList$2", f = "EpgDataSource.kt", l = {}, m = "invokeSuspend")
public final class EpgSaveShortList extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final EpgDataSource source;
    public final String channelId;
    public final List<EpgEntry> entries;

    public EpgSaveShortList(EpgDataSource epgDataSource, String str, List<EpgEntry> list, Continuation<? super EpgSaveShortList> continuation) {
        // The 2 is the arity of Function2: the CoroutineScope and the completion continuation.
        super(2, (Continuation) continuation);
        this.source = epgDataSource;
        this.channelId = str;
        this.entries = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new EpgSaveShortList(source, channelId, entries, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> completion) {
        return ((EpgSaveShortList) (Object) create(obj, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A resume value that carries a failure is rethrown here, so a failed resume never reaches
        // the cache write.
        kotlin.ResultKt.throwOnFailure(obj);
        EpgDataSource epgDataSource = source;
        epgDataSource.getEpgCurrentCache().put(channelId, entries);
        return Unit.INSTANCE;
    }
}
