/*
 * Carries what re-entering VodStalkerDataSource.getFilmsByPage needs. o stores the resumed value,
 * sets the sign bit of state, and calls the static getFilmsByPage with owner first, this object
 * last and null or zero in each other slot. The saved fields are public and are not written in
 * this class.
 */
package app.datasource;

@d4.e_2(c = "com.calritor.tv.room.data.VodStalkerDataSource", f = "VodStalkerDataSource.kt", l = {598, 622, 721}, m = "getFilmsByPage")
public final class FilmsByPageContinuation extends d4.c_2 {
    public Object result;

    public int state;

    public final VodStalkerDataSource owner;

    public VodStalkerDataSource savedSource;
    public String savedQuery;
    public String savedFilter;
    public int savedPage;

    public FilmsByPageContinuation(VodStalkerDataSource owner, b4.d_2<? super FilmsByPageContinuation> continuation) {
        super((b4.d_2) continuation);
        this.owner = owner;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return VodStalkerDataSource.getFilmsByPage(this.owner,null,0,0,null,null,null,null,this);
    }
}
