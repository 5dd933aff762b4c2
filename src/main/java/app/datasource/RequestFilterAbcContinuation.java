/*
 * Carries the resume state of VodStalkerDataSource.requestFilterAbc. o saves the incoming value in
 * result, sets the top bit of label and calls requestFilterAbc again with this object as its only
 * argument; L$0 is a slot for a VodStalkerDataSource.
 */
package app.datasource;

@d4.e_2(c = "com.calritor.tv.room.data.VodStalkerDataSource", f = "VodStalkerDataSource.kt", l = {278, 279}, m = "requestFilterAbc")
public final class RequestFilterAbcContinuation extends d4.c_2 {
    public VodStalkerDataSource L$0;
    public int label;
    public final VodStalkerDataSource owner;
    public Object result;

    public RequestFilterAbcContinuation(VodStalkerDataSource vodStalkerDataSource, b4.d_2<? super RequestFilterAbcContinuation> continuation) {
        super((b4.d_2) continuation);
        this.owner = vodStalkerDataSource;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestFilterAbc(this);
    }
}
