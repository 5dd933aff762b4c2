/*
 * Continuation object for LiveXtreamDataSource.requestBackground that keeps the source, a
 * reference holder, an iterator, the last resumed result and a label between resumptions.
 */
package app.datasource;

import java.util.Iterator;

@d4.e_2(c = "com.calritor.tv.room.data.LiveXtreamDataSource", f = "LiveXtreamDataSource.kt", l = {496, 509}, m = "requestBackground")
public final class RequestBackgroundContinuation extends d4.c_2 {
    public LiveXtreamDataSource source;
    public j4.q_2 ref;
    public Iterator iterator;
    public Object result;

    public int label;
    public final LiveXtreamDataSource outer;

    public RequestBackgroundContinuation(LiveXtreamDataSource liveXtreamDataSource, b4.d_2<? super RequestBackgroundContinuation> continuation) {
        super((b4.d_2) continuation);
        this.outer = liveXtreamDataSource;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits, then calls requestBackground on
        // outer again with this object.
        this.label |= Integer.MIN_VALUE;
        return this.outer.requestBackground(this);
    }
}
