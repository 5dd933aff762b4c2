/*
 * Holds the state of LiveStalkerDataSource.requestBackground, which has four suspension points. On
 * resume it stores the value in result and calls requestBackground again with this object.
 */
package app.datasource;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.programs.GenreSelection;

@DebugMetadata(c = "com.calritor.tv.room.data.LiveStalkerDataSource", f = "LiveStalkerDataSource.kt", l = {807, 856, 872, 886}, m = "requestBackground")
public final class LiveStalkerRequestBackgroundCont extends ContinuationImpl {

    // source, cursor, current and items are never assigned in this class; across a suspension,
    // items keeps an Iterator position and current keeps a GenreSelection.
    public LiveStalkerDataSource source;
    public j4.q_2 cursor;
    public GenreSelection current;
    public int label;
    public Iterator items;
    public Object result;

    public final LiveStalkerDataSource owner;

    public LiveStalkerRequestBackgroundCont(LiveStalkerDataSource liveStalkerDataSource, Continuation<? super LiveStalkerRequestBackgroundCont> continuation) {
        super((Continuation) continuation);
        this.owner = liveStalkerDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set and the low bits keep the state; state 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return owner.requestBackground(this);
    }
}
