/*
 * Carries what re-entering EpgXmlDataSource.requestTimeShiftPrograms needs. o stores the value it
 * is resumed with in result, sets the sign bit of state, and calls the owner's
 * requestTimeShiftPrograms with null and this object. request and holderDataSource are public and
 * are not written in this class.
 */
package app.datasource;

import app.programs.ChannelInfo;
import com.calritor.tv.room.data.EpgXmlDataSource;
import timeshift.TimeShiftManager;

@d4.e_2(c = "com.calritor.tv.room.data.EpgXmlDataSource", f = "EpgXmlDataSource.kt", l = 38, m = "requestTimeShiftPrograms")
public final class EpgXmlTimeShiftContinuation extends d4.c_2 {
    public Object result;

    public int state;

    public final EpgXmlDataSource owner;

    public ChannelInfo request;
    public TimeShiftManager holderDataSource;

    public EpgXmlTimeShiftContinuation(EpgXmlDataSource owner, b4.d_2<? super EpgXmlTimeShiftContinuation> continuation) {
        super((b4.d_2) continuation);
        this.owner = owner;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.requestTimeShiftPrograms(null, this);
    }
}
