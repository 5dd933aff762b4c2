/*
 * Continuation object for LiveM3uDataSource.getAllChannels that keeps the source, the last resumed
 * result and a label between resumptions.
 */
package app.datasource;

import com.calritor.tv.room.data.LiveM3uDataSource;

@d4.e_2(c = "com.calritor.tv.room.data.LiveM3uDataSource", f = "LiveM3uDataSource.kt", l = {724, 752}, m = "getAllChannels")
public final class GetAllChannelsContinuation2 extends d4.c_2 {
    public LiveM3uDataSource source;
    public Object result;
    public int label;
    public final LiveM3uDataSource outer;

    public GetAllChannelsContinuation2(LiveM3uDataSource liveM3uDataSource, b4.d_2<? super GetAllChannelsContinuation2> continuation) {
        super((b4.d_2) continuation);
        this.outer = liveM3uDataSource;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits. It then calls getAllChannels again
        // with null as the second argument and with this object, which carries the stored result
        // and label.
        this.label |= Integer.MIN_VALUE;
        return LiveM3uDataSource.getAllChannels(this.outer, null, this);
    }
}
