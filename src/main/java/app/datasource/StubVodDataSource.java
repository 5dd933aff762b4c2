/*
 * VodDataSource subclass in which every overridden operation returns Unit at once, without
 * suspending. No categories, pages, genres, years, film pages or play links are requested and
 * nothing is saved. Whatever state the base class sets up is therefore left as it was.
 */
package app.datasource;

import android.annotation.SuppressLint;
import android.content.Context;

import app.programs.ProgramList;
import com.calritor.tv.room.network.HttpVod;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import network.http.HttpServerApi;

public final class StubVodDataSource extends VodDataSource {
    /**
     * The annotation silences Android lint's static-field leak warning for this field; nothing in
     * this class assigns it.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static StubVodDataSource instance;

    public StubVodDataSource(Context context, HttpServerApi api) {
        // Both arguments go straight to the VodDataSource constructor, and nothing else is set up.
        super(context, api);
    }

    @Override

    public final Object fetchCategories(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    /**
     * Ignores every argument, including keyword and favOnly, so no filter is ever applied.
     */
    @Override

    public final Object setVodNoEnded(String str, String str2, long j, String keyword, boolean favOnly, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override

    public final Object loadPage(int page, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override

    public final Object loadCategoryFilms(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    /**
     * The channelList argument is not read here or in requestYears, so nothing in it changes.
     */
    @Override

    public final Object requestGenres(ProgramList channelList, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override

    public final Object requestYears(ProgramList channelList, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    /**
     * The scope is not used, so no child work is launched from it.
     */
    @Override

    public final Object requestData(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    /**
     * Returns immediately, so no request is ever answered.
     */
    @Override
    public final Object handleRequest(CoroutineScope scope, HttpVod.RequestParams params, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override

    public final Object saveDbData(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    /**
     * The page, filmId and filmIndex are ignored, and no page is fetched.
     */
    @Override

    public final Object fetchFilmPage(CoroutineScope scope, Object page, String filmId, int filmIndex, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    /**
     * No play link is produced for any film.
     */
    @Override

    public final Object requestPlayLink(Object filmId, String details, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
