/*
 * Continuation object for the suspend method loadPortalListByServer. invokeSuspend stores the
 * value it is resumed with, sets the sign bit of label, and calls loadPortalListByServer again
 * with this object as its continuation.
 */
package app.datasource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calritor.tv.room.data.PortalDataSource", f = "PortalDataSource.kt", l = {17}, m = "loadPortalListByServer")
public final class PortalListContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PortalDataSource source;

    public PortalListContinuation(PortalDataSource portalDataSource, Continuation<? super PortalListContinuation> continuation) {
        super((Continuation) continuation);
        this.source = portalDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.loadPortalListByServer(null, null, this);
    }
}
