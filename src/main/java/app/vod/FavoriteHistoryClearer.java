/*
 * Deletes the films marked in edit mode from the favorites or history category currently chosen in
 * the view model; any other category is left unchanged. byId gathers the marked films by id, and
 * invoke first drops the matching favorite or history status entries. It then removes those films
 * from the category's list. refresh then sets the category's count, flags the data as changed and
 * notifies the screens. For history, the removed entries are also passed to a coroutine on the
 * data source's scope.
 */
package app.vod;

import com.calritor.tv.presenters.vod.VodFragment;
import com.calritor.tv.room.data.DataRepository;

import app.datasource.DeleteSelectedFilmsCoroutine;
import app.datasource.VodDataSource;
import app.programs.ProgramList;
import app.programs.VodFavStatus;
import app.programs.VodInfo2;
import app.programs.VodPlayStatus;
import app.settings2.VodViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Menu action that removes the marked films of the current category when it is the favorites or
 * history list. It
 * always returns false.
 */
public final class FavoriteHistoryClearer extends Lambda implements Function1 {
    public final VodFragment fragment;


    public FavoriteHistoryClearer(VodFragment vodFragment) {
        super(1);
        this.fragment = vodFragment;
    }

    @Override
    public Object invoke(Object menuItem) {
        VodViewModel vodViewModel = this.fragment.viewModel;
        List<VodInfo2> list;
        Set<Map.Entry<String, VodInfo2>> set;
        VodInfo2 film;
        if (vodViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The category shown on screen decides which branch runs. A null id makes the parameter
        // check throw.
        final String cateId = vodViewModel.currentCateId;
        Intrinsics.checkNotNullParameter(cateId, "genreId");
        DataRepository dataRepo = vodViewModel.repository;
        dataRepo.getClass();
        final VodDataSource vodDataSource = dataRepo.vodDataSource;
        if (vodDataSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
            throw null;
        }
        if (Intrinsics.areEqual(cateId, "FavId")) {

            HashMap<String, VodInfo2> byCategory = byId(vodDataSource.filmsByGenre.get(cateId));
            if (byCategory != null) {
                // Matches are collected first and removed in a second loop, so favoriteList is
                // not changed while it is being iterated.
                ArrayList<VodFavStatus> favoritesToRemove = new ArrayList<>();
                for (VodFavStatus vodFavStatus : vodDataSource.favoriteList) {
                    // Status entries are matched by filmId against the map keys, which byId takes
                    // from each film's country field.
                    if (byCategory.containsKey(vodFavStatus.filmId)) {
                        favoritesToRemove.add(vodFavStatus);
                    }
                }
                for (VodFavStatus vodFavStatus : favoritesToRemove) {
                    vodDataSource.favoriteList.remove(vodFavStatus);
                }
                favoritesToRemove.clear();
                list = vodDataSource.filmsByGenre.get(cateId);
                set = byCategory.entrySet();
                Iterator<Map.Entry<String, VodInfo2>> it = set.iterator();
                while (it.hasNext()) {
                    film = it.next().getValue();
                    // Clears the edit-mode mark before the film leaves the list.
                    film.isFinished = false;
                    if (list != null) {
                        list.remove(film);
                    }
                }
                // Only the local map is cleared; the data source's lists were already updated
                // above.
                byCategory.clear();
                refresh(vodDataSource, cateId, list);
            }
        } else if (Intrinsics.areEqual(cateId, "HistoryId")) {

            HashMap<String, VodInfo2> byCategory2 = byId(vodDataSource.filmsByGenre.get(cateId));
            if (byCategory2 != null) {
                // Final so that the coroutine lambda below can capture it.
                final ArrayList<VodPlayStatus> historyToRemove = new ArrayList<>();
                for (VodPlayStatus vodPlayStatus : vodDataSource.historyFilms) {
                    if (byCategory2.containsKey(vodPlayStatus.filmId)) {
                        historyToRemove.add(vodPlayStatus);
                    }
                }
                for (VodPlayStatus o : historyToRemove) {
                    vodDataSource.historyFilms.remove(o);
                }

                // The in-memory history is updated first, and the stored copies are removed
                // asynchronously. The coroutine gets the same list, so the list must not change
                // afterwards.
                BuildersKt.launch(vodDataSource.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new DeleteSelectedFilmsCoroutine(historyToRemove, vodDataSource).invoke(continuation));

                list = vodDataSource.filmsByGenre.get(cateId);
                set = byCategory2.entrySet();
                Iterator<Map.Entry<String, VodInfo2>> it = set.iterator();
                while (it.hasNext()) {
                    film = it.next().getValue();
                    if (list != null) {
                        list.remove(film);
                    }
                }
                byCategory2.clear();
                refresh(vodDataSource, cateId, list);
            }
        }
        return Boolean.FALSE;
    }

    /** The marked films of a category's list by id; null when the category has no list. */
    private static HashMap<String, VodInfo2> byId(List<VodInfo2> films) {
        // Returns null here, and the caller then skips all removal.
        if (films == null) {
            return null;
        }
        HashMap<String, VodInfo2> map = new HashMap<>();
        for (VodInfo2 film : films) {
            // Only the films marked in edit mode (isFinished) are cleared.
            if (film != null && film.isFinished) {
                // Keyed by country, so two marked films sharing that value collapse to the later
                // one.
                map.put(film.country, film);
            }
        }
        return map;
    }

    /** The category's count follows its list, the change is saved later and the screens are told. */
    private static void refresh(VodDataSource source, String cateId, List<VodInfo2> list) {
        ProgramList category = source.findCategory(cateId);
        if (category != null) {
            // The count follows the list after removal. A missing list counts as 0.
            category.totalPages = list != null ? list.size() : 0;
        }
        // Marks the data source as changed so the change is persisted later.
        source.dataChanged = true;
        source.postCategoryChanged(cateId);
    }
}
