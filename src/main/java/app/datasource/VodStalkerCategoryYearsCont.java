/*
 * Keeps the state of VodStalkerDataSource.requestCategoryYears across its two suspension points
 * and calls that method again on resume, passing this object as its continuation.
 */
package app.datasource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.programs.ProgramList;

@DebugMetadata(c = "com.calritor.tv.room.data.VodStalkerDataSource", f = "VodStalkerDataSource.kt", l = {270, 271}, m = "requestCategoryYears")
public final class VodStalkerCategoryYearsCont extends ContinuationImpl {

    public VodStalkerDataSource source;
    // source and category are never assigned in this class; they carry the data source and the
    // ProgramList from one suspension to the next.
    public ProgramList category;
    public Object result;
    public int label;

    public final VodStalkerDataSource owner;

    public VodStalkerCategoryYearsCont(VodStalkerDataSource vodStalkerDataSource, Continuation<? super VodStalkerCategoryYearsCont> continuation) {
        super((Continuation) continuation);
        this.owner = vodStalkerDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume and the low bits keep the state; state 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return owner.requestCategoryYears((ProgramList) null, (Continuation) this);
    }
}
