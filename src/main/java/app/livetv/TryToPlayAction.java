/*
 * Deferred action that saves and publishes one genre-channel position as the status, selects the
 * genre taken from a second position, then clears the repository's live status value. The two
 * positions may differ: the whole first one is published, while only the genre id of the second is
 * used.
 */
package app.livetv;

import app.datasource.GenreChannelPosition;
import app.settings2.LiveViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TryToPlayAction extends Lambda<Unit> implements Function0<Unit> {
    public final LiveInfoFragment fragment;
    public final GenreChannelPosition tryToPlay;
    public final GenreChannelPosition stopStatus;

    public TryToPlayAction(LiveInfoFragment fragment, GenreChannelPosition tryToPlay, GenreChannelPosition pos) {
        super(0);
        this.fragment = fragment;
        this.tryToPlay = tryToPlay;
        this.stopStatus = pos;
    }

    @Override
    public final Unit invoke() {
        LiveViewModel liveViewModel = this.fragment.viewModel;
        if (liveViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        GenreChannelPosition tryToPlayStatus = this.tryToPlay;
        // Throws if tryToPlay is null, before anything is saved.
        Intrinsics.checkNotNullExpressionValue(tryToPlayStatus, "tryToPlayStatus");
        // Runs before the genre selection and before statusLive is cleared, in that order.
        liveViewModel.saveAndPublish(tryToPlayStatus);
        LiveViewModel liveViewModel2 = this.fragment.viewModel;
        if (liveViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        liveViewModel2.setSelectedGenre(this.stopStatus.genreId);
        LiveViewModel liveViewModel3 = this.fragment.viewModel;
        if (liveViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Clearing statusLive last means its observers receive null after the new status has been
        // published.
        liveViewModel3.getRepository().liveDataSource.statusLive.setValue(null);
        return Unit.INSTANCE;
    }
}
