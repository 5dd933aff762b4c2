/*
 * Body run with a CoroutineScope that resets one category on the source by calling
 * updateCategoryFilms with an empty list and page 0. c builds a fresh instance that holds the same
 * source and request and is bound to the given continuation. i casts its first argument to
 * CoroutineScope, builds that instance through c and runs o on it straight away.
 */
package app.datasource;

import java.util.ArrayList;

import app.programs.ProgramList;
import kotlinx.coroutines.CoroutineScope;

@d4.e_2(c = "com.calritor.tv.room.data.VodXtreamDataSource$getFilmsByCategoryId$2", f = "VodXtreamDataSource.kt", l = {}, m = "invokeSuspend")
public final class FilmsByCategoryContinuation extends d4.i_2 implements i4.p_2 {
    public final VodXtreamDataSource source;
    public final ProgramList request;

    public FilmsByCategoryContinuation(VodXtreamDataSource vodXtreamDataSource, ProgramList request, b4.d_2<? super FilmsByCategoryContinuation> continuation) {
        super(2, (b4.d_2) continuation);
        this.source = vodXtreamDataSource;
        this.request = request;
    }

    @Override
    public final b4.d_2<z3.f_2> c(Object obj, b4.d_2<?> continuation) {

        return (b4.d_2<z3.f_2>) (b4.d_2) new FilmsByCategoryContinuation(this.source, this.request, (b4.d_2) continuation);
    }

    @Override

    public final Object i(Object obj, Object obj2) {
        return ((FilmsByCategoryContinuation) (Object) c((CoroutineScope) obj, (b4.d_2) obj2)).o(z3.f_2.a);
    }

    @Override
    public final Object o(Object obj) {
        androidx.appcompat.widget.l_2.f0(obj);
        // A new empty list is created on every run instead of one shared list.
        this.source.updateCategoryFilms(this.request, new ArrayList(), 0);

        return z3.f_2.a;
    }
}
