/*
 * Carries the resume state of RadioStalkerDataSource.cmdCreateLink. o saves the incoming value in
 * result, sets the top bit of label and calls cmdCreateLink again with this object, passing null
 * and 0 for the other two arguments.
 */
package app.datasource;

@d4.e_2(c = "com.calritor.tv.room.data.RadioStalkerDataSource", f = "RadioStalkerDataSource.kt", l = {934, 937}, m = "cmdCreateLink")
public final class CmdCreateLinkContinuation extends d4.c_2 {
    public String L$0;
    public int label;
    public final RadioStalkerDataSource owner;
    public Object result;

    public CmdCreateLinkContinuation(RadioStalkerDataSource radioStalkerDataSource, b4.d_2<? super CmdCreateLinkContinuation> continuation) {
        super((b4.d_2) continuation);
        this.owner = radioStalkerDataSource;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.cmdCreateLink(null, 0, this);
    }
}
