/*
 * Carries the resume state of LiveXtreamDataSource.getChannelsByGenre. o saves the incoming value
 * in result, sets the top bit of label and calls the static method again with the owner, null, 0
 * and this object. L$0 to L$2 are slots for a data source, a String and an ArrayList.
 */
package app.datasource;

import java.util.ArrayList;

@d4.e_2(c = "com.calritor.tv.room.data.LiveXtreamDataSource", f = "LiveXtreamDataSource.kt", l = {320, 338, 369}, m = "getChannelsByGenre")
public final class GetChannelsByGenreContinuation extends d4.c_2 {
    public LiveXtreamDataSource L$0;
    public String L$1;
    public ArrayList L$2;
    public int label;
    public final LiveXtreamDataSource owner;
    public Object result;

    public GetChannelsByGenreContinuation(LiveXtreamDataSource liveXtreamDataSource, b4.d_2<? super GetChannelsByGenreContinuation> continuation) {
        super((b4.d_2) continuation);
        this.owner = liveXtreamDataSource;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LiveXtreamDataSource.getChannelsByGenre(this.owner, null, 0, this);
    }
}
