/*
 * Deferred action that sets the live view model's genre to the stored selection's genre name.
 * Unlike CheckChannelLambda, it makes no selectable check and never touches edgeReached.
 */
package app.livetv;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import app.programs.GenreSelection;
import app.settings2.LiveViewModel;

public final class SetChannelLambda extends Lambda<Unit> implements Function0<Unit> {
    public final LiveTvFragment fragment;
    public final GenreSelection channel;

    public SetChannelLambda(LiveTvFragment liveTvFragment, GenreSelection genreSelection) {
        super(0);
        this.fragment = liveTvFragment;
        this.channel = genreSelection;
    }

    @Override
    public Unit invoke() {
        LiveViewModel viewModel = this.fragment.viewModel;
        viewModel.setGenre(this.channel.genreName);
        return Unit.INSTANCE;
    }
}
