/*
 * Deferred action bound to one PlaybackState: when invoked, it asks the fragment's RadioViewModel
 * to select the genre named by that item. It throws if the fragment's viewModel has not been set
 * by the time it runs.
 */
package app.radio;

import app.programs.PlaybackState;
import app.settings2.RadioViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChannelItemSelectAction extends Lambda<Unit> implements Function0<Unit> {
    public final RadioFragment presenter;
    public final PlaybackState item;

    public ChannelItemSelectAction(RadioFragment radioFragment, PlaybackState playbackState) {
        super(0);
        this.presenter = radioFragment;
        this.item = playbackState;
    }

    @Override
    public final Unit invoke() {
        RadioViewModel radioViewModel = this.presenter.viewModel;
        if (radioViewModel != null) {
            radioViewModel.selectGenre(this.item.genreName);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
