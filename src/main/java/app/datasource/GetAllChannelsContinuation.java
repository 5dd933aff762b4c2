/*
 * Carries the resume state of LiveXtreamDataSource.getAllChannels. o saves the incoming value in
 * result, sets the top bit of label and calls the static getAllChannels again with the owner, null
 * for its other argument and this object.
 */
package app.datasource;

@d4.e_2(c = "com.calritor.tv.room.data.LiveXtreamDataSource", f = "LiveXtreamDataSource.kt", l = {218, 238}, m = "getAllChannels")
public final class GetAllChannelsContinuation extends d4.c_2 {
    public LiveXtreamDataSource L$0;
    public String L$1;
    public int label;
    public final LiveXtreamDataSource owner;
    public Object result;

    public GetAllChannelsContinuation(LiveXtreamDataSource liveXtreamDataSource, b4.d_2<? super GetAllChannelsContinuation> continuation) {
        super((b4.d_2) continuation);
        this.owner = liveXtreamDataSource;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LiveXtreamDataSource.getAllChannels(this.owner, null, this);
    }
}
