/*
 * Continuation object for the suspend method getSeriesInfo. invokeSuspend saves the value it is
 * resumed with, sets the sign bit of label, and calls getSeriesInfo again with this object as its
 * continuation.
 */
package app.datasource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calritor.tv.room.data.VodXtreamDataSource", f = "VodXtreamDataSource.kt", l = {1125}, m = "getSeriesInfo")
public final class VodSeriesInfoContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final VodXtreamDataSource source;

    public VodSeriesInfoContinuation(VodXtreamDataSource vodXtreamDataSource, Continuation<? super VodSeriesInfoContinuation> continuation) {
        super((Continuation) continuation);
        this.source = vodXtreamDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return VodXtreamDataSource.getSeriesInfo(this.source, null, this);
    }
}
