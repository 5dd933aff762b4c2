package app.vod;

import com.calritor.tv.presenters.vod.VodFragment;
import com.calritor.tv.room.data.DataRepository;

import app.datasource.DeleteSelectedFilmsCoroutine;
import app.datasource.VodDataSource;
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

/**
 * Menu action that empties the current category when it is the favorites or history list. It
 * always returns false.
 */
public final class FavoriteHistoryClearer extends j4.j implements i4.l_2 {
    public final VodFragment fragment;


    public FavoriteHistoryClearer(VodFragment vodFragment) {
        super(1);
        this.fragment = vodFragment;
    }

    @Override
    public Object l(Object menuItem) {
        VodViewModel vodViewModel = this.fragment.viewModel;
        List<VodInfo2> list;
        Set<Map.Entry<String, VodInfo2>> set;
        VodInfo2 film;
        if (vodViewModel == null) {
            j4.i_2.l("viewModel");
            throw null;
        }
        final String cateId = vodViewModel.currentCateId;
        j4.i_2.f(cateId, "genreId");
        DataRepository dataRepo = vodViewModel.dataRepo;
        dataRepo.getClass();
        final VodDataSource vodDataSource = dataRepo.vodDataSource;
        if (vodDataSource == null) {
            j4.i_2.l("vodDataSource");
            throw null;
        }
        // Only "FavId" and "HistoryId" are cleared. Any other category id changes nothing.
        if (j4.i_2.a(cateId, "FavId")) {

            HashMap<String, VodInfo2> byCategory = vodDataSource.getFilmsByGenre(cateId);
            // When no map exists for the category, nothing is removed.
            if (byCategory != null) {
                // Matches are collected first and removed in a second loop, so favoriteFilms is
                // not changed while it is being iterated.
                ArrayList<VodFavStatus> favoritesToRemove = new ArrayList<>();
                for (VodFavStatus vodFavStatus : vodDataSource.favoriteFilms) {
                    if (byCategory.containsKey(vodFavStatus.filmId)) {
                        favoritesToRemove.add(vodFavStatus);
                    }
                }
                for (VodFavStatus vodFavStatus : favoritesToRemove) {
                    vodDataSource.favoriteFilms.remove(vodFavStatus);
                }
                favoritesToRemove.clear();
                // filmsByGenre may hold no list for the id. Then only the map is emptied.
                list = vodDataSource.filmsByGenre.get(cateId);
                set = byCategory.entrySet();
                Iterator<Map.Entry<String, VodInfo2>> it = set.iterator();
                while (it.hasNext()) {
                    film = it.next().getValue();
                    // Clearing favorites also resets isFinished on each film. Clearing history
                    // does not.
                    film.isFinished = false;
                    if (list != null) {
                        list.remove(film);
                    }
                }
                // The map is emptied only after its entries have been removed from the list, since
                // the loop above walks it.
                byCategory.clear();
                vodDataSource.refreshFavorites();
                vodDataSource.refreshing = true;
            }
        } else if (j4.i_2.a(cateId, "HistoryId")) {

            HashMap<String, VodInfo2> byCategory2 = vodDataSource.getFilmsByGenre(cateId);
            if (byCategory2 != null) {
                final ArrayList<VodPlayStatus> historyToRemove = new ArrayList<>();
                for (VodPlayStatus vodPlayStatus : vodDataSource.historyFilms) {
                    if (byCategory2.containsKey(vodPlayStatus.filmId)) {
                        historyToRemove.add(vodPlayStatus);
                    }
                }
                for (VodPlayStatus o : historyToRemove) {
                    vodDataSource.historyFilms.remove(o);
                }

                // historyToRemove goes to DeleteSelectedFilmsCoroutine after the in-memory
                // removal. Unlike the favorites list, it is never cleared here, since that object
                // keeps it.
                androidx.appcompat.widget.l_2.P(vodDataSource.scope, null,
                        new DeleteSelectedFilmsCoroutine(historyToRemove, vodDataSource, null), 3);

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
                vodDataSource.refreshHistory();
                vodDataSource.refreshing = true;
            }
        }
        return Boolean.FALSE;
    }
}
