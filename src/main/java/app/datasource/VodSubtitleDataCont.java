/*
 * Keeps the state of VodDataSource.getSubtitleData across its two suspension points and calls that
 * static method again on resume, passing this object as its continuation.
 */
package app.datasource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import subtitle.ExtSubtitleItem;
import com.calritor.tv.room.network.HttpVod;

@DebugMetadata(c = "com.calritor.tv.room.data.VodDataSource", f = "VodDataSource.kt", l = {393, 411}, m = "getSubtitleData")
public final class VodSubtitleDataCont extends ContinuationImpl {

    public VodDataSource source;
    public int label;
    public Object input;
    // source, client, subtitle, stage and result are never assigned in this class; they carry
    // values for getSubtitleData from one suspension to the next.
    public HttpVod.RequestParams client;
    public ExtSubtitleItem subtitle;
    public int stage;
    public Object result;

    public final VodDataSource owner;

    public VodSubtitleDataCont(VodDataSource vodDataSource, Continuation<? super VodSubtitleDataCont> continuation) {
        super((Continuation) continuation);
        this.owner = vodDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is stored in input.
        input = obj;
        // Sets the sign bit and keeps the low bits; state 1 becomes 0x80000001.
        label |= Integer.MIN_VALUE;
        return VodDataSource.getSubtitleData(owner, null, (Continuation) this);
    }
}
