/*
 * Continuation object for the suspend method getVodInfo, keeping a VodInfo2 and other state in its
 * public fields while suspended. invokeSuspend records the resumed value, sets the sign bit of
 * label, and re-enters getVodInfo with this object as its continuation.
 */
package app.datasource;

import app.programs.VodInfo2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calritor.tv.room.data.VodXtreamDataSource", f = "VodXtreamDataSource.kt", l = {1080}, m = "getVodInfo")
public final class VodInfoContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final VodXtreamDataSource source;
    public VodInfo2 vodInfo;

    public VodInfoContinuation(VodXtreamDataSource vodXtreamDataSource, Continuation<? super VodInfoContinuation> continuation) {
        super((Continuation) continuation);
        this.source = vodXtreamDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return VodXtreamDataSource.getVodInfo(this.source, null, this);
    }
}
