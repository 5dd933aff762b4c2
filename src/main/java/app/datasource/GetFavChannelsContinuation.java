/*
 * Continuation object for RadioStalkerDataSource.getFavChannels that keeps the source, the last
 * resumed result and a label between resumptions.
 */
package app.datasource;

@d4.e_2(c = "com.calritor.tv.room.data.RadioStalkerDataSource", f = "RadioStalkerDataSource.kt", l = {637, 662}, m = "getFavChannels")
public final class GetFavChannelsContinuation extends d4.c_2 {
    public RadioStalkerDataSource source;
    public Object result;
    public int label;
    public final RadioStalkerDataSource outer;

    public GetFavChannelsContinuation(RadioStalkerDataSource radioStalkerDataSource, b4.d_2<? super GetFavChannelsContinuation> continuation) {
        super((b4.d_2) continuation);
        this.outer = radioStalkerDataSource;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its other bits, then calls getFavChannels again
        // with this object.
        this.label |= Integer.MIN_VALUE;
        return RadioStalkerDataSource.getFavChannels(this.outer, this);
    }
}
