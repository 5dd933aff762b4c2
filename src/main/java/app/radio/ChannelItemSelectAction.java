package app.radio;

import app.programs.PlaybackState;
import app.settings2.RadioViewModel;
import i4.Function0;
import j4.Intrinsics;
import j4.Lambda;
import z3.Unit;

/**
 * Deferred action that selects the item's genre. The view model is read only when invoked and
 * throws if it was never assigned.
 */
public final class ChannelItemSelectAction extends Lambda implements Function0 {
    public final RadioFragment presenter;
    public final PlaybackState item;

    public ChannelItemSelectAction(RadioFragment radioFragment, PlaybackState playbackState) {
        super(0);
        this.presenter = radioFragment;
        this.item = playbackState;
    }

    @Override
    public final Object invoke() {
        RadioViewModel radioViewModel = this.presenter.viewModel;
        if (radioViewModel != null) {
            radioViewModel.selectGenre(this.item.genreName);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
