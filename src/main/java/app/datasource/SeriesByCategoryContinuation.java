/*
 * Carries what re-entering VodXtreamDataSource.getSeriesByCategoryId needs. o stores the resumed
 * value, sets the sign bit of state, and calls the static getSeriesByCategoryId with owner, null,
 * 0 and this object. The saved category id, page and limit are public and are not written in this
 * class.
 */
package app.datasource;

@d4.e_2(c = "com.calritor.tv.room.data.VodXtreamDataSource", f = "VodXtreamDataSource.kt", l = {880, 893, 967, 975}, m = "getSeriesByCategoryId")
public final class SeriesByCategoryContinuation extends d4.c_2 {
    public Object result;

    public int state;

    public final VodXtreamDataSource owner;

    public VodXtreamDataSource savedSource;
    public String savedCategoryId;
    public int savedPage;
    public int savedLimit;

    public SeriesByCategoryContinuation(VodXtreamDataSource owner, b4.d_2<? super SeriesByCategoryContinuation> continuation) {
        super((b4.d_2) continuation);
        this.owner = owner;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return VodXtreamDataSource.getSeriesByCategoryId(this.owner, null, 0, this);
    }
}
