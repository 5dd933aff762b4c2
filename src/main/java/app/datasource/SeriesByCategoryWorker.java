/*
 * Passes a caller-supplied list of series to dataSource.updateCategoryFilms together with the
 * query and start index given at construction. Unlike SeriesByCategoryLoader, which always sends
 * an empty list from index 0, the list and index here come from the constructor. c copies all four
 * inputs into a fresh instance, and i builds that instance and runs its o directly.
 */
package app.datasource;

import app.programs.ProgramList;
import app.programs.VodInfo2;

import java.util.List;

@d4.e_2(c = "com.calritor.tv.room.data.VodXtreamDataSource$getSeriesByCategoryId$4", f = "VodXtreamDataSource.kt", l = {}, m = "invokeSuspend")
public final class SeriesByCategoryWorker extends d4.i_2 implements i4.p_2 {

    public final VodXtreamDataSource dataSource;
    public final ProgramList query;
    public final List<VodInfo2> series;
    public final int startIndex;

    public SeriesByCategoryWorker(VodXtreamDataSource dataSource,ProgramList query,List<VodInfo2> series,int startIndex, b4.d_2<? super SeriesByCategoryWorker> continuation) {
        super(2, (b4.d_2) continuation);
        this.dataSource = dataSource;
        this.query = query;
        this.series = series;
        this.startIndex = startIndex;
    }

    @Override
    public final b4.d_2<z3.f_2> c(Object value, b4.d_2<?> continuation) {
        return (b4.d_2<z3.f_2>) (b4.d_2) new SeriesByCategoryWorker(dataSource,query,series,startIndex, (b4.d_2) continuation);
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        return ((SeriesByCategoryWorker) (Object) c((kotlinx.coroutines.c0_2) scope, (b4.d_2) continuation)).o(z3.f_2.a);
    }

    @Override
    public final Object o(Object result) {
        androidx.appcompat.widget.l_2.f0(result);
        // series is passed by reference, so changes the caller makes to it before this runs reach
        // updateCategoryFilms.
        dataSource.updateCategoryFilms(query,series,startIndex);
        return z3.f_2.a;
    }
}
