/*
 * Runs as a coroutine body that merges favorite and history records into the VOD data source and
 * builds two film lists from them. The given favorites and history are appended to favoriteFilms
 * and historyFilms, and the given movies are indexed in a local map keyed by their country field.
 * Each status's filmId is resolved first through filmsById and then through that map. The history
 * result goes into filmsByGenre under HistoryId and the favorite result under FavId, and every
 * filmsById entry is then copied into filmCache. Nothing suspends.
 */
package app.datasource;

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

@DebugMetadata(c = "com.calritor.tv.room.data.VodStalkerDataSource$loadDbData$2", f = "VodStalkerDataSource.kt", l = {}, m = "invokeSuspend")
public final class VodStalkerLoadDbData extends SuspendLambda implements Function2 {

    public final List<VodFavStatus> favItems;
    public final List<VodPlayStatus> historyItems;
    public final List<VodInfo2> entries;
    public final VodStalkerDataSource source;

    public VodStalkerLoadDbData(List<VodFavStatus> favorites, List<VodPlayStatus> history, List<VodInfo2> movies, VodStalkerDataSource vodStalkerDataSource, Continuation<? super VodStalkerLoadDbData> continuation) {
        super(2, (Continuation) continuation);
        this.favItems = favorites;
        this.historyItems = history;
        this.entries = movies;
        this.source = vodStalkerDataSource;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new VodStalkerLoadDbData(this.favItems, this.historyItems, this.entries, source, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((VodStalkerLoadDbData) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        l_2.f0(obj);
        VodStalkerDataSource dataSource = source;
        List favorites = this.favItems;
        // A null list is skipped. addAll keeps records loaded earlier, and the loops below walk
        // the data source's whole lists, so those earlier records are resolved again too.
        if (favorites != null) {
            dataSource.favoriteFilms.addAll(favorites);
        }
        List history = this.historyItems;
        if (history != null) {
            dataSource.historyFilms.addAll(history);
        }
        // objectRef holds the list being built; it gets a new ArrayList before the favorites pass,
        // so the two stored lists are separate objects.
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        objectRef.element = new ArrayList();
        Map infoById = new HashMap();
        List<VodInfo2> infos = entries;
        if (infos != null) {
            for (VodInfo2 vodInfo : infos) {
                Collection tags = vodInfo.tags;
                // Null or empty tags both end up as null, so later code sees only one form for "no
                // tags".
                if (tags == null || tags.isEmpty()) {
                    vodInfo.tags = null;
                }
                // The country field is the key that filmId is matched against below; a later movie
                // with the same key replaces an earlier one.
                infoById.put(vodInfo.country, vodInfo);
            }
        }
        // A cached id reuses the VodInfo2 in filmsById; a new id is looked up in the local map
        // and, if found, added to filmsById. An id found in neither place is dropped. For example,
        // history ids a, b, c with a cached and only b in the map give [cached a, b].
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
                // checkNotNull throws when filmsById holds the id with a null value.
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
        // Resolution here matches the history pass; a film that is both watched and favorited was
        // put in filmsById during that pass, so both lists hold the same VodInfo2 object.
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
        // Every filmsById entry, including ids from earlier runs, is written into filmCache; a key
        // already there takes the filmsById value.
        filmCache.putAll(dataSource.filmsById);
        return Unit.INSTANCE;
    }
}
