/*
 * Holds the suspended state of EpgDataSource.setShortEpgList and calls that method again when the
 * coroutine resumes, passing this object as its continuation.
 */
package app.datasource;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.programs.EpgEntry;
import com.calritor.tv.room.data.EpgDataSource;

@DebugMetadata(c = "com.calritor.tv.room.data.EpgDataSource", f = "EpgDataSource.kt", l = 266, m = "setShortEpgList")
public final class EpgSetShortListCont extends ContinuationImpl {

    /**
     * source and channelId are never assigned in this class; they carry values across a suspension
     * of setShortEpgList.
     */
    public EpgDataSource source;


    public int label;
    public String channelId;
    public Object result;

    public final EpgDataSource owner;

    public EpgSetShortListCont(EpgDataSource epgDataSource, Continuation<? super EpgSetShortListCont> continuation) {
        super((Continuation) continuation);
        this.owner = epgDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its low bits; for example, state 1 becomes
        // 0x80000001, a negative int, which marks a resume through this object.
        this.label |= Integer.MIN_VALUE;
        return owner.setShortEpgList((String) null, (List<EpgEntry>) null, (Continuation) this);
    }
}
