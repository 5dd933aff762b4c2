/*
 * Carries the resume state of VodXtreamDataSource.getFilmsByCategoryId. o saves the incoming value
 * in result, sets the top bit of label and calls the static method again with the owner, null, 0
 * and this object. I$0, I$1, L$0 and L$1 are slots for two ints, a data source and a String.
 */
package app.datasource;

@d4.e_2(c = "com.calritor.tv.room.data.VodXtreamDataSource", f = "VodXtreamDataSource.kt", l = {759, 772, 852, 860}, m = "getFilmsByCategoryId")
public final class GetFilmsByCategoryIdContinuation extends d4.c_2 {
    public int I$0;
    public int I$1;
    public VodXtreamDataSource L$0;
    public String L$1;
    public int label;
    public final VodXtreamDataSource owner;
    public Object result;

    public GetFilmsByCategoryIdContinuation(VodXtreamDataSource vodXtreamDataSource, b4.d_2<? super GetFilmsByCategoryIdContinuation> continuation) {
        super((b4.d_2) continuation);
        this.owner = vodXtreamDataSource;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return VodXtreamDataSource.getFilmsByCategoryId(this.owner, null, 0, this);
    }
}
