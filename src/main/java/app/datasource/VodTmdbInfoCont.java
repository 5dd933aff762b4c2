/*
 * Holds the state of VodDataSource.getTMDBInfo across its three suspension points and calls that
 * static method again on resume, passing this object as its continuation.
 */
package app.datasource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.calritor.tv.room.network.HttpTmdb;

@DebugMetadata(c = "com.calritor.tv.room.data.VodDataSource", f = "VodDataSource.kt", l = {330, 349, 361}, m = "getTMDBInfo")
public final class VodTmdbInfoCont extends ContinuationImpl {

    public VodDataSource source;
    public int label;
    // source, tmdbResponse and tmdbRequest are never assigned in this class; they carry values
    // across a suspension.
    public HttpTmdb.RequestKey tmdbResponse;
    public HttpTmdb.RequestKey tmdbRequest;
    public Object result;

    public final VodDataSource owner;

    public VodTmdbInfoCont(VodDataSource vodDataSource, Continuation<? super VodTmdbInfoCont> continuation) {
        super((Continuation) continuation);
        this.owner = vodDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume and the low bits keep the state; state 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return VodDataSource.getTMDBInfo(owner, null, (Continuation) this);
    }
}
