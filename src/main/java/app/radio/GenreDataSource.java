/*
 * Item source for the genre adapter, backed by the radio fragment. The selected position comes
 * from the genre grid view, and the size and items come from the fragment's RadioViewModel. Each
 * method throws if the fragment field it reads has not been assigned yet.
 */
package app.radio;

import app.channels.GenreAdapter;
import app.programs.PlaybackState;
import app.settings2.RadioViewModel;
import app.widget.SelectableGridView;
import kotlin.jvm.internal.Intrinsics;

public final class GenreDataSource implements GenreAdapter.ItemSource<PlaybackState> {
    public final RadioFragment presenter;

    public GenreDataSource(RadioFragment radioFragment) {
        this.presenter = radioFragment;
    }

    @Override
    public final int getSelectedPosition() {
        SelectableGridView selectableGridView = this.presenter.genreView;
        if (selectableGridView != null) {
            return selectableGridView.getSelectedPosition();
        }
        Intrinsics.throwUninitializedPropertyAccessException("genre_view");
        throw null;
    }

    @Override
    public final int getSize() {
        RadioViewModel radioViewModel = this.presenter.viewModel;
        if (radioViewModel != null) {
            // The size comes from getChannelCount(true) and each item from getGenre(i, true), so
            // both lookups pass the same flag value.
            return radioViewModel.getChannelCount(true);
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public final PlaybackState getItem(int i) {
        RadioViewModel radioViewModel = this.presenter.viewModel;
        if (radioViewModel != null) {
            return radioViewModel.getGenre(i, true);
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
