/*
 * Continuation object for the suspend method getVodSeries, which keeps paging values such as
 * limit, offset and pageIndex in these public fields while suspended. invokeSuspend records the
 * resumed value, sets the sign bit of label, and re-enters getVodSeries with this object as its
 * continuation.
 */
package app.datasource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calritor.tv.room.data.VodStalkerDataSource", f = "VodStalkerDataSource.kt", l = {1081, 1128}, m = "getVodSeries")
public final class VodSeriesContinuation extends ContinuationImpl {
    public int label;
    public int limit;
    public int offset;
    public int pageIndex;
    public Object result;
    public Object state;
    public final VodStalkerDataSource source;

    public VodSeriesContinuation(VodStalkerDataSource vodStalkerDataSource, Continuation<? super VodSeriesContinuation> continuation) {
        super((Continuation) continuation);
        this.source = vodStalkerDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return VodStalkerDataSource.getVodSeries(this.source, null, null, null, null, null, 0, this);
    }
}
