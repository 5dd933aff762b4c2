/*
 * Runs as a coroutine body that posts one DataStatus to the Xtream VOD data source's
 * itemChangeLiveData. The status is captured at construction and copied into the instance that
 * create builds for each run. invoke runs that instance with Unit as its resume value, and
 * invokeSuspend makes the single j call without suspending.
 */
package app.datasource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import androidx.appcompat.widget.l_2;

import timeshift.DataStatus;

@DebugMetadata(c = "com.calritor.tv.room.data.VodXtreamDataSource$notifyItemDataChange$2", f = "VodXtreamDataSource.kt", l = {}, m = "invokeSuspend")
public final class VodXtreamNotifyItemChange extends SuspendLambda implements Function2 {
    public final VodXtreamDataSource source;
    public final DataStatus change;

    public VodXtreamNotifyItemChange(VodXtreamDataSource vodXtreamDataSource, DataStatus dataStatus, Continuation<? super VodXtreamNotifyItemChange> continuation) {
        // The 2 is the arity of Function2: the CoroutineScope and the completion continuation.
        super(2, (Continuation) continuation);
        this.source = vodXtreamDataSource;
        this.change = dataStatus;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new VodXtreamNotifyItemChange(source, change, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // The casts require a CoroutineScope and a Continuation; any other type throws
        // ClassCastException.
        return ((VodXtreamNotifyItemChange) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        l_2.f0(obj);
        source.itemChangeLiveData.j(change);
        return Unit.INSTANCE;
    }
}
