/*
 * Carries the state of LiveStalkerDataSource.getFavChannels between its two suspension points and
 * calls that static method again on resume, passing this object as its continuation.
 */
package app.datasource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calritor.tv.room.data.LiveStalkerDataSource", f = "LiveStalkerDataSource.kt", l = {698, 723}, m = "getFavChannels")
public final class LiveStalkerGetFavChannelsCont extends ContinuationImpl {

    // owner is never assigned here; it is separate from the final source captured at construction,
    // which the re-entry call uses.
    public LiveStalkerDataSource owner;
    public int label;
    public Object result;

    public final LiveStalkerDataSource source;

    public LiveStalkerGetFavChannelsCont(LiveStalkerDataSource liveStalkerDataSource, Continuation<? super LiveStalkerGetFavChannelsCont> continuation) {
        super((Continuation) continuation);
        this.source = liveStalkerDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping label's low bits, so state 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return LiveStalkerDataSource.getFavChannels(this.source, this);
    }
}
