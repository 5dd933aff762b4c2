/*
 * Continuation object for the suspend method cmdCreateLink, which keeps its locals in these public
 * fields, such as cmd and timestamp, while suspended. invokeSuspend stores the resumed value, sets
 * the sign bit of label, and calls cmdCreateLink again with this object as the continuation.
 */
package app.datasource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calritor.tv.room.data.LiveStalkerDataSource", f = "LiveStalkerDataSource.kt", l = {1017}, m = "cmdCreateLink")
public final class LiveCreateLinkContinuation extends ContinuationImpl {
    public String cmd;
    public final LiveStalkerDataSource dataSource;
    public int label;
    public Object result;
    public long timestamp;

    public LiveCreateLinkContinuation(LiveStalkerDataSource liveStalkerDataSource, Continuation<? super LiveCreateLinkContinuation> continuation) {
        super((Continuation) continuation);
        this.dataSource = liveStalkerDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dataSource.cmdCreateLink(null, 0L, this);
    }
}
