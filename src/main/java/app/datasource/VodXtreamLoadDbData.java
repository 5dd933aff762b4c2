/*
 * Runs as a coroutine body that merges favorite and history records into the Xtream VOD data
 * source and builds two film lists from them. The given lists are appended to favoriteFilms and
 * historyFilms, and the movies are indexed in a local map keyed by their country field. Each
 * status's filmId is resolved through filmsById first and through that map second. The results are
 * stored in filmsByGenre under HistoryId and FavId, filmsById is copied into filmCache, and a
 * debug line is logged. Nothing suspends.
 */
package app.datasource;

import android.util.Log;

import app.programs.VodFavStatus;
import app.programs.VodInfo2;
import app.programs.VodPlayStatus;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

import androidx.appcompat.widget.l_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@DebugMetadata(c = "com.calritor.tv.room.data.VodXtreamDataSource$loadDbData$2", f = "VodXtreamDataSource.kt", l = {}, m = "invokeSuspend")
public final class VodXtreamLoadDbData extends SuspendLambda implements Function2 {

    public final VodXtreamDataSource source;
    public final List<VodFavStatus> favItems;
    public final List<VodPlayStatus> historyItems;
    public final List<VodInfo2> entries;

    public VodXtreamLoadDbData(List<VodFavStatus> favorites, List<VodPlayStatus> history, VodXtreamDataSource dataSource, List<VodInfo2> movies, Continuation<? super VodXtreamLoadDbData> continuation) {
        super(2, (Continuation) continuation);
        this.favItems = favorites;
        this.historyItems = history;
        this.source = dataSource;
        this.entries = movies;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Unlike the constructor's order, create passes the source before the movie list, matching
        // the parameter list.
        return (Continuation) new VodXtreamLoadDbData(this.favItems, this.historyItems, this.source, this.entries, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((VodXtreamLoadDbData) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        l_2.f0(obj);
        VodXtreamDataSource dataSource = source;
        List favorites = this.favItems;
        // A null list is skipped. addAll keeps records loaded earlier, and both passes below walk
        // the data source's full lists, so earlier records are resolved on every run.
        if (favorites != null) {
            dataSource.favoriteFilms.addAll(favorites);
        }
        List history = this.historyItems;
        if (history != null) {
            dataSource.historyFilms.addAll(history);
        }
        dataSource.favoriteFilms.size();
        dataSource.historyFilms.size();
        // objectRef carries the list under construction and is swapped for a new ArrayList before
        // the favorites pass, so HistoryId and FavId get separate lists.
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        objectRef.element = new ArrayList();
        Map infoById = new HashMap();
        List<VodInfo2> infos = entries;
        if (infos != null) {
            for (VodInfo2 vodInfo : infos) {
                // Tags are kept as given. Movies sharing a country value overwrite each other, and
                // the last one wins.
                infoById.put(vodInfo.country, vodInfo);
            }
        }
        // A cached id reuses filmsById's VodInfo2; an uncached id is resolved through the local
        // map and cached on success, and an id missing from both is dropped. For example, ids x, y
        // with neither cached and only y in the map give [y], with y added to filmsById.
        for (VodPlayStatus vodPlayStatus : dataSource.historyFilms) {
            Map map = dataSource.filmsById;
            if (!map.containsKey(vodPlayStatus.filmId)) {
                VodInfo2 found = (VodInfo2) infoById.get(vodPlayStatus.filmId);
                if (found != null) {
                    map.put(vodPlayStatus.filmId, found);
                    ((List) objectRef.element).add(found);
                }
            } else {
                List historyList = (List) objectRef.element;
                Object cached = dataSource.filmsById.get(vodPlayStatus.filmId);
                // checkNotNull throws if filmsById maps the id to null.
                Intrinsics.checkNotNull(cached);
                historyList.add(cached);
            }
        }
        dataSource.filmsByGenre.put("HistoryId", objectRef.element);
        // The first two history entries are read here, the values are not used
        if (!dataSource.historyFilms.isEmpty() && !((Collection) objectRef.element).isEmpty()) {
            VodPlayStatus firstStatus = (VodPlayStatus) dataSource.historyFilms.get(0);
            Object firstItem = ((List) objectRef.element).get(0);
            Intrinsics.checkNotNull(firstItem);
            VodInfo2 firstInfo = (VodInfo2) firstItem;
            if (dataSource.historyFilms.size() >= 2 && ((List) objectRef.element).size() >= 2) {
                VodPlayStatus secondStatus = (VodPlayStatus) dataSource.historyFilms.get(1);
                Object secondItem = ((List) objectRef.element).get(1);
                Intrinsics.checkNotNull(secondItem);
                VodInfo2 secondInfo = (VodInfo2) secondItem;
            }
        }
        objectRef.element = new ArrayList();
        // Favorites resolved in the history pass are already in filmsById, so the same VodInfo2
        // object appears in both lists.
        for (VodFavStatus vodFavStatus : dataSource.favoriteFilms) {
            Map filmsById = dataSource.filmsById;
            if (!filmsById.containsKey(vodFavStatus.filmId)) {
                VodInfo2 found = (VodInfo2) infoById.get(vodFavStatus.filmId);
                if (found != null) {
                    dataSource.filmsById.put(vodFavStatus.filmId, found);
                    ((List) objectRef.element).add(found);
                }
            } else {
                Object favList = objectRef.element;
                Object cached = dataSource.filmsById.get(vodFavStatus.filmId);
                Intrinsics.checkNotNull(cached);
                ((List) favList).add(cached);
            }
        }
        dataSource.filmsByGenre.put("FavId", objectRef.element);
        Map filmCache = dataSource.filmCache;
        // Entries added to filmsById in earlier runs are copied as well; existing filmCache keys
        // are overwritten.
        filmCache.putAll(dataSource.filmsById);
        // The body's result is the boxed int that Log.d returns, not Unit.
        return new Integer(Log.d("VodXtreamDataSource", "loadDbData maincontext"));
    }
}
