/*
 * Holds the state of VodStalkerDataSource.requestBackground across its one suspension point and
 * calls that method again on resume, passing this object as its continuation.
 */
package app.datasource;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calritor.tv.room.data.VodStalkerDataSource", f = "VodStalkerDataSource.kt", l = 358, m = "requestBackground")
public final class VodStalkerRequestBackgroundCont extends ContinuationImpl {

    public VodStalkerDataSource source;
    /**
     * source, cursor and items are never assigned in this class; items keeps an Iterator position
     * across the suspension.
     */
    public j4.q_2 cursor;
    public Iterator items;
    public int label;

    public final VodStalkerDataSource owner;

    public Object result;

    public VodStalkerRequestBackgroundCont(VodStalkerDataSource vodStalkerDataSource, Continuation<? super VodStalkerRequestBackgroundCont> continuation) {
        super((Continuation) continuation);
        this.owner = vodStalkerDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the low bits; state 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return owner.requestBackground((Continuation) this);
    }
}
