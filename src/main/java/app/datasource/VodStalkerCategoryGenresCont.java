/*
 * Keeps the state of VodStalkerDataSource.requestCategoryGenres across its two suspension points
 * and calls it again on resume, passing this object as its continuation.
 */
package app.datasource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.programs.ProgramList;

@DebugMetadata(c = "com.calritor.tv.room.data.VodStalkerDataSource", f = "VodStalkerDataSource.kt", l = {263, 264}, m = "requestCategoryGenres")
public final class VodStalkerCategoryGenresCont extends ContinuationImpl {

    public VodStalkerDataSource source;
    // source and category are never assigned in this class; they keep the data source and the
    // ProgramList across a suspension.
    public ProgramList category;
    public Object result;
    public int label;

    public final VodStalkerDataSource owner;

    public VodStalkerCategoryGenresCont(VodStalkerDataSource vodStalkerDataSource, Continuation<? super VodStalkerCategoryGenresCont> continuation) {
        super((Continuation) continuation);
        this.owner = vodStalkerDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the low bits; state 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return owner.requestCategoryGenres((ProgramList) null, this);
    }
}
