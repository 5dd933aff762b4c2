package app.livetv;

import app.programs.GenreSelection;
import app.settings2.LiveViewModel;

/**
 * Deferred action that switches the view model to the captured genre's name when run, and does
 * nothing else.
 */
public final class SetChannelLambda extends j4.j implements i4.a_2 {
    public final LiveTvFragment fragment;
    public final GenreSelection channel;

    public SetChannelLambda(LiveTvFragment liveTvFragment, GenreSelection genreSelection) {
        super(0);
        this.fragment = liveTvFragment;
        this.channel = genreSelection;
    }

    @Override
    public Object e() {
        LiveViewModel viewModel = this.fragment.viewModel;
        viewModel.setGenre(this.channel.genreName);
        return z3.f_2.a;
    }
}
