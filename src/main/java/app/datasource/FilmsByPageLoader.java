/*
 * Calls dataSource.updateCategory with the held query, a newly made empty list and start index 0.
 * c builds a fresh instance holding the same dataSource and query, and i creates that instance and
 * runs its o directly, so every run works on a new instance.
 */
package app.datasource;

import app.programs.ProgramList;
import app.programs.VodInfo2;

import java.util.ArrayList;

@d4.e_2(c = "com.calritor.tv.room.data.VodStalkerDataSource$getFilmsByPage$2", f = "VodStalkerDataSource.kt", l = {}, m = "invokeSuspend")
public final class FilmsByPageLoader extends d4.i_2 implements i4.p_2 {
    public final VodStalkerDataSource dataSource;
    public final ProgramList query;

    public FilmsByPageLoader(VodStalkerDataSource dataSource,ProgramList query, b4.d_2<? super FilmsByPageLoader> continuation) {
        super(2, (b4.d_2) continuation);
        this.dataSource = dataSource;
        this.query = query;
    }

    @Override
    public final b4.d_2<z3.f_2> c(Object value, b4.d_2<?> continuation) {
        return (b4.d_2<z3.f_2>) (b4.d_2) new FilmsByPageLoader(dataSource,query, (b4.d_2) continuation);
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        return ((FilmsByPageLoader) (Object) c((kotlinx.coroutines.c0_2) scope, (b4.d_2) continuation)).o(z3.f_2.a);
    }

    @Override
    public final Object o(Object result) {
        androidx.appcompat.widget.l_2.f0(result);
        // The list is made anew on each run, so updateCategory never receives a list shared with
        // an earlier call.
        ArrayList<VodInfo2> series = new ArrayList<>();
        dataSource.updateCategory(query, series, 0);
        return z3.f_2.a;
    }
}
