/*
 * Continuation object for the suspend method loadDbData. invokeSuspend stores the value it is
 * resumed with, sets the sign bit of label, and re-enters loadDbData with this object as its
 * continuation.
 */
package app.datasource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calritor.tv.room.data.VodXtreamDataSource", f = "VodXtreamDataSource.kt", l = 474, m = "loadDbData")
public final class VodXtreamDbLoadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final VodXtreamDataSource source;

    public VodXtreamDbLoadContinuation(VodXtreamDataSource vodXtreamDataSource, Continuation<? super VodXtreamDbLoadContinuation> continuation) {
        super((Continuation) continuation);
        this.source = vodXtreamDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.loadDbData(0, this);
    }
}
