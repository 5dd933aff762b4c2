/*
 * Carries the resume state of AbstractEpgXmlDataSource.getProgramList. o saves the incoming value
 * in result, sets the top bit of label and calls getProgramList again with null and this object;
 * L$0 is a slot for a ChannelInfo.
 */
package app.datasource;

import app.programs.ChannelInfo;

@d4.e_2(c = "com.calritor.tv.room.data.AbstractEpgXmlDataSource", f = "AbstractEpgXmlDataSource.kt", l = {285}, m = "getProgramList")
public final class GetProgramListContinuation extends d4.c_2 {
    public ChannelInfo L$0;
    public int label;
    public final AbstractEpgXmlDataSource owner;
    public Object result;

    public GetProgramListContinuation(AbstractEpgXmlDataSource abstractEpgXmlDataSource, b4.d_2<? super GetProgramListContinuation> continuation) {
        super((b4.d_2) continuation);
        this.owner = abstractEpgXmlDataSource;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getProgramList(null, this);
    }
}
