/*
 * Carries the resume state of EpgStalkerDataSource.requestTimeShiftLinkForChannel. o saves the
 * incoming value in result, sets the top bit of label and calls that method again with null and
 * this object; I$0 and L$0 are slots for an int and a TimeShiftManager.
 */
package app.datasource;

import timeshift.TimeShiftManager;

@d4.e_2(c = "com.calritor.tv.room.data.EpgStalkerDataSource", f = "EpgStalkerDataSource.kt", l = {221, 225}, m = "requestTimeShiftLinkForChannel")
public final class RequestTimeShiftLinkContinuation extends d4.c_2 {
    public int I$0;
    public TimeShiftManager L$0;
    public int label;
    public final EpgStalkerDataSource owner;
    public Object result;

    public RequestTimeShiftLinkContinuation(EpgStalkerDataSource epgStalkerDataSource, b4.d_2<? super RequestTimeShiftLinkContinuation> continuation) {
        super((b4.d_2) continuation);
        this.owner = epgStalkerDataSource;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestTimeShiftLinkForChannel(null, this);
    }
}
