/*
 * Answers the genre list adapter's questions about the live TV fragment's genre grid: which row is
 * selected, and, for a smart genre id, the total count and pinned state of its visible children.
 * Every query reads the fragment's fields at call time, so the fragment must have set genreView
 * and viewModel first, or the query throws. getCount and isPinned apply the same child filter over
 * getLiveGenres(true).
 */
package app.livetv;

import android.view.View;

import app.programs.GenreSelection;
import app.settings2.LiveViewModel;
import app.tv.guide.GenreListAdapter;
import app.widget.SelectableGridView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class GenreSelectionCallback implements GenreListAdapter.GenreSelector<GenreSelection> {

    public final LiveTvFragment fragment;

    public GenreSelectionCallback(LiveTvFragment fragment) {

        this.fragment = fragment;

    }

    /**
     * Returns -1 while the grid itself holds focus, and the grid's selected position otherwise.
     */
    @Override
    public final int getSelectedPosition() {
        int position;
        View view = this.fragment.genreView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("genre_view");
            throw null;
        }
        if (view.hasFocus()) {
            position = -1;
        } else {
            SelectableGridView selectableGridView = this.fragment.genreView;
            if (selectableGridView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("genre_view");
                throw null;
            }
            position = selectableGridView.getSelectedPosition();
        }
        return position;
    }

    @Override
    public final int getCount(String smartGenreId) {
        // Throws on a null id.
        Intrinsics.checkNotNullParameter(smartGenreId, "smartGenreId");
        LiveViewModel liveViewModel = this.fragment.viewModel;
        if (liveViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // A genre counts only when it is flagged as a smart-genre child of this id and is not
        // hidden. A null genre list yields 0.
        Iterable liveGenres = liveViewModel.getLiveGenres(true);
        int total = 0;
        if (liveGenres != null) {
            ArrayList<GenreSelection> arrayListFilter = new ArrayList<>();
            for (Object obj : liveGenres) {
                GenreSelection genreSelection = (GenreSelection) obj;
                if ((genreSelection.isSmartGenreChild && Intrinsics.areEqual(genreSelection.smartGenreId, smartGenreId)) && !genreSelection.isHidden) {
                    arrayListFilter.add(genreSelection);
                }
            }
            for (GenreSelection child : arrayListFilter) {
                // pageIndex is a genre's channel total, which a plain row shows as its count, so
                // the smart row shows the channels of its children: 2 and 3 give 5.
                total += child.pageIndex;
            }
        }
        return total;
    }

    /**
     * True when at least one visible child of smartGenreId is pinned; for example, children with
     * pinned flags false and true give true. A null genre list or a smart genre with no matching
     * children gives false.
     */
    @Override
    public final boolean isPinned(String smartGenreId) {
        Intrinsics.checkNotNullParameter(smartGenreId, "smartGenreId");
        LiveViewModel liveViewModel = this.fragment.viewModel;
        if (liveViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Iterable liveGenres = liveViewModel.getLiveGenres(true);
        if (liveGenres != null) {
            ArrayList<GenreSelection> arrayListFilter = new ArrayList<>();
            for (Object obj : liveGenres) {
                GenreSelection genreSelection = (GenreSelection) obj;
                if ((genreSelection.isSmartGenreChild && Intrinsics.areEqual(genreSelection.smartGenreId, smartGenreId)) && !genreSelection.isHidden) {
                    arrayListFilter.add(genreSelection);
                }
            }
            int pinnedCount = 0;
            for (GenreSelection child : arrayListFilter) {
                if (child.isPinned) {
                    pinnedCount++;
                }
            }
            // Any pinned child is enough, so a count of 1 or more returns true.
            if (pinnedCount > 0) {
                return true;
            }
        }
        return false;
    }
}
