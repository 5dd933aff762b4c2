/*
 * Continuation object for the suspend method getAllChannels, keeping that method's locals in its
 * public fields while it is suspended. invokeSuspend stores the value it is resumed with, sets the
 * sign bit of label, and calls getAllChannels again with this object as its continuation.
 */
package app.datasource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calritor.tv.room.data.LiveStalkerDataSource", f = "LiveStalkerDataSource.kt", l = {340, 378}, m = "getAllChannels")
public final class LiveAllChannelsContinuation extends ContinuationImpl {
    public LiveStalkerDataSource dataSource;
    public int label;
    public Object result;
    public final LiveStalkerDataSource source;

    public LiveAllChannelsContinuation(LiveStalkerDataSource liveStalkerDataSource, Continuation<? super LiveAllChannelsContinuation> continuation) {
        super((Continuation) continuation);
        this.source = liveStalkerDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LiveStalkerDataSource.getAllChannels(this.source, this);
    }
}
