package app.datasource;

import android.annotation.SuppressLint;
import android.content.Context;

import app.programs.ProgramList;
import com.calritor.tv.room.network.HttpVod;
import kotlinx.coroutines.CoroutineScope;
import network.http.HttpServerApi;

/**
 * VOD source whose every fetch, load and search returns at once. It reads nothing, posts nothing
 * and changes no state, so callers receive no data.
 */
public final class StubVodDataSource extends VodDataSource {
    /**
     * The static field holds an object built with a Context, which the StaticFieldLeak suppression
     * covers. That context stays reachable while instance is set.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static StubVodDataSource instance;

    public StubVodDataSource(Context context, HttpServerApi api) {
        super(context, api);
    }

    @Override

    public final Object fetchCategories(b4.d_2<? super z3.f_2> continuation) {
        return z3.f_2.a;
    }

    @Override

    public final Object fetchFilms(String str, String str2, long j, String keyword, boolean favOnly, b4.d_2<? super z3.f_2> continuation) {
        return z3.f_2.a;
    }

    @Override

    public final Object loadPage(int page, b4.d_2 continuation) {
        return z3.f_2.a;
    }

    @Override

    public final Object loadGenres(b4.d_2 continuation) {
        return z3.f_2.a;
    }

    @Override

    public final Object loadCategoryFilms(ProgramList channelList, b4.d_2 continuation) {
        return z3.f_2.a;
    }

    @Override

    public final Object refreshCategory(ProgramList channelList, b4.d_2 continuation) {
        return z3.f_2.a;
    }

    @Override

    public final Object fetchSubtitles(CoroutineScope scope, b4.d_2<? super z3.f_2> continuation) {
        return z3.f_2.a;
    }

    /**
     * Returns immediately, so the collector is never given any films.
     */
    @Override
    public final z3.f_2 searchFilms(CoroutineScope scope, HttpVod.RequestParams params, FilmsCollector collector) {
        return z3.f_2.a;
    }

    @Override

    public final Object loadFavorites(b4.d_2 continuation) {
        return z3.f_2.a;
    }

    @Override

    public final z3.f_2 fetchFilmPage(CoroutineScope scope, Object page, String filmId, int filmIndex, b4.d_2 continuation) {
        return z3.f_2.a;
    }

    @Override

    public final Object fetchFilmDetails(Object filmId, String details, b4.d_2<? super z3.f_2> continuation) {
        return z3.f_2.a;
    }
}
