/*
 * Body run with a CoroutineScope that hands a loaded page of films for one category back to the
 * source through updateCategoryFilms. The source, request, film list and page number are fixed at
 * construction. c copies all four into a new instance bound to the given continuation, and i
 * builds that instance through c and runs o.
 */
package app.datasource;

import java.util.List;

import app.programs.ProgramList;
import app.programs.VodInfo2;
import kotlinx.coroutines.CoroutineScope;

@d4.e_2(c = "com.calritor.tv.room.data.VodXtreamDataSource$getFilmsByCategoryId$4", f = "VodXtreamDataSource.kt", l = {}, m = "invokeSuspend")
public final class FilmsByCategoryLambdaContinuation extends d4.i_2 implements i4.p_2 {
    public final VodXtreamDataSource source;
    public final ProgramList request;
    // Passed on as it is, so updateCategoryFilms receives this same list object and not a copy.
    public final List<VodInfo2> channels;
    public final int page;

    public FilmsByCategoryLambdaContinuation(VodXtreamDataSource vodXtreamDataSource, ProgramList request, List<VodInfo2> list, int i, b4.d_2<? super FilmsByCategoryLambdaContinuation> continuation) {
        super(2, (b4.d_2) continuation);
        this.source = vodXtreamDataSource;
        this.request = request;
        this.channels = list;
        this.page = i;
    }

    @Override
    public final b4.d_2<z3.f_2> c(Object obj, b4.d_2<?> continuation) {

        return (b4.d_2<z3.f_2>) (b4.d_2) new FilmsByCategoryLambdaContinuation(this.source, this.request, this.channels, this.page, (b4.d_2) continuation);
    }

    @Override

    public final Object i(Object obj, Object obj2) {
        return ((FilmsByCategoryLambdaContinuation) (Object) c((CoroutineScope) obj, (b4.d_2) obj2)).o(z3.f_2.a);
    }

    @Override
    public final Object o(Object obj) {
        androidx.appcompat.widget.l_2.f0(obj);
        // Unlike FilmsByCategoryContinuation, which passes an empty list and page 0, this forwards
        // the captured list and page unchanged.
        this.source.updateCategoryFilms(this.request, this.channels, this.page);

        return z3.f_2.a;
    }
}
