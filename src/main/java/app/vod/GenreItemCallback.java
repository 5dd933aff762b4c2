/*
 * Supplies VodFragment's film grid with items, counts and lock flags. It reads them from the
 * fragment's VodViewModel and from its repository's VodDataSource. Until SelectVideoAction clears
 * the fragment's firstLoad flag, the grid sees a count of 0 and null entries. After that, a
 * position with no cached item calls requestPosition on the view model, and that call returns
 * null.
 */
package app.vod;

import com.calritor.tv.presenters.vod.VodFragment;
import app.adapters.VodFilmAdapter;
import app.datasource.VodDataSource;
import app.programs.ProgramList;
import app.programs.VodInfo2;
import app.settings2.VodViewModel;
import com.calritor.tv.room.data.DataRepository;

import kotlin.jvm.internal.Intrinsics;

/**
 * VodFragment 的 VodFilmAdapter.FilmDataSource 实现：为影片网格提供条目、数量和锁状态；
 * 条目尚未加载时请求该位置的数据。
 */
public final class GenreItemCallback implements VodFilmAdapter.FilmDataSource<VodInfo2> {
    /**
     * Fragment that owns the viewModel and the firstLoad flag.
     */
    public final VodFragment fragment;

    public GenreItemCallback(VodFragment vodFragment) {
        this.fragment = vodFragment;
    }

    @Override // app.adapters.VodFilmAdapter.FilmDataSource
    public final Boolean isLocked(Object obj) {
        VodInfo2 item = (VodInfo2) obj;
        Intrinsics.checkNotNullParameter(item, "item");
        VodFragment vodFragment = this.fragment;
        VodViewModel vodViewModel = vodFragment.viewModel;
        if (vodViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        boolean z = false;
        // An item is locked only when it is playable and the current category's currentIndex is 0.
        // A missing category counts as index 0, so a playable item with no category found is
        // locked. An item that isPlayable rejects is never locked.
        if (vodViewModel.isPlayable(item)) {
            VodViewModel vodViewModel2 = vodFragment.viewModel;
            if (vodViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            ProgramList cate = vodViewModel2.getCate(vodViewModel2.currentCateId);
            if ((cate != null ? cate.currentIndex : 0) == 0) {
                z = true;
            }
        }
        return Boolean.valueOf(z);
    }

    @Override // app.adapters.VodFilmAdapter.FilmDataSource
    public final VodInfo2 getItem(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "genreId");
        VodFragment vodFragment = this.fragment;
        // During the first load, no lookup or request is made.
        if (vodFragment.firstLoad) {
            return null;
        }
        VodViewModel vodViewModel = vodFragment.viewModel;
        if (vodViewModel != null) {
            DataRepository repository = vodViewModel.repository;
            VodDataSource vodDataSource = repository.vodDataSource;
            if (vodDataSource == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
                throw null;
            }
            VodInfo2 genreFilm = vodDataSource.getCategoryItemAt(i, str);
            if (genreFilm != null) {
                return genreFilm;
            }
            VodViewModel vodViewModel2 = vodFragment.viewModel;
            if (vodViewModel2 != null) {
                // On a cache miss, the view model is asked for position i, and the adapter gets
                // null for this call.
                vodViewModel2.requestPosition(i);
                return null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override // app.adapters.VodFilmAdapter.FilmDataSource
    public final int getCount(String str) {
        Intrinsics.checkNotNullParameter(str, "genreId");
        VodFragment vodFragment = this.fragment;
        // Stays 0 while firstLoad is set, which matches getItem returning null in that state.
        if (vodFragment.firstLoad) {
            return 0;
        }
        VodViewModel vodViewModel = vodFragment.viewModel;
        if (vodViewModel != null) {
            return vodViewModel.getCount(str);
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
