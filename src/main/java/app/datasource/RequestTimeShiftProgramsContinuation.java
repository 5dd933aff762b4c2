/*
 * Continuation object for EpgStalkerDataSource.requestTimeShiftPrograms that keeps a
 * TimeShiftManager session, an index, the last resumed result and a label between resumptions.
 */
package app.datasource;

import timeshift.TimeShiftManager;

@d4.e_2(c = "com.calritor.tv.room.data.EpgStalkerDataSource", f = "EpgStalkerDataSource.kt", l = {177, 182}, m = "requestTimeShiftPrograms")
public final class RequestTimeShiftProgramsContinuation extends d4.c_2 {
    public TimeShiftManager session;
    public int index;

    public Object result;
    public int label;
    public final EpgStalkerDataSource outer;

    public RequestTimeShiftProgramsContinuation(EpgStalkerDataSource epgStalkerDataSource, b4.d_2<? super RequestTimeShiftProgramsContinuation> continuation) {
        super((b4.d_2) continuation);
        this.outer = epgStalkerDataSource;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets the sign bit of label while keeping its other bits, then calls
        // requestTimeShiftPrograms again with null as the first argument and this object as the
        // second.
        return this.outer.requestTimeShiftPrograms(null, this);
    }
}
