/*
 * Carries the resume state of AbstractEpgXmlDataSource.requestEpgWeek$suspendImpl. o saves the
 * incoming value in result, sets the top bit of label and calls that static method again with the
 * owner and this object; L$0 is a slot for a data source.
 */
package app.datasource;

@d4.e_2(c = "com.calritor.tv.room.data.AbstractEpgXmlDataSource", f = "AbstractEpgXmlDataSource.kt", l = {307}, m = "requestEpgWeek$suspendImpl")
public final class RequestEpgWeekContinuation extends d4.c_2 {
    public AbstractEpgXmlDataSource L$0;
    public int label;
    public final AbstractEpgXmlDataSource owner;
    public Object result;

    public RequestEpgWeekContinuation(AbstractEpgXmlDataSource abstractEpgXmlDataSource, b4.d_2<? super RequestEpgWeekContinuation> continuation) {
        super((b4.d_2) continuation);
        this.owner = abstractEpgXmlDataSource;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AbstractEpgXmlDataSource.requestEpgWeek$suspendImpl(this.owner, this);
    }
}
